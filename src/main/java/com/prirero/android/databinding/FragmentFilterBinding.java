/*
 * Binds the fragment_filter layout to an ExpandableListView and a ProgressBar; the layout's root
 * view is itself the filtersCL field. bind casts the root directly instead of looking it up. It
 * then checks the two child ids in order and throws a NullPointerException naming the first one
 * whose lookup returned null. inflate inflates the layout and passes its root to bind.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;

import o.MediaBrowserCompat$CustomActionResultReceiver;

public final class FragmentFilterBinding {
  @androidx.annotation.NonNull
  private final o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 rootView;

  /**
   * Refers to the same object as rootView, because bind passes one instance for both constructor
   * arguments.
   */
  @androidx.annotation.NonNull
  public final o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 filtersCL;

  @androidx.annotation.NonNull
  public final android.widget.ExpandableListView filtersList;

  @androidx.annotation.NonNull
  public final android.widget.ProgressBar loadingProgressBar;

  @androidx.annotation.NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  private FragmentFilterBinding(@androidx.annotation.NonNull o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 rootView,
      @androidx.annotation.NonNull o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 filtersCL,
      @androidx.annotation.NonNull android.widget.ExpandableListView filtersList,
      @androidx.annotation.NonNull android.widget.ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.filtersCL = filtersCL;
    this.filtersList = filtersList;
    this.loadingProgressBar = loadingProgressBar;
  }

  @androidx.annotation.NonNull
  public final o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 getRootLayout() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the returned view is the layout root that bind casts; attaching
   * afterwards needs a non-null parent.
   */
  @androidx.annotation.NonNull
  public static FragmentFilterBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentFilterBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // There is no lookup or null check for the root: the passed view is cast, so a root of
      // another class fails here with ClassCastException before any child id is tried.
      o.PointerInteropFilter$pointerInputFilter$1$onCancel$1 filtersCL = (o.PointerInteropFilter$pointerInputFilter$1$onCancel$1) rootView;

      // id is first assigned here, before the first break, so the error path always has an id to
      // report.
      id = R.id.filters_list;
      android.widget.ExpandableListView filtersList = (android.widget.ExpandableListView) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      android.widget.ProgressBar loadingProgressBar = (android.widget.ProgressBar) MediaBrowserCompat$CustomActionResultReceiver.RemoteActionCompatParcelizer(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // The same object goes in as both rootView and filtersCL.
      return new FragmentFilterBinding(filtersCL, filtersCL, filtersList,
          loadingProgressBar);
    }
    // Example: if filters_list is absent, the message ends in id/filters_list and
    // loading_progressBar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
