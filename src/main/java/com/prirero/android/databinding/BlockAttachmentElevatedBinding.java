/*
 * Wraps a layout whose root is a ContainerView and has no child views to look up. bind only checks
 * for null and casts, so it succeeds for any ContainerView; inflate simply feeds it the freshly
 * inflated tree.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ContainerView;

public final class BlockAttachmentElevatedBinding {
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockAttachmentElevatedBinding(@NonNull ContainerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final ContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockAttachmentElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAttachmentElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131623974, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAttachmentElevatedBinding bind(@NonNull View rootView) {
    // A null root throws here with the message "rootView" rather than failing later. A non-null
    // root of another type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockAttachmentElevatedBinding((ContainerView) rootView);
  }
}
