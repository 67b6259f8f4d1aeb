/*
 * Binds a selectable row laid out in a RelativeLayout with an icon, a text and a divider view.
 * inflate creates the layout from its resource and passes the root to bind. bind finds the three
 * children in the order divider, icon, text. It returns a binding only when all three exist;
 * otherwise it throws, naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class BlockSelectBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View because bind takes it without a cast; callers can only rely on it being
   * present.
   */
  public final View selectBlockDivider;

  public final ImageView selectBlockIcon;

  public final TextView selectBlockText;

  private BlockSelectBinding(RelativeLayout rootView, View selectBlockDivider,
      ImageView selectBlockIcon, TextView selectBlockText) {
    this.rootView = rootView;
    this.selectBlockDivider = selectBlockDivider;
    this.selectBlockIcon = selectBlockIcon;
    this.selectBlockText = selectBlockText;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static BlockSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // If attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(2131623995, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockSelectBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.selectBlockDivider;
      View selectBlockDivider = ViewFinder.findChildViewById(rootView, id);
      if (selectBlockDivider == null) {
        break missingId;
      }

      id = R.id.selectBlockIcon;
      ImageView selectBlockIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (selectBlockIcon == null) {
        break missingId;
      }

      id = R.id.selectBlockText;
      TextView selectBlockText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (selectBlockText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The root must be a RelativeLayout or the
      // cast throws.
      return new BlockSelectBinding((RelativeLayout) rootView, selectBlockDivider, selectBlockIcon,
          selectBlockText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
