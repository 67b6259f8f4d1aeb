/*
 * Binds the views of a scan screen: a camera container with a crosshairs overlay, a QR code image,
 * scan text and a loading progress bar, all inside a RelativeLayout root. bind checks the five
 * required children by id in a fixed order, treats the root itself as the container, and then
 * calls the private constructor. inflate is a thin wrapper that creates the layout and hands its
 * root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.CameraCrosshairs;
import o.ChildViewFinder;

public final class FragmentScanActivationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cameraContainer;

  @NonNull
  public final CameraCrosshairs cameraCrosshairs;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView scanText;

  private FragmentScanActivationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cameraContainer, @NonNull CameraCrosshairs cameraCrosshairs,
      @NonNull RelativeLayout container, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView qrCode, @NonNull TextView scanText) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraCrosshairs = cameraCrosshairs;
    this.container = container;
    this.loadingProgressBar = loadingProgressBar;
    this.qrCode = qrCode;
    this.scanText = scanText;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when asked, so bind receives the inflated view rather
    // than the parent.
    View root = inflater.inflate(2131624133, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanActivationBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that, after a break, the message names the first child that
    // was not found.
    int id;
    missingId: {
      id = R.id.camera_container;
      LinearLayout cameraContainer = (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_crosshairs;
      CameraCrosshairs cameraCrosshairs = (CameraCrosshairs) ChildViewFinder.findChildViewById(rootView, id);
      if (cameraCrosshairs == null) {
        break missingId;
      }

      // Sits between lookups but needs no null check, because it is the root itself. If the root
      // is another type, ClassCastException is thrown here, before loading_progressBar, qr_code
      // and scan_text are even looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ChildViewFinder.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scan_text;
      TextView scanText = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      // Reached only when all five looked-up children were found, so every field receives a
      // non-null view.
      return new FragmentScanActivationBinding((RelativeLayout) rootView, cameraContainer,
          cameraCrosshairs, container, loadingProgressBar, qrCode, scanText);
    }
    // Turns the failing id into its resource name; e.g. if scan_text alone is absent, every
    // earlier check passes and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
