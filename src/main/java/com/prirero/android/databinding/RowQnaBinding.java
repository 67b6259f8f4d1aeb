/*
 * Binds the six child views of the row_qna layout to final fields, among them a BarrierView and
 * the text views for the participant name, question text and time. inflate builds the view tree
 * and passes its root to bind, and bind may also be called on its own with a root inflated
 * elsewhere. Every child is required: bind either returns an instance whose child fields are all
 * non-null or throws a NullPointerException naming the first absent ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BarrierView;
import o.BaseFrameLayout;
import o.ViewFinder;

public final class RowQnaBinding {
  private final BaseFrameLayout rootView;

  public final TextView answeringNowText;

  public final ImageView participantImage;

  public final BarrierView participantImageAndNameBarrier;

  public final TextView participantName;

  public final TextView questionText;

  public final TextView questionTime;

  private RowQnaBinding(BaseFrameLayout rootView, TextView answeringNowText,
      ImageView participantImage, BarrierView participantImageAndNameBarrier,
      TextView participantName, TextView questionText, TextView questionTime) {
    this.rootView = rootView;
    this.answeringNowText = answeringNowText;
    this.participantImage = participantImage;
    this.participantImageAndNameBarrier = participantImageAndNameBarrier;
    this.participantName = participantName;
    this.questionText = questionText;
    this.questionTime = questionTime;
  }

  public BaseFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one and is not attached
   * anywhere.
   */
  public static RowQnaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout parameters, and the view is added by hand
   * when attachToParent is true, which requires parent to be non-null in that case.
   */
  public static RowQnaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_qna, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowQnaBinding bind(View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // The labeled block lets each failed check jump past the return to the error path, while id
    // keeps the last ID tried.
    missingId: {
      id = R.id.answering_now_text;
      TextView answeringNowText = (TextView) ViewFinder.findChildView(rootView, id);
      if (answeringNowText == null) {
        break missingId;
      }

      id = R.id.participant_image;
      ImageView participantImage = (ImageView) ViewFinder.findChildView(rootView, id);
      if (participantImage == null) {
        break missingId;
      }

      id = R.id.participant_image_and_name_barrier;
      BarrierView participantImageAndNameBarrier = (BarrierView) ViewFinder.findChildView(rootView, id);
      if (participantImageAndNameBarrier == null) {
        break missingId;
      }

      id = R.id.participant_name;
      TextView participantName = (TextView) ViewFinder.findChildView(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = (TextView) ViewFinder.findChildView(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.question_time;
      TextView questionTime = (TextView) ViewFinder.findChildView(rootView, id);
      if (questionTime == null) {
        break missingId;
      }

      // The root is cast to BaseFrameLayout only here, after all lookups succeed, so a root of
      // another type fails with ClassCastException rather than with the missing-view error.
      return new RowQnaBinding((BaseFrameLayout) rootView, answeringNowText, participantImage,
          participantImageAndNameBarrier, participantName, questionText, questionTime);
    }
    // Builds the message from the resource name of id; for example, a missing question_time
    // produces a message ending in id/question_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
