/*
 * Binds a sessions list layout whose FrameLayout root doubles as containerWithPlaceholder. bind
 * looks up an expandable list, a progress bar and a placeholder view, then wraps the placeholder
 * in its own NoDataPlaceholderBinding. inflate builds the tree from a fixed layout resource first.
 * The first child not found ends binding with an exception naming its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentSessionsListBinding {
  private final FrameLayout rootView;

  public final FrameLayout containerWithPlaceholder;

  public final ExpandableListView list;

  public final ProgressBar loadingProgressBar;

  /**
   * Nested binding for the placeholder layout, giving access to that layout's own children.
   */
  public final NoDataPlaceholderBinding noDataPlaceholderLayout;

  private FragmentSessionsListBinding(FrameLayout rootView,
      FrameLayout containerWithPlaceholder, ExpandableListView list,
      ProgressBar loadingProgressBar,
      NoDataPlaceholderBinding noDataPlaceholderLayout) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataPlaceholderLayout = noDataPlaceholderLayout;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentSessionsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSessionsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624139, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSessionsListBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    missingId: {
      // This cast runs before any id is assigned. If it fails, ClassCastException leaves the
      // method, so the missing-view path, which reads id, is never reached with id unset.
      FrameLayout containerWithPlaceholder = (FrameLayout) rootView;

      id = R.id.list;
      ExpandableListView list = (ExpandableListView) ViewFinder.findViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.no_data_placeholder_layout;
      View noDataPlaceholderLayout = ViewFinder.findViewById(rootView, id);
      if (noDataPlaceholderLayout == null) {
        break missingId;
      }
      // The nested bind runs only after all three lookups have succeeded. A missing placeholder is
      // reported by this method, while checks on the placeholder's own children are left to
      // NoDataPlaceholderBinding.bind.
      NoDataPlaceholderBinding noDataPlaceholderLayout_b = NoDataPlaceholderBinding.bind(noDataPlaceholderLayout);

      return new FragmentSessionsListBinding((FrameLayout) rootView, containerWithPlaceholder,
          list, loadingProgressBar, noDataPlaceholderLayout_b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
