/*
 * Gives typed access to the child views of one inflated comment block, so callers read fields
 * instead of repeating lookups. A layout can be inflated from a fixed layout resource id through
 * inflate, or an existing view tree can be handed straight to bind. In both cases bind looks up
 * twenty child views by id in a fixed order and passes them, with the root, to the private
 * constructor. The constructor is reached only when every lookup returns non-null, so each
 * looked-up field of a built binding is non-null. The root also fills tvMainLayout, and both
 * getRoot and getRootLayout return it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ImageDecoderDecoder$wrapDrawable$1;
import o.SuspendingPointerInputFilterKt$pointerInput$2;
import o.getArgumentsProvider$dd_sdk_android_release;
import o.BaseFrameLayout;
import ui.ViewFinder;

public final class BlockFeedCommentBinding {
  /**
   * Kept private and exposed through getRoot as a plain View and through getRootLayout with its
   * concrete type; bind passes this same reference for tvMainLayout.
   */
  private final BaseFrameLayout rootView;

  public final TextView btnExpand;

  public final View footerBlockLineSeparator;

  public final SuspendingPointerInputFilterKt$pointerInput$2 gCenter;

  public final ImageView ivContextualMenu;

  public final ImageView ivImage;

  public final ImageDecoderDecoder$wrapDrawable$1 ivProfile;

  public final ImageView ivSupplementary;

  public final LinearLayout llAttachments;

  public final LinearLayout llFooterBlock;

  public final LinearLayout llInnerBlocks;

  public final LinearLayout llLeftActions;

  public final LinearLayout llModeratorFooter;

  public final LinearLayout llRightActions;

  public final View moderatorBarBlockLineSeparator;

  public final getArgumentsProvider$dd_sdk_android_release pvVideo;

  public final BaseFrameLayout rlImage;

  public final TextView tvComment;

  public final TextView tvInfo;

  /**
   * Not found by id: bind fills it with the root view itself, so it is the same object as rootView
   * and can never be reported as a missing view.
   */
  public final BaseFrameLayout tvMainLayout;

  public final TextView tvName;

  public final TextView tvSupplementary;

  /**
   * Only bind calls this, and only after each looked-up argument has been checked for null, so the
   * constructor does no checks of its own.
   */
  private BlockFeedCommentBinding(BaseFrameLayout rootView, TextView btnExpand,
      View footerBlockLineSeparator, SuspendingPointerInputFilterKt$pointerInput$2 gCenter,
      ImageView ivContextualMenu, ImageView ivImage,
      ImageDecoderDecoder$wrapDrawable$1 ivProfile, ImageView ivSupplementary,
      LinearLayout llAttachments, LinearLayout llFooterBlock,
      LinearLayout llInnerBlocks, LinearLayout llLeftActions,
      LinearLayout llModeratorFooter, LinearLayout llRightActions,
      View moderatorBarBlockLineSeparator, getArgumentsProvider$dd_sdk_android_release pvVideo,
      BaseFrameLayout rlImage, TextView tvComment, TextView tvInfo,
      BaseFrameLayout tvMainLayout, TextView tvName,
      TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  /**
   * Returns the same object as getRootLayout, typed as View for callers that only need the generic
   * type.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public BaseFrameLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent; the caller must add it to a hierarchy itself.
   */
  public static BlockFeedCommentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedCommentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag is always false, so it returns the inflated root rather than the
    // parent, and a given parent only supplies layout params. Attaching is done by hand below,
    // which needs a non-null parent whenever attachToParent is true.
    View view = inflater.inflate(2131623980, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after the view has already been added to parent, so a layout that lacks a required
    // id throws while the view is attached.
    return bind(view);
  }

  public static BlockFeedCommentBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // error path; only a full pass reaches the return inside it.
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = (TextView) ViewFinder.findViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      View footerBlockLineSeparator = ViewFinder.findViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      SuspendingPointerInputFilterKt$pointerInput$2 gCenter = (SuspendingPointerInputFilterKt$pointerInput$2) ViewFinder.findViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = (ImageView) ViewFinder.findViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewFinder.findViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageDecoderDecoder$wrapDrawable$1 ivProfile = (ImageDecoderDecoder$wrapDrawable$1) ViewFinder.findViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = (ImageView) ViewFinder.findViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewFinder.findViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      getArgumentsProvider$dd_sdk_android_release pvVideo = (getArgumentsProvider$dd_sdk_android_release) ViewFinder.findViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      BaseFrameLayout rlImage = (BaseFrameLayout) ViewFinder.findViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // No lookup is done here: the root is cast and reused, and a root that is not a
      // BaseFrameLayout throws ClassCastException here instead of being reported as a missing id.
      BaseFrameLayout tvMainLayout = (BaseFrameLayout) rootView;

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSupplementary;
      TextView tvSupplementary = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; it is the same object that is
      // passed as tvMainLayout.
      return new BlockFeedCommentBinding((BaseFrameLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivProfile, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvComment, tvInfo,
          tvMainLayout, tvName, tvSupplementary);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null. For
    // example, if a layout lacks ivImage, the lookups stop right after ivContextualMenu succeeds.
    // The resource name for R.id.ivImage, in package:type/entry form, is reported, and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind are not forced to handle
    // it and it propagates straight out of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
