/*
 * Binds one inflated layout to typed fields for its nine child views, following the same
 * inflate-then-bind path as the other bindings. inflate uses a fixed layout resource id and defers
 * to bind, which looks each child up by id in a fixed order. Any lookup that returns null ends the
 * search and throws with that id's resource name, so a constructed binding has every child field
 * non-null. Unlike the comment block binding, no field reuses the root, which stays private and is
 * returned by getRoot and getRootLayout.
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
import o.BaseFrameLayout;
import ui.ViewFinder;

public final class BlockFeedInlineBinding {
  private final BaseFrameLayout rootView;

  public final ImageView ivCommentImage;

  public final ImageDecoderDecoder$wrapDrawable$1 ivProfile;

  public final LinearLayout llActions;

  public final LinearLayout llInnerBlocks;

  public final ImageView playFullScreenVideo;

  public final BaseFrameLayout rlImage;

  public final TextView tvComment;

  public final TextView tvName;

  public final TextView tvTime;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private BlockFeedInlineBinding(BaseFrameLayout rootView,
      ImageView ivCommentImage, ImageDecoderDecoder$wrapDrawable$1 ivProfile,
      LinearLayout llActions, LinearLayout llInnerBlocks,
      ImageView playFullScreenVideo, BaseFrameLayout rlImage,
      TextView tvComment, TextView tvName, TextView tvTime) {
    this.rootView = rootView;
    this.ivCommentImage = ivCommentImage;
    this.ivProfile = ivProfile;
    this.llActions = llActions;
    this.llInnerBlocks = llInnerBlocks;
    this.playFullScreenVideo = playFullScreenVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public BaseFrameLayout getRootLayout() {
    return rootView;
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockFeedInlineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so it returns the inflated root rather than the parent;
    // attachToParent true needs a non-null parent because addView is called on it directly.
    View view = inflater.inflate(2131623982, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static BlockFeedInlineBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // Lookups run in field order, and the first null breaks out of this block with id still naming
    // that view, so later ids are never checked.
    missingId: {
      id = R.id.ivCommentImage;
      ImageView ivCommentImage = (ImageView) ViewFinder.findViewById(rootView, id);
      if (ivCommentImage == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageDecoderDecoder$wrapDrawable$1 ivProfile = (ImageDecoderDecoder$wrapDrawable$1) ViewFinder.findViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.llActions;
      LinearLayout llActions = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      id = R.id.llInnerBlocks;
      LinearLayout llInnerBlocks = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (llInnerBlocks == null) {
        break missingId;
      }

      id = R.id.playFullScreenVideo;
      ImageView playFullScreenVideo = (ImageView) ViewFinder.findViewById(rootView, id);
      if (playFullScreenVideo == null) {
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

      id = R.id.tvName;
      TextView tvName = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewFinder.findViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to BaseFrameLayout only after all nine lookups succeed, so a root of the
      // wrong type surfaces as ClassCastException rather than as a missing-id message.
      return new BlockFeedInlineBinding((BaseFrameLayout) rootView, ivCommentImage, ivProfile,
          llActions, llInnerBlocks, playFullScreenVideo, rlImage, tvComment, tvName, tvTime);
    }
    // For example, if only tvTime is absent, the eight earlier lookups pass, id ends as
    // R.id.tvTime, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
