/*
 * Binds a layout with a BaseFrameLayout root and one required child, livePlayerView. inflate
 * inflates a fixed layout resource and always passes it to bind. bind throws NullPointerException
 * naming live_player_view when the lookup for that id returns null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.LivePlayerView;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class FragmentVirtualSessionPipBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final LivePlayerView livePlayerView;

  private FragmentVirtualSessionPipBinding(@NonNull BaseFrameLayout rootView,
      @NonNull LivePlayerView livePlayerView) {
    this.rootView = rootView;
    this.livePlayerView = livePlayerView;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the new root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(2131624151, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPipBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    missingId: {
      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // Reached only when the single lookup returned a view.
      return new FragmentVirtualSessionPipBinding((BaseFrameLayout) rootView, livePlayerView);
    }
    // Runs only on a missing view; id is then R.id.live_player_view, so the message ends with a
    // name of the form package:id/live_player_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
