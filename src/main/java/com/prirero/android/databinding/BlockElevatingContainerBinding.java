/*
 * Wraps a single ContainerView root with no children to resolve, so a binding carries only the
 * root. inflate passes the new tree to bind, which accepts any non-null ContainerView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.ContainerView;

public final class BlockElevatingContainerBinding {
  @NonNull
  private final ContainerView rootView;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private BlockElevatingContainerBinding(@NonNull ContainerView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public final ContainerView getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockElevatingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params, while attachToParent leaves attachment to the caller.
    // Passing true with a null parent throws from addView.
    View root = inflater.inflate(2131623978, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockElevatingContainerBinding bind(@NonNull View rootView) {
    // Fails fast on a null root, using the argument name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockElevatingContainerBinding((ContainerView) rootView);
  }
}
