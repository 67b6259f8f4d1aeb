/*
 * Binds the highlighted question card layout, whose root is a QuestionCardLayout. inflate builds
 * the tree, and bind fetches six required children and keeps them in public final fields. The ids
 * use underscore names such as answering_now_text, while the fields use camel case. The private
 * constructor leaves bind as the only way to build an instance, and bind throws a
 * NullPointerException naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.PointerInteropFilter$DispatchToViewState;
import ui.QuestionCardLayout;
import ui.ViewFinder;

public final class ViewHighlightedQuestionCardBinding {
  public final TextView answeringNowText;

  public final ImageButton expand;

  public final ImageView participantImage;

  /**
   * The view found under participant_image_and_name_barrier is kept with this type, so the layout
   * must declare a view of that type under that id.
   */
  public final PointerInteropFilter$DispatchToViewState participantImageAndNameBarrier;

  public final TextView participantName;

  public final TextView questionText;

  private final QuestionCardLayout rootView;

  private ViewHighlightedQuestionCardBinding(QuestionCardLayout rootView,
      TextView answeringNowText, ImageButton expand,
      ImageView participantImage,
      PointerInteropFilter$DispatchToViewState participantImageAndNameBarrier,
      TextView participantName, TextView questionText) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.expand = expand;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final QuestionCardLayout getRootView() {
    return rootView;
  }

  public static ViewHighlightedQuestionCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewHighlightedQuestionCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation, so the returned root stays the card itself. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_highlighted_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewHighlightedQuestionCardBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow field order, and on a break id still names the view that was not found. For
    // example, if participant_name is missing after the image and barrier were found, id is left
    // at participant_name.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = ViewFinder.findChildViewById(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageButton expand = ViewFinder.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = ViewFinder.findChildViewById(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      PointerInteropFilter$DispatchToViewState participantImageAndNameBarrier =
          ViewFinder.findChildViewById(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = ViewFinder.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewFinder.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The cast requires the root to be a QuestionCardLayout, otherwise it throws
      // ClassCastException.
      return new ViewHighlightedQuestionCardBinding((QuestionCardLayout) rootView,
          answeringNowText, expand, participantImage, participantImageAndNameBarrier,
          participantName, questionText);
    }
    // This line is reached only by a break from the block above, so id always names a failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
