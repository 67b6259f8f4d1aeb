/*
 * Binds a RelativeLayout root that holds an ActionIconView and a TextView, ivActionIcon and
 * tvActionLabel. inflate creates the layout detached, adds it to a parent if asked, and then calls
 * bind. bind finds both children, throwing NullPointerException that names the first absent one,
 * and wraps them together with the root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ActionIconView;
import o.ViewFinder;

public final class LayoutBlockActionsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with id: R.id.ivActionIcon
   */
  @NonNull
  public final ActionIconView ivActionIcon;

  /**
   * The view with id: R.id.tvActionLabel
   */
  @NonNull
  public final TextView tvActionLabel;

  /**
   * Delegates to getRootView; the View return type lets code that only handles plain views use
   * this binding.
   */
  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private LayoutBlockActionsBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ActionIconView ivActionIcon,
      @NonNull TextView tvActionLabel
  ) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionLabel = tvActionLabel;
  }

  @NonNull
  public final RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutBlockActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlockActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624161, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlockActionsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets both null checks share one error path below instead of building the
    // message twice.
    missingId: {
      id = R.id.ivActionIcon;
      ActionIconView ivActionIcon = (ActionIconView) ViewFinder.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tvActionLabel;
      TextView tvActionLabel = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvActionLabel == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after both
      // children have been found.
      return new LayoutBlockActionsBinding((RelativeLayout) rootView, ivActionIcon, tvActionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
