/*
 * Binds a LinearLayout root that holds two FrameLayout children, comment and vote, into one object
 * with typed fields. The root is also exposed as fragmentVotecommentNav, so that field and
 * getRootView return the same instance. Inflation goes through inflate, which leaves the lookups
 * and the missing-view check to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentVotecommentNavBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id: R.id.comment
   */
  @NonNull
  public final FrameLayout comment;

  /**
   * The root view.
   */
  @NonNull
  public final LinearLayout fragmentVotecommentNav;

  /**
   * The view with id: R.id.vote
   */
  @NonNull
  public final FrameLayout vote;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentVotecommentNavBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout comment,
      @NonNull LinearLayout fragmentVotecommentNav,
      @NonNull FrameLayout vote
  ) {
    this.rootView = rootView;
    this.comment = comment;
    this.fragmentVotecommentNav = fragmentVotecommentNav;
    this.vote = vote;
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVotecommentNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624154, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVotecommentNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment;
      FrameLayout comment = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // The root itself stands for fragmentVotecommentNav. This cast runs after the comment
      // lookup, so a missing comment is reported before a root of the wrong type can raise
      // ClassCastException.
      LinearLayout fragmentVotecommentNav = (LinearLayout) rootView;

      id = R.id.vote;
      FrameLayout vote = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      return new FragmentVotecommentNavBinding((LinearLayout) rootView, comment,
          fragmentVotecommentNav, vote);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order: with comment found and vote absent, it names R.id.vote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
