/*
 * Binds the row_session_master layout, rooted in a LinearLayout, to fields for its expander and
 * imageArrow images, a separator view, and its start and title text views. Use inflate to create
 * the views, or bind to attach to views that already exist. Both return an instance only after all
 * five children are found; otherwise bind throws a NullPointerException carrying the resource name
 * of the first absent ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowSessionMasterBinding {
  private final LinearLayout rootView;

  public final ImageView expander;

  public final ImageView imageArrow;

  public final View separator;

  public final TextView start;

  public final TextView title;

  private RowSessionMasterBinding(LinearLayout rootView, ImageView expander, ImageView imageArrow,
      View separator, TextView start, TextView title) {
    this.rootView = rootView;
    this.expander = expander;
    this.imageArrow = imageArrow;
    this.separator = separator;
    this.start = start;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the row with no parent, leaving it detached and without layout parameters derived from
   * a parent.
   */
  public static RowSessionMasterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSessionMasterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_session_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionMasterBinding bind(View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.expander;
      ImageView expander = (ImageView) ViewFinder.findChildView(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewFinder.findChildView(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast is applied, so the separator may be of any View subclass.
      View separator = ViewFinder.findChildView(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewFinder.findChildView(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated root is some
      // other type.
      return new RowSessionMasterBinding((LinearLayout) rootView, expander, imageArrow, separator,
          start, title);
    }
    // Reached only by a break, with id set to the failing ID; a missing title, the last check, is
    // reported only when the four earlier children exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
