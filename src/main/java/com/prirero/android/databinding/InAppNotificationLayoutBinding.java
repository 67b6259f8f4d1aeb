/*
 * Gives typed access to a LinearLayout root and its four required children: a RelativeLayout, an
 * ImageView and two TextViews. The root also serves as inAppNotificationBottomSheet. Callers
 * either inflate the layout through inflate or bind a view that already exists. In both paths bind
 * resolves the children in the order container, image, subtitle, title, and gives up at the first
 * one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class InAppNotificationLayoutBinding {
  /**
   * Kept alongside inAppNotificationBottomSheet; bind gives both the same root instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view.
   */
  @NonNull
  public final LinearLayout inAppNotificationBottomSheet;

  /**
   * The view with id: R.id.inAppNotificationContainer
   */
  @NonNull
  public final RelativeLayout inAppNotificationContainer;

  /**
   * The view with id: R.id.inAppNotificationImage
   */
  @NonNull
  public final ImageView inAppNotificationImage;

  /**
   * The view with id: R.id.inAppNotificationSubtitle
   */
  @NonNull
  public final TextView inAppNotificationSubtitle;

  /**
   * The view with id: R.id.inAppNotificationTitle
   */
  @NonNull
  public final TextView inAppNotificationTitle;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private InAppNotificationLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout inAppNotificationBottomSheet,
      @NonNull RelativeLayout inAppNotificationContainer,
      @NonNull ImageView inAppNotificationImage,
      @NonNull TextView inAppNotificationSubtitle,
      @NonNull TextView inAppNotificationTitle
  ) {
    this.rootView = rootView;
    this.inAppNotificationBottomSheet = inAppNotificationBottomSheet;
    this.inAppNotificationContainer = inAppNotificationContainer;
    this.inAppNotificationImage = inAppNotificationImage;
    this.inAppNotificationSubtitle = inAppNotificationSubtitle;
    this.inAppNotificationTitle = inAppNotificationTitle;
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand only when requested, so bind always receives
    // the layout root and never the parent.
    View root = inflater.inflate(2131624159, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InAppNotificationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the child lookups, this cast comes first, so a root that is not a LinearLayout
      // throws ClassCastException before any child is checked.
      LinearLayout inAppNotificationBottomSheet = (LinearLayout) rootView;

      id = R.id.inAppNotificationContainer;
      RelativeLayout inAppNotificationContainer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (inAppNotificationContainer == null) {
        break missingId;
      }

      id = R.id.inAppNotificationImage;
      ImageView inAppNotificationImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (inAppNotificationImage == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so when both are absent the exception names
      // inAppNotificationSubtitle rather than the title.
      id = R.id.inAppNotificationSubtitle;
      TextView inAppNotificationSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (inAppNotificationSubtitle == null) {
        break missingId;
      }

      id = R.id.inAppNotificationTitle;
      TextView inAppNotificationTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (inAppNotificationTitle == null) {
        break missingId;
      }

      return new InAppNotificationLayoutBinding((LinearLayout) rootView,
          inAppNotificationBottomSheet, inAppNotificationContainer, inAppNotificationImage,
          inAppNotificationSubtitle, inAppNotificationTitle);
    }
    // The lookup for getResourceName succeeds because id was last set to one of the R.id constants
    // just tried; the resulting full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
