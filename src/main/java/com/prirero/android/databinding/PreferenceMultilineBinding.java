/*
 * Binds a layout whose LinearLayout root holds two TextViews and a nested LinearLayout, all found
 * by platform ids instead of the app's own ids. inflate builds the tree and passes it to bind.
 * bind looks up summary, title and widget_frame in that order and creates the binding only if all
 * three are found. The first missing view makes bind throw a NullPointerException with that id's
 * resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class PreferenceMultilineBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout widgetFrame;

  private PreferenceMultilineBinding(@NonNull LinearLayout rootView, @NonNull TextView summary,
      @NonNull TextView title, @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
    this.widgetFrame = widgetFrame;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceMultilineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which gives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceMultilineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(2131624241, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceMultilineBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // These ids come from android.R, not the app's R, so the layout must declare the framework
      // ids for bind to succeed.
      id = android.R.id.summary;
      TextView summary = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The lookup result is cast to LinearLayout, so a view with this id but of another class
      // throws ClassCastException.
      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = (LinearLayout) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new PreferenceMultilineBinding((LinearLayout) rootView, summary, title, widgetFrame);
    }
    // For a framework id, getResourceName returns an android-prefixed name, such as
    // android:id/summary when the summary view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
