package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a player layout rooted at a BaseFrameLayout, holding a mute button, the video player
 * view and a toolbar.
 */
public final class FragmentPlayerBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final Button buttonMutePlayer;

  @NonNull
  public final VideoPlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  private FragmentPlayerBinding(@NonNull BaseFrameLayout rootView,
      @NonNull Button buttonMutePlayer, @NonNull VideoPlayerView playerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonMutePlayer = buttonMutePlayer;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final BaseFrameLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own root and not the parent. Attaching
    // is done by hand just below.
    View root = inflater.inflate(2131624129, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the failure message names exactly the
    // view that returned null.
    int id;
    missingId: {
      id = R.id.button_mute_player;
      Button buttonMutePlayer = ViewBindings.findChildViewById(rootView, R.id.button_mute_player);
      if (buttonMutePlayer == null) {
        break missingId;
      }

      id = R.id.player_view;
      VideoPlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is not found by id. It is cast directly and must be a BaseFrameLayout, or this
      // throws ClassCastException.
      return new FragmentPlayerBinding((BaseFrameLayout) rootView, buttonMutePlayer, playerView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
