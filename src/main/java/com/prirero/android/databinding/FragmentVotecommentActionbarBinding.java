/*
 * Wraps an inflated layout whose root is a LinearLayout holding two Buttons, qa and voting, so
 * callers get typed references instead of repeated lookups. Either inflate overload inflates the
 * layout and hands the root to bind. bind looks up each child by id, fails fast if one is absent,
 * and only then calls the private constructor. bind can also be called directly on a view that is
 * already inflated.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentVotecommentActionbarBinding {
  /**
   * The same object that was passed to bind; the two public getters expose it with different
   * static types.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id: R.id.qa
   */
  @NonNull
  public final Button qa;

  /**
   * The view with id: R.id.voting
   */
  @NonNull
  public final Button voting;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentVotecommentActionbarBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button qa,
      @NonNull Button voting
  ) {
    this.rootView = rootView;
    this.qa = qa;
    this.voting = voting;
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotecommentActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater size the root from the
    // parent's layout params, while leaving any attaching to the next step.
    View root = inflater.inflate(2131624153, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotecommentActionbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qa;
      Button qa = (Button) ViewFinder.findChildViewById(rootView, id);
      if (qa == null) {
        break missingId;
      }

      id = R.id.voting;
      Button voting = (Button) ViewFinder.findChildViewById(rootView, id);
      if (voting == null) {
        break missingId;
      }

      return new FragmentVotecommentActionbarBinding((LinearLayout) rootView, qa, voting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
