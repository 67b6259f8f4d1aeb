/*
 * Binds a separator layout: a LinearLayout root with one required child view. inflate builds it
 * and passes the root to bind, which returns a binding only if that child is found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class BlockSeparatorBinding {
  private final LinearLayout rootView;

  public final View vSeparator;

  private BlockSeparatorBinding(LinearLayout rootView, View vSeparator) {
    this.rootView = rootView;
    this.vSeparator = vSeparator;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static BlockSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131623998, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSeparatorBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.vSeparator;
      // Uses the androidx ViewBindings helper, which searches the root's descendants but not the
      // root view itself, and returns null when nothing matches.
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails the cast here even when the child was found.
      return new BlockSeparatorBinding((LinearLayout) rootView, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
