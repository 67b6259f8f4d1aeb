/*
 * Binds the fragment_feed_video_fullscreen layout, whose root is a FrameLayout, to four typed
 * child references. These are a ProgressBar, a view of type
 * o.getArgumentsProvider$dd_sdk_android_release and two ImageViews. inflate inflates the layout
 * and hands its root to bind. bind checks the four ids in a fixed order and either constructs the
 * binding or throws a NullPointerException naming the first id whose lookup returned null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class FragmentFeedVideoFullscreenBinding {
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar progressBar;

  /**
   * Typed as o.getArgumentsProvider$dd_sdk_android_release, so bind's cast fails with
   * ClassCastException if the view under R.id.pvFullScreen has another class.
   */
  @androidx.annotation.NonNull
  public final o.getArgumentsProvider$dd_sdk_android_release pvFullScreen;

  @androidx.annotation.NonNull
  public final android.widget.ImageView volumeOff;

  @androidx.annotation.NonNull
  public final android.widget.ImageView volumeOn;

  @androidx.annotation.NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  /**
   * Private; bind is the only caller and passes only non-null values it has already checked.
   */
  private FragmentFeedVideoFullscreenBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull android.widget.ProgressBar progressBar,
      @androidx.annotation.NonNull o.getArgumentsProvider$dd_sdk_android_release pvFullScreen,
      @androidx.annotation.NonNull android.widget.ImageView volumeOff,
      @androidx.annotation.NonNull android.widget.ImageView volumeOn) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.pvFullScreen = pvFullScreen;
    this.volumeOff = volumeOff;
    this.volumeOn = volumeOn;
  }

  @androidx.annotation.NonNull
  public final android.widget.FrameLayout getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentFeedVideoFullscreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout root that bind expects;
   * attaching, when requested, is done afterwards and needs a non-null parent.
   */
  @androidx.annotation.NonNull
  public static FragmentFeedVideoFullscreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_video_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Four lookups, progressBar first; the first one returning null ends the block, with id still
   * holding that view's resource id.
   */
  @androidx.annotation.NonNull
  public static FragmentFeedVideoFullscreenBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = (android.widget.ProgressBar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pvFullScreen;
      o.getArgumentsProvider$dd_sdk_android_release pvFullScreen = (o.getArgumentsProvider$dd_sdk_android_release) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (pvFullScreen == null) {
        break missingId;
      }

      id = R.id.volumeOff;
      android.widget.ImageView volumeOff = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (volumeOff == null) {
        break missingId;
      }

      id = R.id.volumeOn;
      android.widget.ImageView volumeOn = (android.widget.ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (volumeOn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, only after all
      // four children were found.
      return new FragmentFeedVideoFullscreenBinding((android.widget.FrameLayout) rootView,
          progressBar, pvFullScreen, volumeOff, volumeOn);
    }
    // Example: if volumeOn is the only missing view, the first three checks pass and the message
    // ends in id/volumeOn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
