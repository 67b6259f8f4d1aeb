/*
 * Gives typed access to the RelativeLayout root and nine child views of the row_session_track2
 * layout. Both inflate overloads create the view tree and hand its root to bind, and bind can also
 * be called on its own for a view inflated elsewhere. bind looks the children up one by one in a
 * fixed order and calls the private constructor only once every one has been found, so a built
 * instance never holds a null view. A missing child ends binding with a NullPointerException that
 * names that child's resource.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import ui.ViewFinder;

public final class RowSessionTrack2Binding {
  /**
   * The root that bind received; the cast in bind means the layout's top element has to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView end;

  @NonNull
  public final LinearLayout layoutHours;

  @NonNull
  public final View separator;

  @NonNull
  public final View sideBar;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private RowSessionTrack2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView checkmark,
      @NonNull TextView end, @NonNull LinearLayout layoutHours, @NonNull View separator,
      @NonNull View sideBar, @NonNull TextView start, @NonNull TextView subtitle,
      @NonNull TextView tag, @NonNull TextView title) {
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

  /**
   * Returns the same object as getRootLayout, only typed as View.
   */
  @NonNull
  public final View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public final RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RowSessionTrack2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSessionTrack2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout params;
    // attaching, when asked for, happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.row_session_track2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSessionTrack2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw with id still holding that lookup's
    // value: if end is absent, id stays R.id.end and the checks from layout_hours onward never
    // run.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = (ImageView) ViewFinder.findViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.end;
      TextView end = (TextView) ViewFinder.findViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.layout_hours;
      LinearLayout layoutHours = (LinearLayout) ViewFinder.findViewById(rootView, id);
      if (layoutHours == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewFinder.findViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.side_bar;
      View sideBar = ViewFinder.findViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewFinder.findViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewFinder.findViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = (TextView) ViewFinder.findViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // title is resolved with an id from com.datadog.android.R, not the app R used above, so the
      // title view in the layout has to carry that id.
      id = com.datadog.android.R.id.title;
      TextView title = (TextView) ViewFinder.findViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowSessionTrack2Binding((RelativeLayout) rootView, checkmark, end, layoutHours,
          separator, sideBar, start, subtitle, tag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
