package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.datadog.android.R;

import o.BaseFrameLayout;
import ui.ViewFinder;

/**
 * Views of selected_participant_row, whose root is a BaseFrameLayout.
 */
public final class SelectedParticipantRowBinding {
  public final ImageView icon;

  public final TextView text;

  private final BaseFrameLayout rootView;

  private SelectedParticipantRowBinding(BaseFrameLayout rootView,
      ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  public static SelectedParticipantRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectedParticipantRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.prirero.sanofi17.R while the ids in bind come from the imported
    // com.datadog.android.R, so the layout's icon and text views must use those ids.
    View root = inflater.inflate(com.prirero.sanofi17.R.layout.selected_participant_row, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectedParticipantRowBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a BaseFrameLayout.
      return new SelectedParticipantRowBinding((BaseFrameLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
