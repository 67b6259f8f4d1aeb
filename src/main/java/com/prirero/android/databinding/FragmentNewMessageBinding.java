/*
 * Binds the fragment_message layout, whose ScrollView root contains an action edit text and an
 * autocomplete field. bind looks up the two children by id, reuses the root itself as
 * newMessageSV, and only then builds the binding. A missing child ends in an exception carrying
 * its resource name, and the inflate overloads produce the tree that bind consumes.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.android.ui.views.PrireRoEditText;
import com.prirero.sanofi17.R;

import o.ActionEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ActionEditText actionEditText;

  @NonNull
  public final PrireRoEditText autocompleteContainer;

  /**
   * Same object as rootView. It is exposed under its own field but is never looked up as a child.
   */
  @NonNull
  public final ScrollView newMessageSV;

  private FragmentNewMessageBinding(@NonNull ScrollView rootView,
      @NonNull ActionEditText actionEditText, @NonNull PrireRoEditText autocompleteContainer,
      @NonNull ScrollView newMessageSV) {
    this.rootView = rootView;
    this.actionEditText = actionEditText;
    this.autocompleteContainer = autocompleteContainer;
    this.newMessageSV = newMessageSV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added to parent afterwards,
   * so parent must then be non-null.
   */
  @NonNull
  public static FragmentNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break reports the view that is missing.
    int id;
    missingId: {
      id = R.id.action_edit_text;
      ActionEditText actionEditText = (ActionEditText) ViewBindings.findChildViewById(rootView, id);
      if (actionEditText == null) {
        break missingId;
      }

      id = R.id.autocompleteContainer;
      PrireRoEditText autocompleteContainer = (PrireRoEditText) ViewBindings.findChildViewById(rootView, id);
      if (autocompleteContainer == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only beneath the root, so the root's own view is
      // taken by casting rootView. A root of another type throws ClassCastException here, not the
      // missing-view error.
      ScrollView newMessageSV = (ScrollView) rootView;

      // Reached only after both child lookups succeeded; rootView and newMessageSV pass the same
      // ScrollView.
      return new FragmentNewMessageBinding((ScrollView) rootView, actionEditText,
          autocompleteContainer, newMessageSV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
