/*
 * Wraps the reset_app_lock_dialog layout. inflate builds the view tree and passes it to bind,
 * which finds the message text and the cancel and ok buttons under the root ConstraintLayout and
 * stores them in final fields. bind either returns an instance with every view filled in or
 * throws, so callers can use any field without a null check.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class ResetAppLockDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appLockMessage;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  private ResetAppLockDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appLockMessage, @NonNull Button cancel, @NonNull Button ok) {
    this.rootView = rootView;
    this.appLockMessage = appLockMessage;
    this.cancel = cancel;
    this.ok = ok;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetAppLockDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetAppLockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attaching is done
    // separately below. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.reset_app_lock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetAppLockDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the first view not found, for example R.id.cancel when the message exists but the
    // cancel button does not.
    missingId: {
      id = R.id.app_lock_message;
      TextView appLockMessage = ViewBindings.findChildViewById(rootView, id);
      if (appLockMessage == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new ResetAppLockDialogBinding((ConstraintLayout) rootView, appLockMessage, cancel, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
