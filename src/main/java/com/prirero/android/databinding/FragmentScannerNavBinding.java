/*
 * Binds a scanner navigation layout. inflate builds it from a fixed layout resource, and bind
 * finds five required children under a ConstraintLayout root, in the order bottomSheet,
 * cameraContainer, offlineBanner, pager, tabs. The bottom sheet is not kept as a raw view but
 * wrapped in its own BottomSheetScannerBinding, so the holder gives nested access to that sheet's
 * children. The first absent child ends binding with an exception naming its id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.prirero.sanofi17.R;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.compose.ui.platform.ComposeView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;

public final class FragmentScannerNavBinding {
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the bottomSheet view, not the view itself; the sheet's
   * children are reached through it.
   */
  public final BottomSheetScannerBinding bottomSheet;

  public final FrameLayout cameraContainer;

  public final ComposeView offlineBanner;

  public final ViewPager pager;

  public final TabLayout tabs;

  private FragmentScannerNavBinding(ConstraintLayout rootView,
      BottomSheetScannerBinding bottomSheet, FrameLayout cameraContainer,
      ComposeView offlineBanner, ViewPager pager, TabLayout tabs) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cameraContainer = cameraContainer;
    this.offlineBanner = offlineBanner;
    this.pager = pager;
    this.tabs = tabs;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final ConstraintLayout getRootView() {
    return rootView;
  }

  public static FragmentScannerNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentScannerNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624137, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentScannerNavBinding bind(View rootView) {
    // Each lookup records its id so a failure can report the missing view.
    int id;
    missingId: {
      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Any exception it raises leaves this method
      // before cameraContainer, offlineBanner, pager and tabs are checked.
      BottomSheetScannerBinding bottomSheet_b = BottomSheetScannerBinding.bind(bottomSheet);

      id = R.id.cameraContainer;
      FrameLayout cameraContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.offlineBanner;
      // ComposeView hosts Jetpack Compose content inside this view tree; here it is only found and
      // cast.
      ComposeView offlineBanner = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type therefore fails with ClassCastException instead of the missing-view
      // message.
      return new FragmentScannerNavBinding((ConstraintLayout) rootView, bottomSheet_b,
          cameraContainer, offlineBanner, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
