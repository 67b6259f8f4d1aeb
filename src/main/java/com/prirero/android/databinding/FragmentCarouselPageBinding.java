/*
 * Holds one inflated view tree and gives its root and five child views as typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, the only place
 * an instance is built, and bind throws a NullPointerException naming the first child id it cannot
 * find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import common.PageImage;
import common.ViewFinder;

public final class FragmentCarouselPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionBottom;

  @NonNull
  public final TextView captionGolden;

  @NonNull
  public final TextView captionTop;

  @NonNull
  public final PageImage image;

  @NonNull
  public final TextView title;

  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  private FragmentCarouselPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView captionBottom, @NonNull TextView captionGolden, @NonNull TextView captionTop,
      @NonNull PageImage image, @NonNull TextView title) {
    this.rootView = rootView;
    this.captionBottom = captionBottom;
    this.captionGolden = captionGolden;
    this.captionTop = captionTop;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public final LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater nothing to build layout params from, so the root's layout
    // attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is always the inflated root rather
    // than parent; a given parent only shapes the root's layout params.
    View root = inflater.inflate(2131624096, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselPageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, which is reported if it is missing.
    int id;
    missingId: {
      id = R.id.caption_bottom;
      TextView captionBottom = (TextView) ViewFinder.findChildViewById(rootView, R.id.caption_bottom);
      if (captionBottom == null) {
        break missingId;
      }

      id = R.id.caption_golden;
      TextView captionGolden = (TextView) ViewFinder.findChildViewById(rootView, R.id.caption_golden);
      if (captionGolden == null) {
        break missingId;
      }

      id = R.id.caption_top;
      TextView captionTop = (TextView) ViewFinder.findChildViewById(rootView, R.id.caption_top);
      if (captionTop == null) {
        break missingId;
      }

      id = R.id.image;
      PageImage image = (PageImage) ViewFinder.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // Unlike the others, this id is read from another package's R class, so the layout's title
      // view must carry that id.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findChildViewById(rootView, com.datadog.android.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new FragmentCarouselPageBinding((LinearLayout) rootView, captionBottom,
          captionGolden, captionTop, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
