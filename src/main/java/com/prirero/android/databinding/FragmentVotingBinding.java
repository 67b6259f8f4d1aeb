/*
 * Holds typed references to a TextView and a LinearLayout found inside a BaseFrameLayout root,
 * built either by inflating the layout or by binding an existing view. bind checks
 * select_answer_text first and vote_button_container second. The first one found absent stops the
 * search and produces a NullPointerException that names it.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class FragmentVotingBinding {
  /**
   * Typed as BaseFrameLayout, so the root passed to bind must be that class or a subclass, or the
   * cast at construction throws ClassCastException.
   */
  @NonNull
  private final BaseFrameLayout rootView;

  /**
   * The view with id: R.id.select_answer_text
   */
  @NonNull
  public final TextView selectAnswerText;

  /**
   * The view with id: R.id.vote_button_container
   */
  @NonNull
  public final LinearLayout voteButtonContainer;

  /**
   * Returns the root widened to View for callers that only need the plain view type; getRootView
   * gives the BaseFrameLayout type.
   */
  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentVotingBinding(
      @NonNull BaseFrameLayout rootView,
      @NonNull TextView selectAnswerText,
      @NonNull LinearLayout voteButtonContainer
  ) {
    this.rootView = rootView;
    this.selectAnswerText = selectAnswerText;
    this.voteButtonContainer = voteButtonContainer;
  }

  @NonNull
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624155, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotingBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any break jumps past the return to the error path, so reaching the
    // constructor means both lookups returned non-null.
    missingId: {
      id = R.id.select_answer_text;
      TextView selectAnswerText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (selectAnswerText == null) {
        break missingId;
      }

      id = R.id.vote_button_container;
      LinearLayout voteButtonContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (voteButtonContainer == null) {
        break missingId;
      }

      return new FragmentVotingBinding((BaseFrameLayout) rootView, selectAnswerText,
          voteButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
