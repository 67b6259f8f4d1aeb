/*
 * Binds the fragment_media_player layout, whose FrameLayout root holds a loading progress bar and
 * a VideoView. The inflate overloads create the tree and defer to bind. bind looks up both
 * children through ViewFinder.findChildViewById, treats a null result as an absent view, and
 * builds the binding only when both are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentMediaPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final VideoView videoView;

  private FragmentMediaPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. With attachToParent true, the root is added to parent
    // afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the view that is missing.
    int id;
    missingId: {
      // The progress bar is checked before the video view, so when both are absent the error names
      // loading_progressBar.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = (VideoView) ViewFinder.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentMediaPlayerBinding((FrameLayout) rootView, loadingProgressBar, videoView);
    }
    // getResourceName returns the qualified form package:id/entry, so the message reads, for
    // example, Missing required view with ID: package:id/videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
