/*
 * Gives typed access to an empty-state block: a frame root holding an image and a text view.
 * inflate builds the tree and hands it to bind, which resolves the image before the text. bind
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find.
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
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class BlockEmptyStateBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockEmptyStateBinding(@NonNull BaseFrameLayout rootView,
      @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  @NonNull
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout params. The
    // optional addView then attaches the view and requires a non-null parent.
    View root = inflater.inflate(2131623979, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves the failed id behind for the
    // message built below. A missing emptyStateText, for instance, yields a message ending in that
    // id's resource name.
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      // The root must be a BaseFrameLayout, or this cast throws ClassCastException.
      return new BlockEmptyStateBinding((BaseFrameLayout) rootView, emptyStateImage, emptyStateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
