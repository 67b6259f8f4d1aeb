/*
 * Binds a LinearLayout root that contains a HorizontalScrollView and a LinearLayout named
 * header_filter_layout, giving typed access to both. The root is stored twice, as rootView and as
 * headerFiltersContainer, and both fields hold the same instance. Either inflate overload leads
 * into bind. bind resolves the two children in order and throws NullPointerException naming the
 * first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class HeaderFiltersBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id: R.id.header_filter_layout
   */
  @NonNull
  public final LinearLayout headerFilterLayout;

  /**
   * The view with id: R.id.header_filter_scroll_view
   */
  @NonNull
  public final HorizontalScrollView headerFilterScrollView;

  /**
   * The root view.
   */
  @NonNull
  public final LinearLayout headerFiltersContainer;

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  private HeaderFiltersBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout headerFilterLayout,
      @NonNull HorizontalScrollView headerFilterScrollView,
      @NonNull LinearLayout headerFiltersContainer
  ) {
    this.rootView = rootView;
    this.headerFilterLayout = headerFilterLayout;
    this.headerFilterScrollView = headerFilterScrollView;
    this.headerFiltersContainer = headerFiltersContainer;
  }

  @NonNull
  public final LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static HeaderFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself rather
    // than the parent, which the root cast in bind depends on.
    View root = inflater.inflate(2131624157, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderFiltersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_filter_layout;
      // The layout child is looked up before the scroll view, so when both are missing the message
      // names header_filter_layout.
      LinearLayout headerFilterLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerFilterLayout == null) {
        break missingId;
      }

      id = R.id.header_filter_scroll_view;
      HorizontalScrollView headerFilterScrollView = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, id);
      if (headerFilterScrollView == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so missing children are reported before a
      // wrong root type would be.
      LinearLayout headerFiltersContainer = (LinearLayout) rootView;

      // The same cast root fills both the rootView and headerFiltersContainer slots.
      return new HeaderFiltersBinding((LinearLayout) rootView, headerFilterLayout, headerFilterScrollView, headerFiltersContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
