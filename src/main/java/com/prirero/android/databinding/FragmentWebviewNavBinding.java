/*
 * Wraps a ConstraintLayout root and its single required FrameLayout child, web_view_container. The
 * lookup goes through the androidx ViewBindings.findChildViewById helper, and bind treats a null
 * result as a missing view. Both inflate overloads end in bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewNavBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id: R.id.web_view_container
   */
  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private FragmentWebviewNavBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout webViewContainer
  ) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds the root without parent layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624156, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewNavBinding bind(@NonNull View rootView) {
    int id;
    // There is only one required child, so the error path is reached only when web_view_container
    // is absent, and the message always names that id.
    missingId: {
      id = R.id.web_view_container;
      FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The root is cast only after the child is found; a root of any other type throws
      // ClassCastException.
      return new FragmentWebviewNavBinding((ConstraintLayout) rootView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
