/*
 * Binds the list navigation layout, whose root is a RefreshRootLayout, to a holder with final
 * fields for a button container, fast scroller, header filters, list, progress bar and toolbar.
 * inflate builds the tree detached and adds it to the parent if asked, then bind resolves each
 * child by id; the included header filters view gets its own HeaderFiltersBinding. getRoot and
 * getRootLayout return the root with no further work.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.sanofi17.R;

import o.ButtonContainerView;
import o.FastScrollerView;
import o.RefreshRootLayout;
import o.ViewFinder;

public final class FragmentListNavBinding {
  private final RefreshRootLayout rootView;

  public final ButtonContainerView buttonContainer;

  public final FastScrollerView fastScroller;

  public final HeaderFiltersBinding headerFiltersContainer;

  public final RecyclerView list;

  public final ProgressBar loadingProgressBar;

  /**
   * The same object as the root, because bind casts the root itself instead of looking up a child.
   */
  public final RefreshRootLayout swipeRefreshLayout;

  public final FrameLayout toolbar;

  public final View getRoot() {
    return getRootLayout();
  }

  private FragmentListNavBinding(RefreshRootLayout rootView,
      ButtonContainerView buttonContainer, FastScrollerView fastScroller,
      HeaderFiltersBinding headerFiltersContainer, RecyclerView list,
      ProgressBar loadingProgressBar, RefreshRootLayout swipeRefreshLayout,
      FrameLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.fastScroller = fastScroller;
    this.headerFiltersContainer = headerFiltersContainer;
    this.list = list;
    this.loadingProgressBar = loadingProgressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  public final RefreshRootLayout getRootLayout() {
    return rootView;
  }

  public static FragmentListNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentListNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView afterwards, so bind gets the layout root; passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_list_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in a fixed order, and id holds the current lookup, so the exception
   * names the first missing view. A root that is not a RefreshRootLayout fails the cast at the
   * swipe refresh step instead.
   */
  public static FragmentListNavBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_container;
      ButtonContainerView buttonContainer = (ButtonContainerView) ViewFinder.findChild(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.fast_scroller;
      FastScrollerView fastScroller = (FastScrollerView) ViewFinder.findChild(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }
      id = R.id.header_filters_container;
      View header_filters_container = ViewFinder.findChild(rootView, id);
      if (header_filters_container == null) {
        break missingId;
      }
      // The included header view is wrapped in its own binding, which exposes its children to
      // callers.
      HeaderFiltersBinding headerFiltersContainer = HeaderFiltersBinding.bind(header_filters_container);
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewFinder.findChild(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findChild(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      RefreshRootLayout swipeRefreshLayout = (RefreshRootLayout) rootView;
      id = R.id.toolbar;
      FrameLayout toolbar = (FrameLayout) ViewFinder.findChild(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new FragmentListNavBinding(swipeRefreshLayout, buttonContainer, fastScroller,
          headerFiltersContainer, list, loadingProgressBar, swipeRefreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
