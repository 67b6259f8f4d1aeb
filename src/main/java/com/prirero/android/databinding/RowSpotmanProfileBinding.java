/*
 * Gives typed access to the row_spotman_profile layout: a RelativeLayout root with
 * backgroundImage, backgroundOverlay, image, subtitle and title children. inflate builds the tree
 * and calls bind, which finds each child in that order and calls the private constructor only when
 * all five are present. A missing child ends bind with a NullPointerException naming its resource,
 * so the fields are never null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.CircleImageView;
import ui.ViewFinder;

public final class RowSpotmanProfileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowSpotmanProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull View backgroundOverlay,
      @NonNull CircleImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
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
  public static RowSpotmanProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpotmanProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent only supplies layout params, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_spotman_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpotmanProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // If, say, backgroundOverlay is missing, break leaves id at R.id.backgroundOverlay, the
    // message names that resource, and image, subtitle and title are never looked up.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = (ImageView) ViewFinder.findViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundOverlay;
      View backgroundOverlay = ViewFinder.findViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.image;
      // The view is cast to CircleImageView, so the layout's image view has to be that type.
      CircleImageView image = (CircleImageView) ViewFinder.findViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Resolved with the title id from com.datadog.android.R instead of the app R.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; a root of another type throws ClassCastException here.
      return new RowSpotmanProfileBinding((RelativeLayout) rootView, backgroundImage,
          backgroundOverlay, image, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
