/*
 * Binds one inflated view tree to typed fields: inflate builds the tree and hands it to bind,
 * which looks up the button and edit text children and casts the root. If a required child is
 * absent, bind throws a NullPointerException naming that child's id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import common.ViewLookup;

public final class ActionEditTextBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final BaseFrameLayout rootCL;

  private ActionEditTextBinding(@NonNull BaseFrameLayout rootView, @NonNull ImageView button,
      @NonNull EditText editText, @NonNull BaseFrameLayout rootCL) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.rootCL = rootCL;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(2131623964, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      ImageView button = (ImageView) ViewLookup.findChildView(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) ViewLookup.findChildView(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // rootCL is the root view itself, so it and getRoot() refer to the same object; a root that
      // is not a BaseFrameLayout throws ClassCastException here.
      BaseFrameLayout rootCL = (BaseFrameLayout) rootView;

      return new ActionEditTextBinding((BaseFrameLayout) rootView, button, editText, rootCL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
