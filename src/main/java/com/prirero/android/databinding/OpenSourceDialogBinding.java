/*
 * Gives typed access to a layout whose LinearLayout root contains a RecyclerView, a WebView and a
 * Toolbar. The inflate overloads inflate the tree and delegate to bind. bind resolves the three
 * children by id in that order and then builds the immutable binding. A missing child makes bind
 * throw a NullPointerException naming that child's id, so a binding is never created with a null
 * view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class OpenSourceDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView policiesList;

  @NonNull
  public final WebView policyWebView;

  @NonNull
  public final Toolbar toolbar;

  private OpenSourceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView policiesList, @NonNull WebView policyWebView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.policiesList = policiesList;
    this.policyWebView = policyWebView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is what gets bound. Attaching happens
    // afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131624227, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenSourceDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.policiesList;
      // Each result is cast to its field type. A view that has the right id but a different class
      // throws ClassCastException rather than the missing-view error.
      RecyclerView policiesList = (RecyclerView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (policiesList == null) {
        break missingId;
      }

      id = R.id.policyWebView;
      WebView policyWebView = (WebView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (policyWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views. The root cast fails if the
      // root is not a LinearLayout.
      return new OpenSourceDialogBinding((LinearLayout) rootView, policiesList, policyWebView,
          toolbar);
    }
    // getResourceName turns the int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
