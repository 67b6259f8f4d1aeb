/*
 * Binds the nine child views of the row_session_regular2 layout: a checkmark image, start, end,
 * subtitle, tag and title text views, a layoutHours LinearLayout, and separator and sideBar views,
 * all under a RelativeLayout root. inflate always routes through bind. bind performs nine lookups
 * in a fixed order and returns a binding only when each one succeeds. The first null lookup ends
 * the process with a NullPointerException that names the missing ID, so callers get either every
 * view or none.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowSessionRegular2Binding {
  private final RelativeLayout rootView;

  public final ImageView checkmark;

  public final TextView end;

  /**
   * Looked up by its own ID rather than taken from the root, and cast to LinearLayout, so the
   * element with the layout_hours ID must be a LinearLayout or bind throws ClassCastException.
   */
  public final LinearLayout layoutHours;

  public final View separator;

  public final View sideBar;

  public final TextView start;

  public final TextView subtitle;

  public final TextView tag;

  public final TextView title;

  private RowSessionRegular2Binding(RelativeLayout rootView, ImageView checkmark, TextView end,
      LinearLayout layoutHours, View separator, View sideBar, TextView start, TextView subtitle,
      TextView tag, TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.end = end;
    this.layoutHours = layoutHours;
    this.separator = separator;
    this.sideBar = sideBar;
    this.start = start;
    this.subtitle = subtitle;
    this.tag = tag;
    this.title = title;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowSessionRegular2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation; when attachToParent is true the
   * view is added by addView, and parent must not be null.
   */
  public static RowSessionRegular2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_session_regular2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSessionRegular2Binding bind(View rootView) {
    // Look up each required child in turn; the first missing one is reported.
    int id;
    // Checks run in field order; with nine required views, a root missing only tag passes seven
    // checks and fails the eighth.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = (ImageView) ViewFinder.findChildView(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = (TextView) ViewFinder.findChildView(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.layout_hours;
      LinearLayout layoutHours = (LinearLayout) ViewFinder.findChildView(rootView, id);
      if (layoutHours == null) {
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

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findChildView(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) ViewFinder.findChildView(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewFinder.findChildView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes after all lookups, so a wrong root type shows up only
      // once every child is present.
      return new RowSessionRegular2Binding((RelativeLayout) rootView, checkmark, end, layoutHours,
          separator, sideBar, start, subtitle, tag, title);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
