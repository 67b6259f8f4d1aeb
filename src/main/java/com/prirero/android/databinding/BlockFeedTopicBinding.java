/*
 * Holds direct references to the views of one inflated feed-topic block, so callers avoid repeated
 * lookups. Both inflate entry points build the view tree and pass it to bind. bind resolves each
 * required child by ID in a fixed order and hands them to the private constructor, so an instance
 * can only come out of bind. The root is stored twice, as rootView and as tvMainLayout. A missing
 * child stops the whole bind with an exception that names that child's resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirero.sanofi17.R;

import o.SuspendingPointerInputFilterKt$pointerInput$2;
import o.getArgumentsProvider$dd_sdk_android_release;
import o.BaseFrameLayout;

public final class BlockFeedTopicBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as tvMainLayout, because bind casts the root for
   * both.
   */
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final View footerBlockLineSeparator;

  @NonNull
  public final SuspendingPointerInputFilterKt$pointerInput$2 gCenter;

  @NonNull
  public final ImageView ivContextualMenu;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSupplementary;

  @NonNull
  public final LinearLayout llAttachments;

  @NonNull
  public final LinearLayout llFooterBlock;

  @NonNull
  public final LinearLayout llInnerBlocks;

  @NonNull
  public final LinearLayout llLeftActions;

  @NonNull
  public final LinearLayout llModeratorFooter;

  @NonNull
  public final LinearLayout llRightActions;

  @NonNull
  public final View moderatorBarBlockLineSeparator;

  @NonNull
  public final getArgumentsProvider$dd_sdk_android_release pvVideo;

  @NonNull
  public final BaseFrameLayout rlImage;

  @NonNull
  public final TextView tvDescription;

  /**
   * This field is not a child lookup: bind assigns the root view itself here, so it is always the
   * object getRoot returns.
   */
  @NonNull
  public final BaseFrameLayout tvMainLayout;

  @NonNull
  public final TextView tvSupplementary;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already null-checked each child it
   * looked up before passing all twenty-one arguments.
   */
  private BlockFeedTopicBinding(@NonNull BaseFrameLayout rootView, @NonNull TextView btnExpand,
      @NonNull View footerBlockLineSeparator,
      @NonNull SuspendingPointerInputFilterKt$pointerInput$2 gCenter,
      @NonNull ImageView ivContextualMenu, @NonNull ImageView ivImage,
      @NonNull ImageView ivSupplementary, @NonNull LinearLayout llAttachments,
      @NonNull LinearLayout llFooterBlock, @NonNull LinearLayout llInnerBlocks,
      @NonNull LinearLayout llLeftActions, @NonNull LinearLayout llModeratorFooter,
      @NonNull LinearLayout llRightActions, @NonNull View moderatorBarBlockLineSeparator,
      @NonNull getArgumentsProvider$dd_sdk_android_release pvVideo,
      @NonNull BaseFrameLayout rlImage, @NonNull TextView tvDescription,
      @NonNull BaseFrameLayout tvMainLayout, @NonNull TextView tvSupplementary,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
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
    this.tvDescription = tvDescription;
    this.tvMainLayout = tvMainLayout;
    this.tvSupplementary = tvSupplementary;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than the parent;
    // here parent only supplies layout params.
    View root = inflater.inflate(2131623983, parent, false);
    // Attachment is done by hand after inflation; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even when the view has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static BlockFeedTopicBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error message names
    // exactly the child that was missing.
    int id;
    // Labeled block: any break skips the return and goes to the throw below, and reaching the
    // return means every lookup succeeded. Lookups run in the order shown, so if btnExpand and
    // tvTitle are both absent, only btnExpand is reported.
    missingId: {
      id = R.id.btnExpand;
      // findChildViewById searches the descendants of rootView, not rootView itself. The result
      // type is inferred from the assignment, so a view of another class under this ID throws
      // ClassCastException instead of taking the break.
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.footerBlockLineSeparator;
      View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (footerBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.gCenter;
      SuspendingPointerInputFilterKt$pointerInput$2 gCenter = ViewBindings.findChildViewById(rootView, id);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivContextualMenu;
      ImageView ivContextualMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivContextualMenu == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivSupplementary;
      ImageView ivSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (ivSupplementary == null) {
        break missingId;
      }

      id = R.id.llAttachments;
      LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llAttachments == null) {
        break missingId;
      }

      id = R.id.llFooterBlock;
      LinearLayout llFooterBlock = ViewBindings.findChildViewById(rootView, id);
      if (llFooterBlock == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.llLeftActions;
      LinearLayout llLeftActions = ViewBindings.findChildViewById(rootView, id);
      if (llLeftActions == null) {
        break missingId;
      }

      id = R.id.llModeratorFooter;
      LinearLayout llModeratorFooter = ViewBindings.findChildViewById(rootView, id);
      if (llModeratorFooter == null) {
        break missingId;
      }

      id = R.id.llRightActions;
      LinearLayout llRightActions = ViewBindings.findChildViewById(rootView, id);
      if (llRightActions == null) {
        break missingId;
      }

      id = R.id.moderatorBarBlockLineSeparator;
      View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (moderatorBarBlockLineSeparator == null) {
        break missingId;
      }

      id = R.id.pvVideo;
      getArgumentsProvider$dd_sdk_android_release pvVideo = ViewBindings.findChildViewById(rootView, id);
      if (pvVideo == null) {
        break missingId;
      }

      id = R.id.rlImage;
      BaseFrameLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is used directly instead of looked up, because the child search never matches the
      // root. The cast throws ClassCastException if the root is not a BaseFrameLayout. id is not
      // updated here, since this step cannot produce a missing-view error.
      BaseFrameLayout tvMainLayout = (BaseFrameLayout) rootView;

      id = R.id.tvSupplementary;
      TextView tvSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplementary == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and tvMainLayout both receive the same object.
      return new BlockFeedTopicBinding((BaseFrameLayout) rootView, btnExpand,
          footerBlockLineSeparator, gCenter, ivContextualMenu, ivImage, ivSupplementary,
          llAttachments, llFooterBlock, llInnerBlocks, llLeftActions, llModeratorFooter,
          llRightActions, moderatorBarBlockLineSeparator, pvVideo, rlImage, tvDescription,
          tvMainLayout, tvSupplementary, tvTime, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing tvTime is reported by that name rather than by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see this as a NullPointerException carrying the resource name, not as a resource
    // lookup error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
