/*
 * Gives typed access to the views of a layout rooted at a RelativeLayout. inflate builds the tree
 * and passes its root to bind, which looks up eleven child views in a fixed order, stops at the
 * first one missing and throws with its resource name. Only a fully resolved set reaches the
 * private constructor, so no public field is ever null. The root is stored twice, as rootView and
 * as noteRL.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import androidx.constraintlayout.widget.Guideline;
import o.IconView;
import o.NoteParentView;
import androidx.viewbinding.ViewBindings;

public final class FragmentNoteBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseFrameLayout attachImagesLayout;

  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final IconView ivCamera;

  @NonNull
  public final IconView ivGallery;

  @NonNull
  public final NoteParentView noteParent;

  /**
   * This is the same object as rootView; bind takes it from the root by a cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout noteRL;

  @NonNull
  public final ScrollView noteScrollView;

  @NonNull
  public final View noteSeparator;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final ImageView parentIcon;

  @NonNull
  public final TextView parentTitle;

  @NonNull
  public final View popupMenuAnchor;

  /**
   * The constructor is private so that instances are created only by bind, after every reference
   * has been checked.
   */
  private FragmentNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseFrameLayout attachImagesLayout, @NonNull Guideline gCenter,
      @NonNull IconView ivCamera, @NonNull IconView ivGallery, @NonNull NoteParentView noteParent,
      @NonNull RelativeLayout noteRL, @NonNull ScrollView noteScrollView,
      @NonNull View noteSeparator, @NonNull LinearLayout notesLayout,
      @NonNull ImageView parentIcon, @NonNull TextView parentTitle,
      @NonNull View popupMenuAnchor) {
    this.rootView = rootView;
    this.attachImagesLayout = attachImagesLayout;
    this.gCenter = gCenter;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.noteParent = noteParent;
    this.noteRL = noteRL;
    this.noteScrollView = noteScrollView;
    this.noteSeparator = noteSeparator;
    this.notesLayout = notesLayout;
    this.parentIcon = parentIcon;
    this.parentTitle = parentTitle;
    this.popupMenuAnchor = popupMenuAnchor;
  }

  @NonNull
  public final View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public final RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout
    // parameters without adding it. When attachToParent is true, a non-null parent is then
    // required for addView.
    View root = inflater.inflate(2131624127, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before calling findChildViewById. When a
    // lookup returns null, the break leaves id naming exactly that view for the shared error path
    // below.
    missingId: {
      id = R.id.attachImagesLayout;
      // findChildViewById searches only the children of rootView, never rootView itself. It
      // returns null when rootView is not a ViewGroup, in which case this first lookup already
      // fails.
      BaseFrameLayout attachImagesLayout = ViewBindings.findChildViewById(rootView, R.id.attachImagesLayout);
      if (attachImagesLayout == null) {
        break missingId;
      }

      id = R.id.gCenter;
      Guideline gCenter = ViewBindings.findChildViewById(rootView, R.id.gCenter);
      if (gCenter == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      IconView ivCamera = ViewBindings.findChildViewById(rootView, R.id.ivCamera);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      IconView ivGallery = ViewBindings.findChildViewById(rootView, R.id.ivGallery);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.noteParent;
      NoteParentView noteParent = ViewBindings.findChildViewById(rootView, R.id.noteParent);
      if (noteParent == null) {
        break missingId;
      }

      // Because the lookups never match the root, it is cast instead. A root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view message.
      RelativeLayout noteRL = (RelativeLayout) rootView;

      id = R.id.noteScrollView;
      ScrollView noteScrollView = ViewBindings.findChildViewById(rootView, R.id.noteScrollView);
      if (noteScrollView == null) {
        break missingId;
      }

      id = R.id.noteSeparator;
      View noteSeparator = ViewBindings.findChildViewById(rootView, R.id.noteSeparator);
      if (noteSeparator == null) {
        break missingId;
      }

      id = R.id.notesLayout;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, R.id.notesLayout);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.parentIcon;
      ImageView parentIcon = ViewBindings.findChildViewById(rootView, R.id.parentIcon);
      if (parentIcon == null) {
        break missingId;
      }

      id = R.id.parentTitle;
      TextView parentTitle = ViewBindings.findChildViewById(rootView, R.id.parentTitle);
      if (parentTitle == null) {
        break missingId;
      }

      id = R.id.popupMenuAnchor;
      View popupMenuAnchor = ViewBindings.findChildViewById(rootView, R.id.popupMenuAnchor);
      if (popupMenuAnchor == null) {
        break missingId;
      }

      return new FragmentNoteBinding((RelativeLayout) rootView, attachImagesLayout, gCenter, ivCamera,
          ivGallery, noteParent, noteRL, noteScrollView, noteSeparator, notesLayout, parentIcon,
          parentTitle, popupMenuAnchor);
    }
    // getResourceName turns the numeric id into package:type/entry form for the message. For
    // example, the entry is ivGallery when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
