/*
 * Binds a scanner animation layout to typed fields. inflate builds the view tree from a fixed
 * layout resource and passes the root to bind, which finds each required child, casts it to its
 * widget type and stores it in an immutable holder. Lookups run in a fixed order and stop at the
 * first absent child, throwing an exception that names that id. The root is offered both as a
 * plain View and as a ConstraintLayout, and cameraSurfaceFrame is the same object as that root.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerAnimationBinding {
  private final ConstraintLayout rootView;

  public final View bottomOverlay;

  public final ConstraintLayout cameraSurfaceFrame;

  public final Guideline endGuideline;

  public final View leftOverlay;

  /**
   * A ConstraintLayout Group holds no children of its own; changing its visibility changes the
   * views it references.
   */
  public final Group loadingGroup;

  public final ProgressBar loadingProgressBar;

  public final CardView progressBackground;

  public final View qrWindow;

  public final View qrWindowOverlay;

  public final View rightOverlay;

  public final TextView scanningLabel;

  public final Guideline startGuideline;

  public final View topOverlay;

  private FragmentScannerAnimationBinding(ConstraintLayout rootView,
      View bottomOverlay, ConstraintLayout cameraSurfaceFrame,
      Guideline endGuideline, View leftOverlay, Group loadingGroup,
      ProgressBar loadingProgressBar, CardView progressBackground,
      View qrWindow, View qrWindowOverlay, View rightOverlay,
      TextView scanningLabel, Guideline startGuideline,
      View topOverlay) {
    this.rootView = rootView;
    this.bottomOverlay = bottomOverlay;
    this.cameraSurfaceFrame = cameraSurfaceFrame;
    this.endGuideline = endGuideline;
    this.leftOverlay = leftOverlay;
    this.loadingGroup = loadingGroup;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBackground = progressBackground;
    this.qrWindow = qrWindow;
    this.qrWindowOverlay = qrWindowOverlay;
    this.rightOverlay = rightOverlay;
    this.scanningLabel = scanningLabel;
    this.startGuideline = startGuideline;
    this.topOverlay = topOverlay;
  }

  public final View getRoot() {
    // Returns the same object as getRootView, widened to View for callers that only need a plain
    // view.
    return getRootView();
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  public static FragmentScannerAnimationBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root's layout params are not resolved against any parent
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FragmentScannerAnimationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attach false, so inflate returns the layout's own root rather
    // than the parent, and that root is what bind receives.
    View root = inflater.inflate(2131624135, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScannerAnimationBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    // The labeled block turns every failed lookup into a jump past the return. For example, if
    // leftOverlay is absent, id still holds R.id.leftOverlay at the break, so the message names
    // that view, and the later lookups never run.
    missingId: {
      id = R.id.bottomOverlay;
      // findChildViewById searches the root's children rather than the root itself, and returns
      // null when no view has the id.
      View bottomOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomOverlay == null) {
        break missingId;
      }

      // No lookup is done here, so no id is recorded. A root that is not a ConstraintLayout fails
      // here with ClassCastException, not the missing-view message.
      ConstraintLayout cameraSurfaceFrame = (ConstraintLayout) rootView;

      id = R.id.endGuideline;
      // The cast runs before the null check. A null result passes the cast, but a view of another
      // type under this id throws ClassCastException instead of reaching the missing-view message.
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.leftOverlay;
      View leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.loadingGroup;
      Group loadingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBackground;
      CardView progressBackground = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.qrWindow;
      View qrWindow = ViewBindings.findChildViewById(rootView, id);
      if (qrWindow == null) {
        break missingId;
      }

      id = R.id.qrWindowOverlay;
      View qrWindowOverlay = ViewBindings.findChildViewById(rootView, id);
      if (qrWindowOverlay == null) {
        break missingId;
      }

      id = R.id.rightOverlay;
      View rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      id = R.id.scanningLabel;
      TextView scanningLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scanningLabel == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topOverlay;
      View topOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topOverlay == null) {
        break missingId;
      }

      // This is the same object already stored as cameraSurfaceFrame, so both references point at
      // one layout.
      return new FragmentScannerAnimationBinding((ConstraintLayout) rootView, bottomOverlay,
          cameraSurfaceFrame, endGuideline, leftOverlay, loadingGroup, loadingProgressBar,
          progressBackground, qrWindow, qrWindowOverlay, rightOverlay, scanningLabel,
          startGuideline, topOverlay);
    }
    // getResourceName turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
