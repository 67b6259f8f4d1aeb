/*
 * Binds the row_spotman_header layout: inflate builds the view tree, then bind finds the image and
 * title children and wraps them together with the RelativeLayout root. Binding fails with a
 * NullPointerException naming the first child it cannot find, so a returned instance always holds
 * non-null views.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import ui.ViewFinder;

public final class RowSpotmanHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private RowSpotmanHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSpotmanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpotmanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it; otherwise
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.row_spotman_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpotmanHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) ViewFinder.findViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Looked up with the title id from com.datadog.android.R, unlike image, which uses the app
      // R.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSpotmanHeaderBinding((RelativeLayout) rootView, image, title);
    }
    // id still holds the id of the lookup that failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
