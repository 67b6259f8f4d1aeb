/*
 * Binds an inflated layout whose FrameLayout root holds a HintEditText and a TextInputLayout, and
 * exposes both as public final fields. inflate builds the view tree and hands it to bind. bind
 * looks up editText first, then editTextInput, and only then calls the private constructor, so a
 * returned instance always has both fields set.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import widget.HintEditText;

public final class BlockHintEditTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HintEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  /**
   * Private: bind is the only caller, and it passes children it has already null-checked.
   */
  private BlockHintEditTextBinding(@NonNull FrameLayout rootView, @NonNull HintEditText editText,
      @NonNull TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHintEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so parent only provides layout params. When attachToParent
    // is true the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(2131623985, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHintEditTextBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the missing child; if both children
    // are absent, editText is the one reported.
    int id;
    missingId: {
      id = R.id.editText;
      HintEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextInput;
      TextInputLayout editTextInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout; it runs only after
      // both children were found.
      return new BlockHintEditTextBinding((FrameLayout) rootView, editText, editTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
