/*
 * Gives typed access to the row_spotman_item layout, whose root is a BaseFrameLayout. inflate
 * builds the tree and hands the root to bind, which finds badge, horizontalDivider, image,
 * subtitle and title by id and passes them to the private constructor. The relativeLayout field is
 * not looked up: it is the root itself, so it and rootView are the same object. Any child that
 * cannot be found stops binding with a NullPointerException naming its resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import ui.ViewFinder;

public final class RowSpotmanItemBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView, taken from the root cast in bind, so it can never be reported
   * missing.
   */
  @NonNull
  public final BaseFrameLayout relativeLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowSpotmanItemBinding(@NonNull BaseFrameLayout rootView, @NonNull TextView badge,
      @NonNull View horizontalDivider, @NonNull ImageView image,
      @NonNull BaseFrameLayout relativeLayout, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final BaseFrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSpotmanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpotmanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params unless attachToParent is true, and in that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.row_spotman_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpotmanItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = (TextView) ViewFinder.findViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.horizontalDivider;
      View horizontalDivider = ViewFinder.findViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up; a root of another type throws
      // ClassCastException at this point, not the missing-view error.
      BaseFrameLayout relativeLayout = (BaseFrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title uses the id from com.datadog.android.R, while the other children use the app R.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five looked-up children are non-null here; the root is passed twice, as rootView and
      // as relativeLayout.
      return new RowSpotmanItemBinding((BaseFrameLayout) rootView, badge, horizontalDivider, image,
          relativeLayout, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
