/*
 * Gives typed access to a card block: a ContainerView root with a linear layout and a placeholder
 * image inside it. inflate builds the tree, and bind resolves the two children by id, throwing
 * with the resource name of the first missing id. The root itself needs no lookup.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ContainerView;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class BlockCardBinding {
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final LinearLayout blockCardLayout;

  @NonNull
  public final ImageView cardBlockPlaceholder;

  /**
   * Points to the same object as the private rootView; bind fills both from the one root view.
   */
  @NonNull
  public final ContainerView rootCardView;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockCardBinding(@NonNull ContainerView rootView, @NonNull LinearLayout blockCardLayout,
      @NonNull ImageView cardBlockPlaceholder, @NonNull ContainerView rootCardView) {
    this.rootView = rootView;
    this.blockCardLayout = blockCardLayout;
    this.cardBlockPlaceholder = cardBlockPlaceholder;
    this.rootCardView = rootCardView;
  }

  @NonNull
  public final ContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the layout params come from the parent. The
    // conditional addView attaches the view when asked, and parent must then be non-null.
    View root = inflater.inflate(2131623976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break reports the id that failed. If blockCardLayout is
    // found but cardBlockPlaceholder is not, the message names cardBlockPlaceholder's resource.
    int id;
    missingId: {
      id = R.id.blockCardLayout;
      LinearLayout blockCardLayout = (LinearLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (blockCardLayout == null) {
        break missingId;
      }

      id = R.id.cardBlockPlaceholder;
      ImageView cardBlockPlaceholder = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (cardBlockPlaceholder == null) {
        break missingId;
      }

      ContainerView rootCardView = (ContainerView) rootView;

      return new BlockCardBinding((ContainerView) rootView, blockCardLayout, cardBlockPlaceholder,
          rootCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
