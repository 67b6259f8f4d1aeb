/*
 * Binds the two required children, interactiveContainer and livePlayerView, of a layout with a
 * BaseFrameLayout root. Both inflate overloads inflate a fixed layout resource and pass the result
 * to bind. bind looks up interactive_container first and then live_player_view. It throws
 * NullPointerException naming the first id whose lookup returns null.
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

public final class FragmentVirtualSessionLandBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final BaseFrameLayout interactiveContainer;

  @NonNull
  public final LivePlayerView livePlayerView;

  private FragmentVirtualSessionLandBinding(@NonNull BaseFrameLayout rootView,
      @NonNull BaseFrameLayout interactiveContainer, @NonNull LivePlayerView livePlayerView) {
    this.rootView = rootView;
    this.interactiveContainer = interactiveContainer;
    this.livePlayerView = livePlayerView;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal layout must contain both ids used in bind. attachToRoot stays false so that the
    // new root, not the parent, is what gets bound.
    View root = inflater.inflate(2131624150, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionLandBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // If interactive_container is missing, live_player_view is never looked up, and the message
    // names interactive_container only.
    missingId: {
      id = R.id.interactive_container;
      BaseFrameLayout interactiveContainer = (BaseFrameLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (interactiveContainer == null) {
        break missingId;
      }

      id = R.id.live_player_view;
      LivePlayerView livePlayerView = (LivePlayerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (livePlayerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root is cast last.
      return new FragmentVirtualSessionLandBinding((BaseFrameLayout) rootView, interactiveContainer,
          livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
