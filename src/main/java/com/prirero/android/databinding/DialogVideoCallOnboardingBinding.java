/*
 * Both inflate overloads create the dialog_video_call_onboarding layout and pass its root to bind.
 * bind looks up the eight children in a fixed order and only then casts the root to
 * ConstraintLayout. If a child is absent, bind throws a NullPointerException carrying the resource
 * name of the first id not found, and no binding is created.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the dialog_video_call_onboarding layout: a camera preview, three floating
 * action buttons, a join button and three text views. All eight children must exist under a
 * ConstraintLayout root.
 */
public final class DialogVideoCallOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from R.id.camera_preview; the binding only holds this view and starts no camera on it.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final FloatingActionButton close;

  @NonNull
  public final FloatingActionButton fabDisableCamera;

  @NonNull
  public final FloatingActionButton fabMute;

  @NonNull
  public final Button join;

  /**
   * Filled from R.id.no_video_placeholder and looked up as a TextView.
   */
  @NonNull
  public final TextView noVideoPlaceholder;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogVideoCallOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull FloatingActionButton close,
      @NonNull FloatingActionButton fabDisableCamera, @NonNull FloatingActionButton fabMute,
      @NonNull Button join, @NonNull TextView noVideoPlaceholder, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.close = close;
    this.fabDisableCamera = fabDisableCamera;
    this.fabMute = fabMute;
    this.join = join;
    this.noVideoPlaceholder = noVideoPlaceholder;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; with attachToParent true the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_video_call_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoCallOnboardingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The eight lookups run in field order, and each null breaks out at once, so later children
    // are not searched and id names the one that failed.
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close;
      // The cast assumes close is a FloatingActionButton; a different view type under that id
      // throws ClassCastException rather than the missing-view error.
      FloatingActionButton close = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fab_disable_camera;
      FloatingActionButton fabDisableCamera =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabDisableCamera == null) {
        break missingId;
      }

      id = R.id.fab_mute;
      FloatingActionButton fabMute = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabMute == null) {
        break missingId;
      }

      id = R.id.join;
      Button join = (Button) ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      // Example: a layout lacking no_video_placeholder passes the first five lookups and breaks
      // here, so that name is reported.
      id = R.id.no_video_placeholder;
      TextView noVideoPlaceholder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noVideoPlaceholder == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found.
      return new DialogVideoCallOnboardingBinding((ConstraintLayout) rootView, cameraPreview, close,
          fabDisableCamera, fabMute, join, noVideoPlaceholder, subtitle, title);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
