/*
 * Wraps an inflated view tree in an object that holds the root and typed references to nine of its
 * child views. The inflate overloads build the tree from a layout resource and pass the new view
 * to bind. bind checks the children in a fixed order and throws on the first missing one, so a
 * returned instance has every child field non-null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import common.GuidelineView;
import common.RootLayout;
import common.ViewFinder;

/**
 * Only bind can create instances, because the constructor is private.
 */
public final class BlockSocialFeedTopicBinding {

  /**
   * Typed as RootLayout because bind casts the view it receives to that class.
   */
  private final RootLayout rootView;

  public final TextView btnExpand;

  public final GuidelineView gCenter;

  public final ImageView ivTopicBanner;

  public final LinearLayout llAttachments;

  public final LinearLayout llLeftActions;

  public final LinearLayout llRightActions;

  public final TextView tvDescription;

  public final TextView tvTime;

  public final TextView tvTitle;

  private BlockSocialFeedTopicBinding(RootLayout rootView, TextView btnExpand, GuidelineView gCenter,
      ImageView ivTopicBanner, LinearLayout llAttachments, LinearLayout llLeftActions,
      LinearLayout llRightActions, TextView tvDescription, TextView tvTime, TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivTopicBanner = ivTopicBanner;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvDescription = tvDescription;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  public RootLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so it starts detached.
   */
  public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSocialFeedTopicBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent is passed only to supply layout params; attachToRoot stays false so the call
    // returns the new view, not the parent.
    View view = inflater.inflate(2131624003, root, false);
    // When attachToRoot is true, root must be non-null, or addView is called on null.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static BlockSocialFeedTopicBinding bind(View view) {
    // Holds the id of the current lookup, so after a break it names the child that was not found.
    int id;
    // A null lookup breaks out of this block to the error path. Checks run in the order below, so
    // when two children are missing the message names the earlier one, e.g. btnExpand before
    // tvTitle.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = ViewFinder.findChildViewById(view, R.id.btnExpand);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.gCenter;
      GuidelineView gCenter = ViewFinder.findChildViewById(view, R.id.gCenter);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivTopicBanner;
      ImageView ivTopicBanner = ViewFinder.findChildViewById(view, R.id.ivTopicBanner);
      if (ivTopicBanner == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewFinder.findChildViewById(view, R.id.llAttachments);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = ViewFinder.findChildViewById(view, R.id.llLeftActions);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = ViewFinder.findChildViewById(view, R.id.llRightActions);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewFinder.findChildViewById(view, R.id.tvDescription);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewFinder.findChildViewById(view, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all nine children are found. The root must be a RootLayout, or the cast
      // throws ClassCastException.
      return new BlockSocialFeedTopicBinding((RootLayout) view, btnExpand, gCenter, ivTopicBanner,
          llAttachments, llLeftActions, llRightActions, tvDescription, tvTime, tvTitle);
    }
    // Resolves the int id to its resource name for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
