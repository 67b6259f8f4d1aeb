/*
 * Binds a list section made of a title text and a RecyclerView under a LinearLayout root. inflate
 * produces the view tree and forwards its root to bind. bind checks the recycler first and the
 * title second, so when both are absent the exception names the recycler's id. A returned binding
 * holds both children and the root, all non-null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class BlockSelectListBinding {
  private final LinearLayout rootView;

  /**
   * Filled by bind from the recycler found under the root; the binding stores it but sets no
   * adapter or layout manager.
   */
  public final RecyclerView selectableBlockListRecyclerView;

  public final TextView selectableBlockListTitle;

  private BlockSelectListBinding(LinearLayout rootView,
      RecyclerView selectableBlockListRecyclerView, TextView selectableBlockListTitle) {
    this.rootView = rootView;
    this.selectableBlockListRecyclerView = selectableBlockListRecyclerView;
    this.selectableBlockListTitle = selectableBlockListTitle;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static BlockSelectListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSelectListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with the parent but not attached, so the root gets that parent's layout params.
    // Attachment happens only through the addView below.
    View root = inflater.inflate(2131623996, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSelectListBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.selectableBlockListRecyclerView;
      RecyclerView selectableBlockListRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (selectableBlockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectableBlockListTitle;
      TextView selectableBlockListTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (selectableBlockListTitle == null) {
        break missingId;
      }

      return new BlockSelectListBinding((LinearLayout) rootView, selectableBlockListRecyclerView,
          selectableBlockListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
