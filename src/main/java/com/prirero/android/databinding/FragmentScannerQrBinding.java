/*
 * Binds a QR layout under a FrameLayout root. After inflate builds the tree from a fixed layout
 * resource, bind finds the overlay and then the two image views. A missing child ends binding with
 * an exception naming its id; otherwise all three are stored beside the root in an immutable
 * holder.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirero.sanofi17.R;

import com.makeramen.roundedimageview.RoundedImageView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds a background overlay and two RoundedImageView children, all required.
 */
public final class FragmentScannerQrBinding {
  private final FrameLayout rootView;

  public final View backgroundOverlay;

  /**
   * qrAvatar and qrContainer share a type, so only their ids tell them apart. Swapping the ids in
   * bind would swap the fields without raising any error.
   */
  public final RoundedImageView qrAvatar;

  public final RoundedImageView qrContainer;

  private FragmentScannerQrBinding(FrameLayout rootView,
      View backgroundOverlay, RoundedImageView qrAvatar,
      RoundedImageView qrContainer) {
    this.rootView = rootView;
    this.backgroundOverlay = backgroundOverlay;
    this.qrAvatar = qrAvatar;
    this.qrContainer = qrContainer;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentScannerQrBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentScannerQrBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624138, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScannerQrBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    missingId: {
      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.qrAvatar;
      RoundedImageView qrAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrAvatar == null) {
        break missingId;
      }

      id = R.id.qrContainer;
      RoundedImageView qrContainer = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a wrong root type is reported as
      // ClassCastException only once all three children have been found.
      return new FragmentScannerQrBinding((FrameLayout) rootView, backgroundOverlay, qrAvatar,
          qrContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
