/*
 * Wraps a layout whose BaseFrameLayout root holds an ImageView, a plain View and a ProgressBar,
 * and exposes each as a final field. inflate builds the tree and hands it to bind. bind resolves
 * each child by id through
 * MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer and creates the
 * binding only if all three are found; otherwise it throws a NullPointerException that names the
 * first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class NoteImageViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Typed only as View, so its lookup result needs no cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ProgressBar progressBar;

  private NoteImageViewBinding(@NonNull BaseFrameLayout rootView, @NonNull ImageView image,
      @NonNull View overlay, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.image = image;
    this.overlay = overlay;
    this.progressBar = progressBar;
  }

  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the inflated root, and a given parent only
    // lends layout params. Passing true for attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131624210, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteImageViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.image;
      // A null result counts as a missing view and jumps to the error path. The order image,
      // overlay, progressBar decides which id is reported when several are missing.
      ImageView image = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all children are found. A root of another type throws
      // ClassCastException, not the missing-view error.
      return new NoteImageViewBinding((BaseFrameLayout) rootView, image, overlay, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
