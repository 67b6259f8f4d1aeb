/*
 * Binds the same two children as the plain hint-edit-text binding, but requires the root to be an
 * ElevatedRootView. inflate hands the new tree to bind. bind looks up editText, then
 * editTextInput, and throws naming the first one that is absent. Only after both are found does it
 * cast the root and build the instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import widget.ElevatedRootView;
import widget.HintEditText;

public final class BlockHintEditTextElevatedBinding implements ViewBinding {
  @NonNull
  private final ElevatedRootView rootView;

  @NonNull
  public final HintEditText editText;

  @NonNull
  public final TextInputLayout editTextInput;

  private BlockHintEditTextElevatedBinding(@NonNull ElevatedRootView rootView,
      @NonNull HintEditText editText, @NonNull TextInputLayout editTextInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextInput = editTextInput;
  }

  @Override
  @NonNull
  public ElevatedRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root view itself is returned; attaching is done by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131623986, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockHintEditTextElevatedBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it holds the ID of the child that was not found.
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

      // The root cast comes last, so a missing child is reported before a wrong root type could
      // raise ClassCastException.
      return new BlockHintEditTextElevatedBinding((ElevatedRootView) rootView, editText,
          editTextInput);
    }
    // getResourceName gives the full resource name, so the message identifies the view by name
    // rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
