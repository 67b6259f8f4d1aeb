/*
 * Wraps an inflated view tree in an object that holds the root and typed references to eleven of
 * its child views. The inflate overloads build the tree from a layout resource and pass the new
 * view to bind. bind looks up each child by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Callers place the tree through getRoot and fill it through
 * the public fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import common.GuidelineView;
import common.ImageAttachmentView;
import o.CircleImageView;
import common.RootLayout;
import common.ViewFinder;

/**
 * The constructor is private, so instances come only from bind, and each child field has passed a
 * null check before it is stored.
 */
public final class BlockSocialFeedCommentBinding {

  /**
   * Typed as RootLayout because bind casts the view it receives to that class.
   */
  private final RootLayout rootView;

  public final TextView btnExpand;

  public final GuidelineView gCenter;

  public final ImageAttachmentView ivCommentImage;

  public final CircleImageView ivProfile;

  public final LinearLayout llAttachments;

  public final LinearLayout llLeftActions;

  public final LinearLayout llRightActions;

  public final TextView tvComment;

  public final TextView tvInfo;

  public final TextView tvName;

  public final TextView tvTime;

  private BlockSocialFeedCommentBinding(RootLayout rootView, TextView btnExpand,
      GuidelineView gCenter, ImageAttachmentView ivCommentImage, CircleImageView ivProfile,
      LinearLayout llAttachments, LinearLayout llLeftActions, LinearLayout llRightActions,
      TextView tvComment, TextView tvInfo, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.gCenter = gCenter;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llAttachments = llAttachments;
    this.llLeftActions = llLeftActions;
    this.llRightActions = llRightActions;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public RootLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so it starts detached and its layout params come only from the
   * resource.
   */
  public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockSocialFeedCommentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. Passing true would make the inflater return the parent instead of
    // the new view, which bind could not use.
    View view = inflater.inflate(2131624002, root, false);
    // When attachToRoot is true, root must be non-null, or addView is called on null.
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  public static BlockSocialFeedCommentBinding bind(View view) {
    // id is updated before each lookup, so after a break it still holds the id of the view that
    // was not found.
    int id;
    // Each failed null check breaks out of this labeled block to the error path below. The return
    // inside runs only when all eleven lookups succeed.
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

      id = R.id.ivCommentImage;
      ImageAttachmentView ivCommentImage = ViewFinder.findChildViewById(view, R.id.ivCommentImage);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      CircleImageView ivProfile = ViewFinder.findChildViewById(view, R.id.ivProfile);
      if (ivProfile == null) {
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

      id = R.id.tvComment;
      TextView tvComment = ViewFinder.findChildViewById(view, R.id.tvComment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewFinder.findChildViewById(view, R.id.tvInfo);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewFinder.findChildViewById(view, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewFinder.findChildViewById(view, R.id.tvTime);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after every child is found. A root of any class other than
      // RootLayout throws ClassCastException here rather than the missing-view error.
      return new BlockSocialFeedCommentBinding((RootLayout) view, btnExpand, gCenter, ivCommentImage,
          ivProfile, llAttachments, llLeftActions, llRightActions, tvComment, tvInfo, tvName,
          tvTime);
    }
    // getResourceName turns the integer id back into a name, so a missing tvInfo gives a message
    // ending in ":id/tvInfo".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
