/*
 * Gives typed access to the row_spotman_new_profile layout, which has a FrameLayout root. inflate
 * creates the view tree and passes it to bind, which finds backgroundImage, backgroundOverlay,
 * image, subtitle and title by id and builds the instance through the private constructor.
 * profileContainer is not looked up but taken as the root itself. The first child bind cannot find
 * ends it with a NullPointerException naming that resource, so no instance is built with a null
 * view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.CircleImageView;
import ui.ViewFinder;

public final class RowSpotmanNewProfileBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final View backgroundOverlay;

  @NonNull
  public final CircleImageView image;

  /**
   * The same FrameLayout as rootView, exposed under its own name.
   */
  @NonNull
  public final FrameLayout profileContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowSpotmanNewProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull View backgroundOverlay,
      @NonNull CircleImageView image, @NonNull FrameLayout profileContainer,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundOverlay = backgroundOverlay;
    this.image = image;
    this.profileContainer = profileContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSpotmanNewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpotmanNewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.row_spotman_new_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpotmanNewProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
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
      // The image child must be a CircleImageView; a plain ImageView with this id would make the
      // cast throw ClassCastException.
      CircleImageView image = (CircleImageView) ViewFinder.findViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so this step can never take the missing-view
      // path.
      FrameLayout profileContainer = (FrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The id for title is taken from com.datadog.android.R, not the app R used for the other
      // children.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSpotmanNewProfileBinding((FrameLayout) rootView, backgroundImage,
          backgroundOverlay, image, profileContainer, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
