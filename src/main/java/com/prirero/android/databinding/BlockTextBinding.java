/*
 * Wraps an inflated view tree whose root is a BaseFrameLayout, holding typed references to nine
 * child views. The inflate overloads build the tree from a layout resource and hand the view to
 * bind, which also works on a view that is already in the hierarchy. bind resolves each child by
 * id in a fixed order and stops at the first missing one with a NullPointerException naming it.
 * The root is cast only after all lookups succeed.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import common.BarrierView;
import o.BaseFrameLayout;
import o.CircleImageView;
import common.ViewFinder;

/**
 * The constructor is private, so bind is the only way to get an instance, and a returned instance
 * has all nine child fields checked for null.
 */
public final class BlockTextBinding {

  /**
   * Typed as BaseFrameLayout because bind casts the view it receives to that class.
   */
  private final BaseFrameLayout rootView;

  public final TextView blockBody;

  public final CircleImageView blockLeftImage;

  public final CircleImageView blockRightImage;

  public final TextView blockSubtitle;

  public final TextView blockTitle;

  public final ImageView blockTitleImage;

  /**
   * Declared as plain View, so bind accepts any view class under this id.
   */
  public final View colouredSideTag;

  public final BarrierView leftBarrier;

  public final LinearLayout llTexts;

  private BlockTextBinding(BaseFrameLayout rootView, TextView blockBody,
      CircleImageView blockLeftImage, CircleImageView blockRightImage, TextView blockSubtitle,
      TextView blockTitle, ImageView blockTitleImage, View colouredSideTag,
      BarrierView leftBarrier, LinearLayout llTexts) {
    this.rootView = rootView;
    this.blockBody = blockBody;
    this.blockLeftImage = blockLeftImage;
    this.blockRightImage = blockRightImage;
    this.blockSubtitle = blockSubtitle;
    this.blockTitle = blockTitle;
    this.blockTitleImage = blockTitleImage;
    this.colouredSideTag = colouredSideTag;
    this.leftBarrier = leftBarrier;
    this.llTexts = llTexts;
  }

  public BaseFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so it starts detached.
   */
  public static BlockTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot is false here even when the caller asks for attaching, so the inflater returns
    // the new view for bind; the parent still supplies layout params.
    View view = inflater.inflate(2131624004, root, false);
    // When attachToRoot is true, root must be non-null, or addView is called on null.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static BlockTextBinding bind(View view) {
    // Set before each lookup so the error path knows which id failed.
    int id;
    // Any null lookup breaks out of this labeled block. The return inside runs only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.block_body;
      TextView blockBody = ViewFinder.findChildViewById(view, R.id.block_body);
      if (blockBody == null) {
        break missingId;
      }

      id = R.id.block_left_image;
      CircleImageView blockLeftImage = ViewFinder.findChildViewById(view, R.id.block_left_image);
      if (blockLeftImage == null) {
        break missingId;
      }

      id = R.id.block_right_image;
      CircleImageView blockRightImage = ViewFinder.findChildViewById(view, R.id.block_right_image);
      if (blockRightImage == null) {
        break missingId;
      }

      id = R.id.block_subtitle;
      TextView blockSubtitle = ViewFinder.findChildViewById(view, R.id.block_subtitle);
      if (blockSubtitle == null) {
        break missingId;
      }

      id = R.id.block_title;
      TextView blockTitle = ViewFinder.findChildViewById(view, R.id.block_title);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.block_title_image;
      ImageView blockTitleImage = ViewFinder.findChildViewById(view, R.id.block_title_image);
      if (blockTitleImage == null) {
        break missingId;
      }

      id = R.id.coloured_side_tag;
      View colouredSideTag = ViewFinder.findChildViewById(view, R.id.coloured_side_tag);
      if (colouredSideTag == null) {
        break missingId;
      }

      id = R.id.left_barrier;
      BarrierView leftBarrier = ViewFinder.findChildViewById(view, R.id.left_barrier);
      if (leftBarrier == null) {
        break missingId;
      }

      id = R.id.llTexts;
      LinearLayout llTexts = ViewFinder.findChildViewById(view, R.id.llTexts);
      if (llTexts == null) {
        break missingId;
      }

      // Reached only with all nine children found. A root that is not a BaseFrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new BlockTextBinding((BaseFrameLayout) view, blockBody, blockLeftImage, blockRightImage,
          blockSubtitle, blockTitle, blockTitleImage, colouredSideTag, leftBarrier, llTexts);
    }
    // getResourceName maps the failed int id back to its name, e.g. a missing llTexts yields a
    // message ending in ":id/llTexts".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
