/*
 * Wraps a view tree whose root is an ElevatedBlockLayout and has no child views to look up. As a
 * result, bind only checks the root for null and casts it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.ElevatedBlockLayout;

public final class BlockFeedCommentElevatedBinding {
  private final ElevatedBlockLayout rootView;

  private BlockFeedCommentElevatedBinding(ElevatedBlockLayout rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ElevatedBlockLayout getRootLayout() {
    return rootView;
  }

  public static BlockFeedCommentElevatedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedCommentElevatedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so attachToParent true requires a non-null
    // parent.
    View view = inflater.inflate(2131623981, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static BlockFeedCommentElevatedBinding bind(View rootView) {
    // A null root fails here with the message rootView. A non-null root of another type fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BlockFeedCommentElevatedBinding((ElevatedBlockLayout) rootView);
  }
}
