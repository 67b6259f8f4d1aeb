/*
 * Binds the time picker dialog layout. inflate builds the views, and bind requires both the done
 * button and the time picker under a LinearLayout root, throwing a NullPointerException that names
 * the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.prirero.sanofi17.R;

import ui.ViewFinder;

public final class TimepickerDialogBinding {
  public final Button done;

  public final TimePicker timePicker;

  private final LinearLayout rootView;

  private TimepickerDialogBinding(LinearLayout rootView, Button done,
      TimePicker timePicker) {
    this.rootView = rootView;
    this.done = done;
    this.timePicker = timePicker;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static TimepickerDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TimepickerDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. parent.addView below does that only when
    // attachToParent is true, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.timepicker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TimepickerDialogBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // done is looked up before timePicker, so when both are absent the error names done.
    missingId: {
      id = R.id.done;
      Button done = ViewFinder.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewFinder.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new TimepickerDialogBinding((LinearLayout) rootView, done, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
