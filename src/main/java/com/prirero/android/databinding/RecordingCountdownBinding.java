/*
 * Binds a layout with one child: a TextView under a LinearLayout root. inflate creates the tree
 * and passes it to bind. bind checks for the text view by id and returns the binding, or throws a
 * NullPointerException carrying that id's resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class RecordingCountdownBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  private RecordingCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is bound. Attaching is manual and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624348, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingCountdownBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tvCountdown;
      // This is the only lookup, so any missing-view error from bind names tvCountdown.
      TextView tvCountdown = (TextView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead.
      return new RecordingCountdownBinding((LinearLayout) rootView, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
