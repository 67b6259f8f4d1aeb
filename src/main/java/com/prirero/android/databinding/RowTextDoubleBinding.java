/*
 * Binds R.layout.row_text_double, a RelativeLayout root holding an arrow image and two text lines,
 * to typed fields. inflate builds the views and passes the root to bind. bind checks image_arrow,
 * subtitle and title in that order and returns a binding only when all three are found; otherwise
 * it throws, naming the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import common.ViewLookup;

public final class RowTextDoubleBinding  {
  
  public final ImageView imageArrow;
  
  public final TextView subtitle;
  
  public final TextView title;
  
  public final View getRoot() {
    return getRootView();
  }
  
  private RowTextDoubleBinding(RelativeLayout rootView,  ImageView imageArrow,  TextView subtitle,  TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  
  public final RelativeLayout getRootView() {
    return rootView;
  }

  
  private final RelativeLayout rootView;

  /**
   * No parent is given, so the root's layout params are not generated from a parent; pass one to
   * the three-argument form to get them.
   */
  public static RowTextDoubleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowTextDoubleBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // The inflater never attaches the view itself; a non-null parent here only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.row_text_double, parent, false);
    if (attachToRoot) {
      // Attaching happens by hand, which makes a non-null parent a precondition when attachToRoot
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowTextDoubleBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewLookup.findChildView(view, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // Reached only when image_arrow was found; if subtitle is missing, id now holds subtitle's
      // id for the error message.
      TextView subtitle = (TextView) ViewLookup.findChildView(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewLookup.findChildView(view, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only after
      // every child lookup succeeds.
      return new RowTextDoubleBinding((RelativeLayout) view, imageArrow, subtitle, title);
    }
    // Resolves the failing id to its full resource name, so the message identifies the missing
    // view by name rather than by number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
