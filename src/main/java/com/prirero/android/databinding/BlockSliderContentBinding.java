/*
 * Binds a slider block holding a page indicator and a pager, whose views are added directly into
 * an existing parent rather than under a root of their own. inflate requires that parent, inflates
 * into it and then binds the parent itself, so getRoot returns the parent passed in.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.sanofi17.R;
import com.viewpagerindicator.CirclePageIndicator;

import o.PagerView;
import o.ViewFinder;

public final class BlockSliderContentBinding {
  private final View rootView;

  public final CirclePageIndicator blockPageIndicator;

  public final PagerView blockPager;

  private BlockSliderContentBinding(View rootView, CirclePageIndicator blockPageIndicator,
      PagerView blockPager) {
    this.rootView = rootView;
    this.blockPageIndicator = blockPageIndicator;
    this.blockPager = blockPager;
  }

  public final View getRoot() {
    return rootView;
  }

  public static BlockSliderContentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no separate addView step
    // is needed.
    inflater.inflate(2131624000, parent);
    return bind(parent);
  }

  public static BlockSliderContentBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.block_page_indicator;
      CirclePageIndicator blockPageIndicator = (CirclePageIndicator) ViewFinder.findChildViewById(rootView, id);
      if (blockPageIndicator == null) {
        break missingId;
      }

      id = R.id.block_pager;
      PagerView blockPager = (PagerView) ViewFinder.findChildViewById(rootView, id);
      if (blockPager == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, so any view that contains both children can be
      // bound.
      return new BlockSliderContentBinding(rootView, blockPageIndicator, blockPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
