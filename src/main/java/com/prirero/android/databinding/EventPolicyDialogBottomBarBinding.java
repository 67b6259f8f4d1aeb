/*
 * Wraps the inflated event_policy_dialog_bottom_bar tree in typed fields: cancel and ok buttons,
 * and buttonPanel. buttonPanel is the BaseFrameLayout root itself, not a separate child. Both
 * inflate overloads end in bind, which resolves the two buttons in order and throws with the name
 * of the first missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class EventPolicyDialogBottomBarBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final BaseFrameLayout buttonPanel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  private EventPolicyDialogBottomBarBinding(@NonNull BaseFrameLayout rootView,
      @NonNull BaseFrameLayout buttonPanel, @NonNull Button cancelButton,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
  }

  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPolicyDialogBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventPolicyDialogBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.event_policy_dialog_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventPolicyDialogBottomBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException even when both buttons exist. No break can happen before id is first
      // assigned, so the throw below always has a defined id.
      BaseFrameLayout buttonPanel = (BaseFrameLayout) rootView;

      id = R.id.cancel_button;
      Button cancelButton = ViewFinder.findChildViewById(rootView, R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewFinder.findChildViewById(rootView, R.id.ok_button);
      if (okButton == null) {
        break missingId;
      }

      return new EventPolicyDialogBottomBarBinding((BaseFrameLayout) rootView, buttonPanel,
          cancelButton, okButton);
    }
    // id is cancel_button or ok_button, whichever lookup first returned null; cancel_button wins
    // if both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
