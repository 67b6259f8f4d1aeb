/*
 * Wraps a slider layout whose root is a CardView and which exposes no child views. inflate builds
 * it, adds it to the parent only when asked, and then passes the root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import o.CardView;

public final class BlockSliderElevatedBinding {
  private final CardView rootView;

  private BlockSliderElevatedBinding(CardView rootView) {
    this.rootView = rootView;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final CardView getRootView() {
    return rootView;
  }

  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSliderElevatedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131624001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects only a null root; a non-null view of another type fails the CardView cast with
   * ClassCastException.
   */
  public static BlockSliderElevatedBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockSliderElevatedBinding((CardView) rootView);
  }
}
