/*
 * Binds the row_spotman_section_header layout, whose BaseFrameLayout root is exposed both as
 * rootView and as linearLayout2, with title as the only child looked up. inflate builds the tree
 * and calls bind, which throws a NullPointerException naming the title resource if it is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.datadog.android.R;

import o.BaseFrameLayout;
import ui.ViewFinder;

public final class RowSpotmanSectionHeaderBinding {
  @NonNull
  private final BaseFrameLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final BaseFrameLayout linearLayout2;

  @NonNull
  public final TextView title;

  private RowSpotmanSectionHeaderBinding(@NonNull BaseFrameLayout rootView,
      @NonNull BaseFrameLayout linearLayout2, @NonNull TextView title) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final BaseFrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSpotmanSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpotmanSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from the app R by its full name because the R imported here is
    // com.datadog.android.R, which supplies the title id.
    View root = inflater.inflate(com.prirero.sanofi17.R.layout.row_spotman_section_header, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpotmanSectionHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      BaseFrameLayout linearLayout2 = (BaseFrameLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSpotmanSectionHeaderBinding((BaseFrameLayout) rootView, linearLayout2, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
