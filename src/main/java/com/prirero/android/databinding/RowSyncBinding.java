/*
 * Holds typed references to the views of R.layout.row_sync. Call inflate to build the layout,
 * which then passes its root to bind, or call bind directly on a view that was already inflated.
 * bind looks up each child by id and casts it, then either returns a complete binding or throws
 * with the name of the first id it could not find. The root is a BaseFrameLayout that is exposed
 * both by getRootView and as relativeLayout.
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

public final class RowSyncBinding  {
  
  public final View horizontalDivider;
  
  public final ImageView image;
  
  public final BaseFrameLayout relativeLayout;
  
  public final TextView title;
  
  /**
   * Returns the same object as getRootView, typed as a plain View.
   */
  public final View getRoot() {
    return getRootView();
  }
  
  private RowSyncBinding(BaseFrameLayout rootView,  View horizontalDivider,  ImageView image,  BaseFrameLayout relativeLayout,  TextView title) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.image = image;
    this.relativeLayout = relativeLayout;
    this.title = title;
  }

  
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  
  private final BaseFrameLayout rootView;

  public static RowSyncBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowSyncBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
    // Inflates with attachToRoot false so that the call returns the layout's own root rather than
    // parent; a non-null parent only supplies layout params, and the root is added to it by hand
    // below.
    View root = inflater.inflate(R.layout.row_sync, parent, false);
    if (attachToRoot) {
      // attachToRoot true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowSyncBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.horizontalDivider;
      View horizontalDivider = ViewLookup.findChildView(view, id);
      if (horizontalDivider == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = (ImageView) ViewLookup.findChildView(view, id);
      if (image == null) {
        break missingId;
      }

      // No lookup happens here: relativeLayout is the root view itself, so it and rootView are the
      // same object. This cast runs before title is checked, so a root of another type fails with
      // ClassCastException first.
      BaseFrameLayout relativeLayout = (BaseFrameLayout) view;

      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewLookup.findChildView(view, id);
      if (title == null) {
        break missingId;
      }

      return new RowSyncBinding((BaseFrameLayout) view, horizontalDivider, image, relativeLayout, title);
    }
    // Reached only through a break, so id holds the id that failed, and its full resource name
    // goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
