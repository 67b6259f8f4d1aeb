/*
 * Binds the meeting card layout: a CardView root holding title, date, time and location text, a
 * status image, a right-hand linear layout, a frame layout and a Barrier. inflate builds the
 * layout from its resource and forwards the root to bind. bind resolves every child by id in field
 * order and stops at the first one missing. The constructor only stores references, so a built
 * binding has every field non-null and tied to one inflated view tree.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.Barrier;
import o.BaseFrameLayout;
import o.CardView;
import o.ViewFinder;

public final class BlockMeetingBinding {
  private final CardView rootView;

  public final Barrier barrier1;

  public final BaseFrameLayout blockMeetingLayout;

  public final TextView dateTextView;

  public final TextView locationTextView;

  public final LinearLayout rightLinearLayout;

  /**
   * Same object as rootView: bind sets it from the cast root, not from an id lookup.
   */
  public final CardView rootCardView;

  public final ImageView statusImageView;

  public final TextView timeTextView;

  public final TextView titleTextView;

  private BlockMeetingBinding(CardView rootView, Barrier barrier1,
      BaseFrameLayout blockMeetingLayout, TextView dateTextView, TextView locationTextView,
      LinearLayout rightLinearLayout, CardView rootCardView, ImageView statusImageView,
      TextView timeTextView, TextView titleTextView) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.blockMeetingLayout = blockMeetingLayout;
    this.dateTextView = dateTextView;
    this.locationTextView = locationTextView;
    this.rightLinearLayout = rightLinearLayout;
    this.rootCardView = rootCardView;
    this.statusImageView = statusImageView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
  }

  public final View getRoot() {
    return getRootView();
  }

  public final CardView getRootView() {
    return rootView;
  }

  public static BlockMeetingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BlockMeetingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params suited to that
    // parent. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(2131623994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BlockMeetingBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that failed. The block ends in a return, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.barrier_1;
      Barrier barrier1 = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.blockMeetingLayout;
      BaseFrameLayout blockMeetingLayout = (BaseFrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (blockMeetingLayout == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      TextView locationTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.rightLinearLayout;
      LinearLayout rightLinearLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (rightLinearLayout == null) {
        break missingId;
      }

      // Taken from the root itself, so it has no id to check and cannot trigger the missing-view
      // error.
      CardView rootCardView = (CardView) rootView;

      id = R.id.statusImageView;
      ImageView statusImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new BlockMeetingBinding((CardView) rootView, barrier1, blockMeetingLayout, dateTextView,
          locationTextView, rightLinearLayout, rootCardView, statusImageView, timeTextView,
          titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message carries
    // the layout's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
