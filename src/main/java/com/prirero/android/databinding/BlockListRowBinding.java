/*
 * Holds the views of a list row: a round image, a title, a subtitle and a coloured side tag, under
 * a RelativeLayout root. inflate creates the layout and passes its root to bind. bind resolves the
 * four children in a fixed order, and the constructor only stores them, so every public field is
 * non-null on a built binding.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.CircleImageView;
import o.ViewFinder;

public final class BlockListRowBinding {
  private final RelativeLayout rootView;

  public final CircleImageView blockRightImage;

  public final TextView blockSubtitle;

  public final TextView blockTitle;

  /**
   * Kept as a plain View because bind does not cast it to a narrower type; only its presence is
   * checked.
   */
  public final View colouredSideTag;

  private BlockListRowBinding(RelativeLayout rootView, CircleImageView blockRightImage,
      TextView blockSubtitle, TextView blockTitle, View colouredSideTag) {
    this.rootView = rootView;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.colouredSideTag = colouredSideTag;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final RelativeLayout getRootView() {
    return rootView;
  }

  public static BlockListRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(2131623992, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockListRowBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. For example, if block_subtitle is absent, the image has already
    // been found but the subtitle check breaks out, so the exception names block_subtitle and
    // block_title is never searched.
    missingId: {
      id = R.id.block_right_image;
      CircleImageView blockRightImage = (CircleImageView) ViewFinder.findChildViewById(rootView, id);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      View colouredSideTag = ViewFinder.findChildViewById(rootView, id);
      if (colouredSideTag == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails with
      // ClassCastException after all four children were found.
      return new BlockListRowBinding((RelativeLayout) rootView, blockRightImage, blockSubtitle,
          blockTitle, colouredSideTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
