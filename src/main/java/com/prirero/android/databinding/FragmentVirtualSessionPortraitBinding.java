/*
 * Binds interactiveContainer and livePlayerView under a BaseFrameLayout root. It has the same
 * fields and lookup order as FragmentVirtualSessionLandBinding but inflates a different literal
 * layout. Both inflate overloads end in bind, which requires both children to be present. bind
 * throws NullPointerException naming the first id whose lookup returns null.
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

public final class FragmentVirtualSessionPortraitBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final BaseFrameLayout interactiveContainer;

  @NonNull
  public final LivePlayerView livePlayerView;

  private FragmentVirtualSessionPortraitBinding(@NonNull BaseFrameLayout rootView,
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
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal layout must define interactive_container and live_player_view. attachToRoot is
    // false so that this root is what bind receives.
    View root = inflater.inflate(2131624152, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualSessionPortraitBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id of that view.
    int id;
    // A null lookup breaks to the throw below. interactive_container is checked first, so if both
    // views are missing, only interactive_container is reported.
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

      // Reached only after both lookups returned views; the root cast to BaseFrameLayout comes
      // last.
      return new FragmentVirtualSessionPortraitBinding((BaseFrameLayout) rootView,
          interactiveContainer, livePlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
