/*
 * Binds the same two children as the plain card layout, a linear layout and a placeholder image,
 * over a ContainerView root inflated from its own layout resource. bind checks blockCardLayout
 * first and cardBlockPlaceholder second, stopping at the first null. On success it returns a
 * binding in which rootView and rootCardView are one object.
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

public final class BlockCardElevatedBinding {
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final LinearLayout blockCardLayout;

  @NonNull
  public final ImageView cardBlockPlaceholder;

  @NonNull
  public final ContainerView rootCardView;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockCardElevatedBinding(@NonNull ContainerView rootView,
      @NonNull LinearLayout blockCardLayout, @NonNull ImageView cardBlockPlaceholder,
      @NonNull ContainerView rootCardView) {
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
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCardElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. With attachToParent true the view is added
    // afterwards, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(2131623977, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockCardElevatedBinding bind(@NonNull View rootView) {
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

      // No lookup is needed for rootCardView: it is the root view itself, cast once more to
      // ContainerView.
      ContainerView rootCardView = (ContainerView) rootView;

      return new BlockCardElevatedBinding((ContainerView) rootView, blockCardLayout,
          cardBlockPlaceholder, rootCardView);
    }
    // Reached only through a break; id then holds the failed lookup, and its resource name
    // completes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
