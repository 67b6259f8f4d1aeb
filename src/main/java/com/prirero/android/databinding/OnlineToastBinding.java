/*
 * Binds a layout with one child: a TextView under a ToastRootLayout root. inflate creates the tree
 * and hands it to bind, which checks for the text view by id. bind returns the binding, or throws
 * a NullPointerException carrying that id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;
import o.ToastRootLayout;

public final class OnlineToastBinding {
  @NonNull
  private final ToastRootLayout rootView;

  @NonNull
  public final TextView toastMessage;

  private OnlineToastBinding(@NonNull ToastRootLayout rootView, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.toastMessage = toastMessage;
  }

  @NonNull
  public ToastRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params here. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624226, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineToastBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.toast_message;
      // This is the only lookup, so any missing-view error from bind names toast_message.
      TextView toastMessage = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root that is not a ToastRootLayout throws
      // ClassCastException instead.
      return new OnlineToastBinding((ToastRootLayout) rootView, toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
