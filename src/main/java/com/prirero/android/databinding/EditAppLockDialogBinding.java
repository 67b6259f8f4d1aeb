/*
 * Wraps the inflated edit_app_lock_dialog tree, rooted in a ScrollView, in typed fields: cancel
 * and ok buttons, a subtitle, and three password inputs (old, new, new confirm), each paired with
 * its TextInputLayout. The inflate overloads build the view tree and hand its root to bind. bind
 * looks up the nine children in a fixed order and throws on the first one that is missing, so any
 * binding it returns has every field set. All fields are final, so a binding stays tied to the one
 * tree it was built from.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import o.InputEditText;
import o.ViewFinder;

public final class EditAppLockDialogBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView editLockSubtitle;

  @NonNull
  public final InputEditText newPasswordConfirmTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordConfirmTextInputLayout;

  @NonNull
  public final InputEditText newPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout newPasswordTextInputLayout;

  @NonNull
  public final Button ok;

  @NonNull
  public final InputEditText oldPasswordTextInputEditText;

  @NonNull
  public final TextInputLayout oldPasswordTextInputLayout;

  /**
   * Private, so every instance comes from bind, which checks each view before calling this.
   */
  private EditAppLockDialogBinding(@NonNull ScrollView rootView, @NonNull Button cancel,
      @NonNull TextView editLockSubtitle,
      @NonNull InputEditText newPasswordConfirmTextInputEditText,
      @NonNull TextInputLayout newPasswordConfirmTextInputLayout,
      @NonNull InputEditText newPasswordTextInputEditText,
      @NonNull TextInputLayout newPasswordTextInputLayout, @NonNull Button ok,
      @NonNull InputEditText oldPasswordTextInputEditText,
      @NonNull TextInputLayout oldPasswordTextInputLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.editLockSubtitle = editLockSubtitle;
    this.newPasswordConfirmTextInputEditText = newPasswordConfirmTextInputEditText;
    this.newPasswordConfirmTextInputLayout = newPasswordConfirmTextInputLayout;
    this.newPasswordTextInputEditText = newPasswordTextInputEditText;
    this.newPasswordTextInputLayout = newPasswordTextInputLayout;
    this.ok = ok;
    this.oldPasswordTextInputEditText = oldPasswordTextInputEditText;
    this.oldPasswordTextInputLayout = oldPasswordTextInputLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). Without a parent, the root is neither attached nor
    // given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAppLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params for the root, but attaching happens through addView
    // below instead of inside the inflater call. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.edit_app_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAppLockDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the error names when several are missing. cancel is checked
      // first, so a layout lacking both cancel and ok reports cancel.
      id = R.id.cancel;
      Button cancel = ViewFinder.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.edit_lock_subtitle;
      TextView editLockSubtitle = ViewFinder.findChildViewById(rootView, R.id.edit_lock_subtitle);
      if (editLockSubtitle == null) {
        break missingId;
      }

      id = R.id.newPasswordConfirmTextInputEditText;
      // Each text field and its TextInputLayout are found separately by their own ids. Nothing
      // here checks that the field actually sits inside that layout.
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

      id = R.id.ok;
      Button ok = ViewFinder.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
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

      // The root cast runs only after all nine lookups succeed, so a root that is not a ScrollView
      // raises ClassCastException instead of the missing-view error.
      return new EditAppLockDialogBinding((ScrollView) rootView, cancel, editLockSubtitle,
          newPasswordConfirmTextInputEditText, newPasswordConfirmTextInputLayout,
          newPasswordTextInputEditText, newPasswordTextInputLayout, ok,
          oldPasswordTextInputEditText, oldPasswordTextInputLayout);
    }
    // Reached only through a break, so id is the first unresolved id. getResourceName turns it
    // into a package:type/entry name for the message, and throws Resources.NotFoundException
    // itself if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
