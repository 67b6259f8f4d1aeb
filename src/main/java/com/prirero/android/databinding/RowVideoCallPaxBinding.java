/*
 * Binds R.layout.row_video_call_pax, whose root is a BaseFrameLayout, to an image and two text
 * fields. inflate creates the views and passes the root to bind. bind looks up pax_img, pax_name
 * and pax_name_img in that order and either builds the binding or throws with the name of the
 * first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import common.ViewLookup;

public final class RowVideoCallPaxBinding  {
  
  public final ImageView paxImg;
  
  public final TextView paxName;
  
  public final TextView paxNameImg;
  
  public final View getRoot() {
    return getRootView();
  }
  
  private RowVideoCallPaxBinding(BaseFrameLayout rootView,  ImageView paxImg,  TextView paxName,
       TextView paxNameImg) {
    this.rootView = rootView;
    this.paxImg = paxImg;
    this.paxName = paxName;
    this.paxNameImg = paxNameImg;
  }

  
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  
  private final BaseFrameLayout rootView;

  /**
   * A null parent means the root keeps no layout params derived from a parent.
   */
  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowVideoCallPaxBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // The inflater does not attach the view, so root is the inflated row itself and not parent.
    View root = inflater.inflate(R.layout.row_video_call_pax, parent, false);
    if (attachToRoot) {
      // attachToRoot true needs a non-null parent to receive the row.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowVideoCallPaxBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.pax_img;
      ImageView paxImg = (ImageView) ViewLookup.findChildView(view, id);
      if (paxImg == null) {
        break missingId;
      }

      id = R.id.pax_name;
      // A view with this id that is not a TextView throws ClassCastException here instead of the
      // missing-view error.
      TextView paxName = (TextView) ViewLookup.findChildView(view, id);
      if (paxName == null) {
        break missingId;
      }

      id = R.id.pax_name_img;
      TextView paxNameImg = (TextView) ViewLookup.findChildView(view, id);
      if (paxNameImg == null) {
        break missingId;
      }

      // The root must be a BaseFrameLayout; it is cast only after all three children are found.
      return new RowVideoCallPaxBinding((BaseFrameLayout) view, paxImg, paxName, paxNameImg);
    }
    // Reached only by a break; if pax_name_img alone is missing, the first two lookups passed and
    // the message names pax_name_img.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
