/*
 * Binds a layout whose root is an ElevatedRootView and exposes no child views, so binding is just
 * a null check and a cast of the root. Both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import widget.ElevatedRootView;

public final class BlockFeedTopicElevatedBinding implements ViewBinding {
  @NonNull
  private final ElevatedRootView rootView;

  private BlockFeedTopicElevatedBinding(@NonNull ElevatedRootView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ElevatedRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedTopicElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching happens by hand below, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(2131623984, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedTopicElevatedBinding bind(@NonNull View rootView) {
    // This explicit check stands in for the child lookups of other bindings. A non-null view of
    // another type passes this check and fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedTopicElevatedBinding((ElevatedRootView) rootView);
  }
}
