/*
 * Binds a selectable item whose LinearLayout root holds a round image view and a text view.
 * inflate builds the tree and passes its root to bind. bind looks up the image, then the text. It
 * either returns a binding holding both or throws a NullPointerException naming the first id that
 * was not found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.CircleImageView;
import o.ViewFinder;

public final class BlockSelectableItemBinding {
  private final LinearLayout rootView;

  public final CircleImageView selectableBlockImageView;

  public final TextView selectableBlockTextView;

  private BlockSelectableItemBinding(LinearLayout rootView,
      CircleImageView selectableBlockImageView, TextView selectableBlockTextView) {
    this.rootView = rootView;
    this.selectableBlockImageView = selectableBlockImageView;
    this.selectableBlockTextView = selectableBlockTextView;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static BlockSelectableItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131623997, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSelectableItemBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just searched. For
    // example, a found image but a missing text leaves id at selectableBlockTextView for the
    // message below.
    missingId: {
      id = R.id.selectableBlockImageView;
      CircleImageView selectableBlockImageView = (CircleImageView) ViewFinder.findChildViewById(rootView, id);
      if (selectableBlockImageView == null) {
        break missingId;
      }

      id = R.id.selectableBlockTextView;
      TextView selectableBlockTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (selectableBlockTextView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of another type throws ClassCastException.
      return new BlockSelectableItemBinding((LinearLayout) rootView, selectableBlockImageView,
          selectableBlockTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
