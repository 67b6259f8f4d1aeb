/*
 * Wraps a layout whose root view is itself the segmented control, so bind looks up no children. It
 * checks the root for null, casts it, and stores the same object as both segmentedControl and
 * rootView.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import ui.SegmentedControlView;

public final class SegmentedcontrolToolbarBinding {
  public final SegmentedControlView segmentedControl;

  private final SegmentedControlView rootView;

  private SegmentedcontrolToolbarBinding(SegmentedControlView rootView,
      SegmentedControlView segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final SegmentedControlView getRootView() {
    return rootView;
  }

  public static SegmentedcontrolToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SegmentedcontrolToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned root is always the control itself
    // and not parent.
    View root = inflater.inflate(R.layout.segmentedcontrol_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SegmentedcontrolToolbarBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    SegmentedControlView segmentedControl = (SegmentedControlView) rootView;

    return new SegmentedcontrolToolbarBinding((SegmentedControlView) rootView, segmentedControl);
  }
}
