/*
 * Binds R.layout.row_text, a RelativeLayout root holding an arrow ImageView and a title TextView.
 * inflate creates the views and delegates to bind. bind looks up image_arrow and then title, and
 * either builds the binding or throws with the name of the first missing id. getRoot and
 * getRootView return the same RelativeLayout.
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

public final class RowTextBinding  {
  
  public final ImageView imageArrow;
  
  public final TextView title;
  
  public final View getRoot() {
    return getRootView();
  }
  
  private RowTextBinding(RelativeLayout rootView,  ImageView imageArrow,  TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  
  public final RelativeLayout getRootView() {
    return rootView;
  }

  
  private final RelativeLayout rootView;

  /**
   * With no parent, the row's root gets no layout params generated from a parent.
   */
  public static RowTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // Passing false keeps the inflater from attaching the view, so the returned view is the row's
    // root; parent supplies layout params only.
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowTextBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewLookup.findChildView(view, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewLookup.findChildView(view, id);
      if (title == null) {
        break missingId;
      }

      // view itself must be a RelativeLayout, or this cast throws ClassCastException after both
      // children were found.
      return new RowTextBinding((RelativeLayout) view, imageArrow, title);
    }
    // If image_arrow is missing, title is never looked up and the message names image_arrow.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
