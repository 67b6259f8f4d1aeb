/*
 * Binds the row_account_event layout, which has an event name, two info text views and a trash
 * icon under a BaseFrameLayout root. inflate creates the tree and delegates to bind, which checks
 * the four children in a fixed order. It builds the binding only when all four are present;
 * otherwise it throws, naming the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.ViewFinder;

public final class RowAccountEventBinding implements ViewBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView info2;

  @NonNull
  public final ImageView trash;

  private RowAccountEventBinding(@NonNull BaseFrameLayout rootView, @NonNull TextView eventName,
      @NonNull TextView info, @NonNull TextView info2, @NonNull ImageView trash) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.info = info;
    this.info2 = info2;
    this.trash = trash;
  }

  @Override
  @NonNull
  public BaseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAccountEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAccountEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the parent's layout params
    // on the root while the caller decides whether to attach. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.row_account_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAccountEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_name;
      TextView eventName = ViewFinder.findChildView(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      // The info id is read from com.datadog.android.R rather than the app's R, and the lookup
      // matches on that integer value alone.
      id = com.datadog.android.R.id.info;
      TextView info = ViewFinder.findChildView(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewFinder.findChildView(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageView trash = ViewFinder.findChildView(rootView, id);
      if (trash == null) {
        break missingId;
      }

      return new RowAccountEventBinding((BaseFrameLayout) rootView, eventName, info, info2, trash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the stored id into a package:type/entry string, so the message ends
    // with id/info2 when info2 is the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
