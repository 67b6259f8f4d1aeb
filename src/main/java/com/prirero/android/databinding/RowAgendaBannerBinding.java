/*
 * Binds the row_agenda_banner layout: a FrameLayout root holding a RelativeLayout info block,
 * start and end time texts, an image and a title. inflate builds the tree and calls bind, which
 * looks up the five children one by one through ViewBindings.findChildViewById. It returns an
 * instance only when every lookup succeeds. Any gap stops the search at once and raises
 * NullPointerException with the resource name of that view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class RowAgendaBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bannerInfoLayout;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  private RowAgendaBannerBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bannerInfoLayout, @NonNull TextView endTime,
      @NonNull ImageView image, @NonNull TextView startTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.bannerInfoLayout = bannerInfoLayout;
    this.endTime = endTime;
    this.image = image;
    this.startTime = startTime;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAgendaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in the next step,
    // so attachToParent alone controls it.
    View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAgendaBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerInfoLayout;
      // findChildViewById searches the root's children and their subtrees, but not the root
      // itself, and returns null when the id is absent.
      RelativeLayout bannerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerInfoLayout == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // The title id comes from com.datadog.android.R, and the search uses that constant's integer
      // value.
      id = com.datadog.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means all five views were found. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new RowAgendaBannerBinding((FrameLayout) rootView, bannerInfoLayout, endTime, image, startTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
