/*
 * Binds a sessions navigation layout under a LinearLayout root. inflate builds the tree from a
 * fixed layout resource, and bind finds six required children through ViewFinder and stores them
 * with the root in an immutable holder. The children are a button container, a spinner container,
 * a title page indicator, a progress bar, a view pager and a toolbar. Lookups follow that order
 * and stop at the first absent child, throwing with its resource name.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TitlePageIndicator;
import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class FragmentSessionsNavBinding {
  /**
   * No field here aliases the root, so buttonContainer and toolbar are separate child views found
   * by id.
   */
  private final LinearLayout rootView;

  public final LinearLayout buttonContainer;

  public final FrameLayout containerWithSpinner;

  /**
   * The indicator and sessionsPager are only found here; this class makes no link between them.
   */
  public final TitlePageIndicator indicator;

  public final ProgressBar loadingProgressBar;

  public final ViewPager sessionsPager;

  public final LinearLayout toolbar;

  private FragmentSessionsNavBinding(LinearLayout rootView,
      LinearLayout buttonContainer, FrameLayout containerWithSpinner,
      TitlePageIndicator indicator, ProgressBar loadingProgressBar,
      ViewPager sessionsPager, LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.containerWithSpinner = containerWithSpinner;
    this.indicator = indicator;
    this.loadingProgressBar = loadingProgressBar;
    this.sessionsPager = sessionsPager;
    this.toolbar = toolbar;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final LinearLayout getRootView() {
    return rootView;
  }

  public static FragmentSessionsNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSessionsNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624140, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSessionsNavBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    missingId: {
      id = R.id.button_container;
      LinearLayout buttonContainer = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.container_with_spinner;
      FrameLayout containerWithSpinner = (FrameLayout) ViewFinder.findViewById(rootView, id);
      if (containerWithSpinner == null) {
        break missingId;
      }

      id = R.id.indicator;
      TitlePageIndicator indicator = (TitlePageIndicator) ViewFinder.findViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The id loading_progressBar is also the one the sessions list binding uses for its progress
      // bar. Each binding looks it up under its own root view.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewFinder.findViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The LinearLayout cast comes after every lookup, so a root of another type passes all six
      // checks before failing with ClassCastException.
      return new FragmentSessionsNavBinding((LinearLayout) rootView, buttonContainer,
          containerWithSpinner, indicator, loadingProgressBar, sessionsPager, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
