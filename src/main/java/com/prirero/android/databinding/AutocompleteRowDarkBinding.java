/*
 * Gives typed access to an inflated row made of a frame root, an icon image and a text view. The
 * inflate overloads build the view tree and hand it to bind. bind looks up each child by id and
 * either returns a binding or throws, naming the first id it could not find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.datadog.android.R;

import o.BaseFrameLayout;
import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class AutocompleteRowDarkBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private AutocompleteRowDarkBinding(@NonNull BaseFrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public final BaseFrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AutocompleteRowDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteRowDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater can derive layout params from the parent
    // without adding the view; the addView below does the attaching.
    View root = inflater.inflate(2131623971, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteRowDarkBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new AutocompleteRowDarkBinding((BaseFrameLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
