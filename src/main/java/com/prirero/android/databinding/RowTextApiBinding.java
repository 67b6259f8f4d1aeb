/*
 * Binds R.layout.row_text_api, whose root is a BaseFrameLayout, to four typed child fields.
 * inflate builds the view tree and hands its root to bind, and bind can also take a view that was
 * inflated elsewhere. Children are checked in the order body, image_place, subtitle, title, and
 * the first one that is absent stops the process with a NullPointerException carrying that id's
 * resource name.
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

public final class RowTextApiBinding  {
  
  public final TextView body;
  
  public final ImageView imagePlace;
  
  public final TextView subtitle;
  
  public final TextView title;
  
  public final View getRoot() {
    return getRootView();
  }
  
  private RowTextApiBinding(BaseFrameLayout rootView,  TextView body,  ImageView imagePlace,  TextView subtitle,  TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.imagePlace = imagePlace;
    this.subtitle = subtitle;
    this.title = title;
  }

  
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  
  private final BaseFrameLayout rootView;

  public static RowTextApiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowTextApiBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // The root is inflated detached so that bind receives the layout's own root, not parent;
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.row_text_api, parent, false);
    if (attachToRoot) {
      // Requires a non-null parent whenever attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowTextApiBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.body;
      // Each child that is found is cast to its field's type, so a view of another type with this
      // id throws ClassCastException instead of the missing-view error.
      TextView body = (TextView) ViewLookup.findChildView(view, id);
      if (body == null) {
        break missingId;
      }
      id = R.id.image_place;
      ImageView imagePlace = (ImageView) ViewLookup.findChildView(view, id);
      if (imagePlace == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewLookup.findChildView(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewLookup.findChildView(view, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a missing child is reported
      // before a wrong root type.
      return new RowTextApiBinding((BaseFrameLayout) view, body, imagePlace, subtitle, title);
    }
    // id still holds the last id tried, which is the missing one; for example, if subtitle is
    // absent, body and image_place have passed and the message ends with subtitle's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
