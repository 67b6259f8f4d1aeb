/*
 * Binds an AttachmentWrapper root and its four required children: an ActionIconView, a
 * LinearLayout and two TextViews. The root is returned both as rootView and as wrappingLayout,
 * which are the same instance. bind looks up ivIcon, textContainer, tvDescription and tvTitle in
 * that order and throws NullPointerException for the first one it cannot find. Only after all four
 * lookups succeed is the root cast to AttachmentWrapper.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ActionIconView;
import o.AttachmentWrapper;
import o.ViewFinder;

public final class LayoutAttachmentBinding {
  /**
   * Must be an AttachmentWrapper; bind casts the given root to that type, so binding any other
   * view type fails with ClassCastException.
   */
  @NonNull
  private final AttachmentWrapper rootView;

  /**
   * The view with id: R.id.ivIcon
   */
  @NonNull
  public final ActionIconView ivIcon;

  /**
   * The view with id: R.id.textContainer
   */
  @NonNull
  public final LinearLayout textContainer;

  /**
   * The view with id: R.id.tvDescription
   */
  @NonNull
  public final TextView tvDescription;

  /**
   * The view with id: R.id.tvTitle
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The root view.
   */
  @NonNull
  public final AttachmentWrapper wrappingLayout;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private LayoutAttachmentBinding(
      @NonNull AttachmentWrapper rootView,
      @NonNull ActionIconView ivIcon,
      @NonNull LinearLayout textContainer,
      @NonNull TextView tvDescription,
      @NonNull TextView tvTitle,
      @NonNull AttachmentWrapper wrappingLayout
  ) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.wrappingLayout = wrappingLayout;
  }

  @NonNull
  public final AttachmentWrapper getRootView() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root; the addView below
    // attaches it when asked.
    View root = inflater.inflate(2131624160, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id in id, which the error path reads to build the message;
      // without that assignment the message would name the previous view's id.
      id = R.id.ivIcon;
      ActionIconView ivIcon = (ActionIconView) ViewFinder.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself serves as wrappingLayout, so it needs no lookup or null check.
      AttachmentWrapper wrappingLayout = (AttachmentWrapper) rootView;

      return new LayoutAttachmentBinding((AttachmentWrapper) rootView, ivIcon, textContainer,
          tvDescription, tvTitle, wrappingLayout);
    }
    // Example: if ivIcon and textContainer resolve but tvDescription does not, id is
    // R.id.tvDescription, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
