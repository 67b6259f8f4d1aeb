/*
 * Wraps a layout whose BaseFrameLayout root holds two ImageViews, two TextViews and a plain View,
 * and exposes each as a final field. inflate builds the tree and passes it to bind. bind looks up
 * avatar, description, divider, name and overflow in that order through
 * MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer. If all five are
 * found it creates the binding; on the first null it throws a NullPointerException that names the
 * missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class PersonLayoutBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView description;

  /**
   * Kept as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView overflow;

  private PersonLayoutBinding(@NonNull BaseFrameLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView description, @NonNull View divider, @NonNull TextView name,
      @NonNull ImageView overflow) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.divider = divider;
    this.name = name;
    this.overflow = overflow;
  }

  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, which leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root itself is returned, and a given parent only lends
    // layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(2131624229, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.avatar;
      // A null lookup result jumps straight to the error path. For example, if only name is
      // missing, avatar, description and divider are found first and the message then names name.
      ImageView avatar = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, since the field is typed as View.
      View divider = MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.overflow;
      ImageView overflow = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (overflow == null) {
        break missingId;
      }

      // The root cast comes after all five lookups succeed, and it throws ClassCastException if
      // the root is not a BaseFrameLayout.
      return new PersonLayoutBinding((BaseFrameLayout) rootView, avatar, description, divider, name,
          overflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
