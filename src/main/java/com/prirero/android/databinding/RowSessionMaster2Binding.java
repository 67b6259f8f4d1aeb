/*
 * Wraps the row_session_master2 layout, whose root is a RelativeLayout, exposing its expander
 * image, its number, start and title text views, and its separator and sideBar views. The two
 * inflate overloads differ only in whether a parent is given, and both end in bind. bind looks up
 * the six children by ID and constructs the binding only when all of them are present. A missing
 * child stops construction with a NullPointerException instead of leaving a field null.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowSessionMaster2Binding {
  private final RelativeLayout rootView;

  public final ImageView expander;

  public final TextView number;

  /**
   * Kept as a plain View because bind applies no cast to it; the same holds for sideBar, so any
   * view type with these IDs is accepted.
   */
  public final View separator;

  public final View sideBar;

  public final TextView start;

  public final TextView title;

  private RowSessionMaster2Binding(RelativeLayout rootView, ImageView expander, TextView number,
      View separator, View sideBar, TextView start, TextView title) {
    this.rootView = rootView;
    this.expander = expander;
    this.number = number;
    this.separator = separator;
    this.sideBar = sideBar;
    this.start = start;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowSessionMaster2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSessionMaster2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false even when attachToParent is true; attachment happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_session_master2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionMaster2Binding bind(View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.expander;
      ImageView expander = (ImageView) ViewFinder.findChildView(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewFinder.findChildView(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewFinder.findChildView(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.side_bar;
      View sideBar = ViewFinder.findChildView(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewFinder.findChildView(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another class throws
      // ClassCastException after the children are found.
      return new RowSessionMaster2Binding((RelativeLayout) rootView, expander, number, separator,
          sideBar, start, title);
    }
    // For example, a layout that lacks side_bar but has every other child breaks out at the fourth
    // check, and the thrown message names side_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
