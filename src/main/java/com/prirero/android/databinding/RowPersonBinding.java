/*
 * Holds typed references to the views of the row_person layout so callers can reach them without
 * repeated lookups. Callers either inflate the layout through one of the inflate overloads, which
 * hand the new root to bind, or pass an already inflated root straight to bind. bind resolves each
 * child by ID and builds an instance only when all of them are found; otherwise it throws, naming
 * the first ID it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ProfileImageView;
import o.ViewFinder;

public final class RowPersonBinding {
  private final BaseFrameLayout rootView;

  public final ProfileImageView image;

  public final ImageView imageArrow;

  public final TextView position;

  /**
   * Not looked up as a child: bind assigns the root view itself here, so this field and getRoot
   * return the same object.
   */
  public final BaseFrameLayout rowPersonContainer;

  public final TextView subtitle;

  public final TextView title;

  private RowPersonBinding(BaseFrameLayout rootView, ProfileImageView image, ImageView imageArrow,
      TextView position, BaseFrameLayout rowPersonContainer, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.imageArrow = imageArrow;
    this.position = position;
    this.rowPersonContainer = rowPersonContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  public BaseFrameLayout getRoot() {
    return rootView;
  }

  public static RowPersonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the attach flag forced to false and adds the view afterwards, so parent only
   * supplies layout parameters during inflation. parent may be null only when attachToParent is
   * false, because addView is called on it otherwise.
   */
  public static RowPersonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowPersonBinding bind(View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image;
      ProfileImageView image = (ProfileImageView) ViewFinder.findChildView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewFinder.findChildView(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = (TextView) ViewFinder.findChildView(rootView, id);
      if (position == null) {
        break missingId;
      }

      // The root doubles as the container, and this cast throws ClassCastException if the layout
      // root is not a BaseFrameLayout.
      BaseFrameLayout rowPersonContainer = (BaseFrameLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowPersonBinding((BaseFrameLayout) rootView, image, imageArrow, position,
          rowPersonContainer, subtitle, title);
    }
    // id still holds the ID whose lookup failed. For example, if both subtitle and title are
    // absent, the break happens at subtitle and that name is reported, in the package:id/name form
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
