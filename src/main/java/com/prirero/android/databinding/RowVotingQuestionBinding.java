/*
 * Binds R.layout.row_voting_question, a LinearLayout root, to six typed children that include a
 * check image, a progress bar and a BaseFrameLayout content area. inflate builds the views and
 * hands the root to bind. bind checks check, description, image, loadingIndicator, rowContent and
 * title in that order, and either returns a complete binding or throws with the name of the first
 * missing id. Unlike the root, rowContent is a child found by its own id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import common.ViewLookup;

public final class RowVotingQuestionBinding  {
  
  public final ImageView check;
  
  public final TextView description;
  
  public final ImageView image;
  
  public final ProgressBar loadingIndicator;
  
  /**
   * A child found by R.id.rowContent, and a different object from rootView.
   */
  public final BaseFrameLayout rowContent;
  
  public final TextView title;
  
  /**
   * Returns the same object as getRootView, typed as a plain View.
   */
  public final View getRoot() {
    return getRootView();
  }
  
  private RowVotingQuestionBinding(LinearLayout rootView,  ImageView check,  TextView description,
       ImageView image,  ProgressBar loadingIndicator,  BaseFrameLayout rowContent,
       TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.description = description;
    this.image = image;
    this.loadingIndicator = loadingIndicator;
    this.rowContent = rowContent;
    this.title = title;
  }

  
  public final LinearLayout getRootView() {
    return rootView;
  }

  
  private final LinearLayout rootView;

  /**
   * A null parent leaves the root without layout params generated from a parent.
   */
  public static RowVotingQuestionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowVotingQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // The inflater never attaches the view, so root is the inflated LinearLayout itself and not
    // parent.
    View root = inflater.inflate(R.layout.row_voting_question, parent, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null parent, which receives the root before binding.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowVotingQuestionBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = (ImageView) ViewLookup.findChildView(view, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewLookup.findChildView(view, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewLookup.findChildView(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      // A view with this id that is not a ProgressBar throws ClassCastException rather than the
      // missing-view error.
      ProgressBar loadingIndicator = (ProgressBar) ViewLookup.findChildView(view, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.rowContent;
      // Cast to BaseFrameLayout, so the view with this id must be of that type or a subclass.
      BaseFrameLayout rowContent = (BaseFrameLayout) ViewLookup.findChildView(view, id);
      if (rowContent == null) {
        break missingId;
      }

      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewLookup.findChildView(view, id);
      if (title == null) {
        break missingId;
      }

      // view must itself be a LinearLayout; this cast runs only after all six children have been
      // found.
      return new RowVotingQuestionBinding((LinearLayout) view, check, description, image,
          loadingIndicator, rowContent, title);
    }
    // id holds the id of the lookup that returned null; for example, if image and rowContent are
    // both missing, image is checked first and is the only one named.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
