/*
 * Gives typed access to a layout whose LinearLayout root holds an ImageButton and a TextView.
 * inflate builds the tree and hands it to bind. bind finds the button first and then the text
 * view, and creates the binding only when both exist. A missing child makes bind throw a
 * NullPointerException naming the id that failed.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class RemovableMessageRecipientBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView recipientName;

  private RemovableMessageRecipientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull TextView recipientName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.recipientName = recipientName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemovableMessageRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemovableMessageRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131624349, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemovableMessageRecipientBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.delete_button;
      // If both children are absent, only delete_button is reported, because this lookup comes
      // first.
      ImageButton deleteButton = (ImageButton) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      TextView recipientName = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new RemovableMessageRecipientBinding((LinearLayout) rootView, deleteButton,
          recipientName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
