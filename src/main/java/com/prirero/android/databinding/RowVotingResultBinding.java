/*
 * Wraps the voting-result row layout. inflate builds the view tree, and bind looks up its ten
 * required child views by id and keeps them in public final fields, so callers reach each view
 * without looking it up again. The constructor is private, so only bind creates instances, and
 * bind throws a NullPointerException naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import ui.ViewFinder;

public final class RowVotingResultBinding {
  public final View answerColor;

  public final TextView description;

  public final ImageView image;

  public final TextView rankLabel;

  public final TextView rankValue;

  public final BaseFrameLayout rowContent;

  public final TextView title;

  public final TextView votesCount;

  public final TextView votesLabel;

  public final TextView votesPercent;

  private final LinearLayout rootView;

  private RowVotingResultBinding(LinearLayout rootView, View answerColor,
      TextView description, ImageView image, TextView rankLabel,
      TextView rankValue, BaseFrameLayout rowContent, TextView title,
      TextView votesCount, TextView votesLabel, TextView votesPercent) {
    this.rootView = rootView;
    this.answerColor = answerColor;
    this.description = description;
    this.image = image;
    this.rankLabel = rankLabel;
    this.rankValue = rankValue;
    this.rowContent = rowContent;
    this.title = title;
    this.votesCount = votesCount;
    this.votesLabel = votesLabel;
    this.votesPercent = votesPercent;
  }

  /**
   * Returns the same object as getRootView, typed as a plain View.
   */
  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container and is not attached
   * anywhere.
   */
  public static RowVotingResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowVotingResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attaching is done by hand below, so the returned root
    // is the row rather than parent, while parent still supplies layout params. If attachToParent
    // is true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.row_voting_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowVotingResultBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in this order, so when several views are absent the message names the earliest
    // one. For example, with image and title both missing it reports image.
    missingId: {
      id = R.id.answerColor;
      View answerColor = ViewFinder.findChildViewById(rootView, id);
      if (answerColor == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      TextView rankLabel = ViewFinder.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      id = R.id.rankValue;
      TextView rankValue = ViewFinder.findChildViewById(rootView, id);
      if (rankValue == null) {
        break missingId;
      }

      id = R.id.rowContent;
      BaseFrameLayout rowContent = ViewFinder.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      // Unlike the other ids, this one is read from another library's R class, so the layout's
      // title view must carry that id or bind throws.
      id = com.datadog.android.R.id.title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.votesCount;
      TextView votesCount = ViewFinder.findChildViewById(rootView, id);
      if (votesCount == null) {
        break missingId;
      }

      id = R.id.votesLabel;
      TextView votesLabel = ViewFinder.findChildViewById(rootView, id);
      if (votesLabel == null) {
        break missingId;
      }

      id = R.id.votesPercent;
      TextView votesPercent = ViewFinder.findChildViewById(rootView, id);
      if (votesPercent == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new RowVotingResultBinding((LinearLayout) rootView, answerColor, description, image,
          rankLabel, rankValue, rowContent, title, votesCount, votesLabel, votesPercent);
    }
    // This line is reached only through a break, so id holds the missing view's id and is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
