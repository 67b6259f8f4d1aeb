/*
 * Wraps the inflated edit_text tree, rooted in a BaseFrameLayout, in typed fields: a container, a
 * divider, an AutoCompleteTextView, an icon and a progress bar. The inflate overloads produce the
 * tree and pass its root to bind, which resolves the five children in order and throws with the
 * name of the first one missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class EditTextBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoCompleteTextView editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  private EditTextBinding(@NonNull BaseFrameLayout rootView, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull AutoCompleteTextView editText, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.editText = editText;
    this.icon = icon;
    this.progressBar = progressBar;
  }

  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for the root's layout params; attaching is done below. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewFinder.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is held as a plain View, so the assignment accepts any view type found under that
      // id.
      View divider = ViewFinder.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AutoCompleteTextView editText = ViewFinder.findChildViewById(rootView, R.id.edit_text);
      if (editText == null) {
        break missingId;
      }

      // This id comes from the com.datadog.android R class rather than the app's own R. The icon
      // view in the layout must carry that id, or bind throws here.
      id = com.datadog.android.R.id.icon;
      ImageView icon = ViewFinder.findChildViewById(rootView, com.datadog.android.R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewFinder.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups, so a root that is not a BaseFrameLayout
      // raises ClassCastException, not the missing-view error.
      return new EditTextBinding((BaseFrameLayout) rootView, container, divider, editText, icon,
          progressBar);
    }
    // Reached only by a break, so id names the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
