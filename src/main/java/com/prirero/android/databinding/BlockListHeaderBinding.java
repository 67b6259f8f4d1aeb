/*
 * Gives typed access to the two text views of a list header layout whose root is a RelativeLayout.
 * A binding is made only through inflate or bind. inflate builds the layout and hands its root to
 * bind, which looks up each child by id. bind either returns a binding holding all of them or
 * throws, naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class BlockListHeaderBinding {
  private final RelativeLayout rootView;

  public final TextView listHeaderSubtitle;

  public final TextView listHeaderTitle;

  private BlockListHeaderBinding(RelativeLayout rootView, TextView listHeaderSubtitle,
      TextView listHeaderTitle) {
    this.rootView = rootView;
    this.listHeaderSubtitle = listHeaderSubtitle;
    this.listHeaderTitle = listHeaderTitle;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static BlockListHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflated root can get layout params
    // for that parent while attaching stays under attachToParent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(2131623991, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockListHeaderBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.listHeaderSubtitle;
      TextView listHeaderSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (listHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.listHeaderTitle;
      TextView listHeaderTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (listHeaderTitle == null) {
        break missingId;
      }

      return new BlockListHeaderBinding((RelativeLayout) rootView, listHeaderSubtitle,
          listHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
