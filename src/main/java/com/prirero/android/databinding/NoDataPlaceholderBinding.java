/*
 * Gives typed, final references to the views of a layout whose ConstraintLayout root holds a
 * MaterialButton, an ImageView and two TextViews. Both inflate overloads build the view tree from
 * one layout resource and pass its root to bind. bind looks up each child by id and creates the
 * binding only when every lookup succeeds; otherwise it throws a NullPointerException that names
 * the first id it could not find. Because the constructor is private and is called only from bind,
 * every binding holds non-null views taken from a single tree.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prirero.sanofi17.R;


public final class NoDataPlaceholderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton noDataButton;

  /**
   * Holds the same object as rootView, so noDataCL and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout noDataCL;

  @NonNull
  public final TextView noDataDescription;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataTitle;

  private NoDataPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton noDataButton, @NonNull ConstraintLayout noDataCL,
      @NonNull TextView noDataDescription, @NonNull ImageView noDataImg,
      @NonNull TextView noDataTitle) {
    this.rootView = rootView;
    this.noDataButton = noDataButton;
    this.noDataCL = noDataCL;
    this.noDataDescription = noDataDescription;
    this.noDataImg = noDataImg;
    this.noDataTitle = noDataTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoDataPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root and not the
    // parent. A given parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(2131624209, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataPlaceholderBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both the button and the title
      // are absent, the error names only the button's id.
      id = R.id.no_data_button;
      MaterialButton noDataButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (noDataButton == null) {
        break missingId;
      }

      // No lookup is done here, because the root itself is used, so this step cannot fail. The
      // cast throws ClassCastException if rootView is not a ConstraintLayout.
      ConstraintLayout noDataCL = (ConstraintLayout) rootView;

      id = R.id.no_data_description;
      TextView noDataDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImg;
      ImageView noDataImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noDataImg == null) {
        break missingId;
      }

      id = R.id.no_data_title;
      TextView noDataTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      return new NoDataPlaceholderBinding((ConstraintLayout) rootView, noDataButton, noDataCL,
          noDataDescription, noDataImg, noDataTitle);
    }
    // This line is reached only through a break, and id still holds the failed id. For example, a
    // missing no_data_title puts that id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
