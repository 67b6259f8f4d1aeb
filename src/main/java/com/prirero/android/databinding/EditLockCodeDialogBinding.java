/*
 * Wraps the inflated edit_lock_code_dialog tree, rooted in a ScrollView, in typed fields: a
 * subtitle and three password inputs (old, new, new confirm), each paired with its
 * TextInputLayout. Unlike the app-lock dialog binding, it holds no button fields. Both inflate
 * overloads end in bind, which resolves the seven children in a fixed order and throws on the
 * first missing one. A returned binding therefore never has a null field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import o.InputEditText;
import o.ViewFinder;

public final class EditLockCodeDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView eventLockSubtitle;

  @NonNull
  public final InputEditText newPasswordConfirmTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordConfirmTextInputLayout;

  @NonNull
  public final InputEditText newPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final InputEditText oldPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout oldPasswordTextInputLayout;

  /**
   * Private and called only from bind, after every lookup has produced a view.
   */
  private EditLockCodeDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView eventLockSubtitle,
      @NonNull InputEditText newPasswordConfirmTextInputEditText,
      @NonNull TextInputLayout newPasswordConfirmTextInputLayout,
      @NonNull InputEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout,
      @NonNull InputEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout) {
    this.rootView = rootView;
    this.eventLockSubtitle = eventLockSubtitle;
    this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
    this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
    this.newPasswordTextInputEditText = newPasswordTextInputEditText;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
    this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditLockCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditLockCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching is done separately by
    // addView. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.edit_lock_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditLockCodeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The subtitle id is event_lock_subtitle, not edit_lock_subtitle. Because it is checked
      // first, a layout missing it is reported under that name even when later views are missing
      // too.
      id = R.id.event_lock_subtitle;
      TextView eventLockSubtitle = ViewFinder.findChildViewById(rootView, R.id.event_lock_subtitle);
      if (eventLockSubtitle == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputEditText;
      // The edit field and its TextInputLayout use separate ids and separate lookups; their
      // nesting is not verified.
      InputEditText newPasswordConfirmTextInputEditText = ViewFinder.findChildViewById(rootView, R.id.newPasswordConfirmTextInputEditText);
      if (newPasswordConfirmTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputLayout;
      TextInputLayout newPasswordConfirmTextInputLayout = ViewFinder.findChildViewById(rootView, R.id.newPasswordConfirmTextInputLayout);
      if (newPasswordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputEditText;
      InputEditText newPasswordTextInputEditText = ViewFinder.findChildViewById(rootView, R.id.newPasswordTextInputEditText);
      if (newPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTextInputLayout;
      TextInputLayout newPasswordTextInputLayout = ViewFinder.findChildViewById(rootView, R.id.newPasswordTextInputLayout);
      if (newPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputEditText;
      InputEditText oldPasswordTextInputEditText = ViewFinder.findChildViewById(rootView, R.id.oldPasswordTextInputEditText);
      if (oldPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTextInputLayout;
      TextInputLayout oldPasswordTextInputLayout = ViewFinder.findChildViewById(rootView, R.id.oldPasswordTextInputLayout);
      if (oldPasswordTextInputLayout == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a ScrollView raises
      // ClassCastException rather than the NullPointerException below.
      return new EditLockCodeDialogBinding((ScrollView) rootView, eventLockSubtitle,
          newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
          newPasswordTextInputEditText, newPasswordTextInputLayout, oldPasswordTextInputEditText,
          oldPasswordTextInputLayout);
    }
    // Only a break leads here, so id is the first lookup that returned null. For example, if the
    // subtitle and both new-password views resolve but oldPasswordTextInputEditText does not, that
    // id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
