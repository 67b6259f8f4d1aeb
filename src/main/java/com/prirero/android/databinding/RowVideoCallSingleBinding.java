/*
 * Exposes the views of a single video tile so that callers can reach them by field instead of by
 * id. Call inflate to build the layout, which hands the root to bind, or call bind on a view built
 * elsewhere. bind uses androidx ViewBindings.findChildViewById for the lookups in the order
 * active, name, short_name, video_container, and returns a binding only when all four are present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.row_video_call_single: active, name, shortName and videoContainer under a
 * ConstraintLayout root.
 */
public final class RowVideoCallSingleBinding  {
  
  public final FrameLayout active;
  
  public final TextView name;
  
  public final TextView shortName;
  
  public final FrameLayout videoContainer;
  
  /**
   * Returns the same object as getRootView, typed as a plain View.
   */
  public final View getRoot() {
    return getRootView();
  }
  
  private RowVideoCallSingleBinding(ConstraintLayout rootView,  FrameLayout active,
       TextView name,  TextView shortName,  FrameLayout videoContainer) {
    this.rootView = rootView;
    this.active = active;
    this.name = name;
    this.shortName = shortName;
    this.videoContainer = videoContainer;
  }

  
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  
  private final ConstraintLayout rootView;

  /**
   * No parent is passed, so no layout params are generated for the root from a parent.
   */
  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  public static RowVideoCallSingleBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToRoot) {
    // attachToRoot is always false for the inflater, so the result is this layout's root and not
    // parent.
    View root = inflater.inflate(R.layout.row_video_call_single, parent, false);
    if (attachToRoot) {
      // Adding to parent is done here, so parent must not be null when attachToRoot is true.
      parent.addView(root);
    }
    return bind(root);
  }

  
  public static RowVideoCallSingleBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.active;
      // findChildViewById returns null when no descendant carries this id, which sends control to
      // the error below.
      FrameLayout active = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.short_name;
      TextView shortName = (TextView) ViewBindings.findChildViewById(view, id);
      if (shortName == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (videoContainer == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a missing child is reported
      // before a root of the wrong type.
      return new RowVideoCallSingleBinding((ConstraintLayout) view, active, name, shortName,
          videoContainer);
    }
    // id still holds the id that failed; for example, if only video_container is missing, the
    // message ends with its resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
