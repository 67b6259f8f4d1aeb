/*
 * Binds the dialog_video_call_pax_list layout to typed fields. The inflate overloads create the
 * layout and pass its root to bind. bind looks up close, list and title, casts the root to
 * ConstraintLayout and builds the binding, or throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dialog_video_call_pax_list layout: a close button, a RecyclerView and a
 * title, under a ConstraintLayout root.
 */
public final class DialogVideoCallPaxListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton close;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; it only holds the view.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private DialogVideoCallPaxListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton close, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallPaxListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout parameters;
    // attaching happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_pax_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallPaxListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookup order is close, list, title, and the first null breaks out with id still on that
    // view.
    missingId: {
      id = R.id.close;
      FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three views are found; the root cast follows those lookups.
      return new DialogVideoCallPaxListBinding((ConstraintLayout) rootView, close, list, title);
    }
    // Example: a layout without list leaves id at R.id.list, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
