/*
 * Binds a calendar day cell that holds the day number text, the weekday text and a selection view.
 * inflate builds the cell and passes it to bind, which checks the three children in order and
 * throws naming the first one absent. The root RelativeLayout doubles as dayLayoutContainer, so
 * one view is reachable through two fields.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowCalendarDayBinding {
    public final TextView day;
    public final RelativeLayout dayLayoutContainer;
    public final TextView dayOfWeek;
    private final RelativeLayout rootView;
    public final View selection;

    public final View getRoot() {
        return getRootView();
    }

    private RowCalendarDayBinding(RelativeLayout rootView, TextView day, RelativeLayout dayLayoutContainer, TextView dayOfWeek, View selection) {
        this.rootView = rootView;
        this.day = day;
        this.dayLayoutContainer = dayLayoutContainer;
        this.dayOfWeek = dayOfWeek;
        this.selection = selection;
    }

    public final RelativeLayout getRootView() {
        return this.rootView;
    }

    public static RowCalendarDayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching is left to addView and happens only when attachToParent is true, so that case
     * requires a non-null viewGroup.
     */
    public static RowCalendarDayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624363, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static RowCalendarDayBinding bind(View view) {
        int missingId = R.id.day;
        TextView day = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (day != null) {
            // dayLayoutContainer is the root cast, not a lookup, so it has no null check and never
            // sets missingId. The cast runs right after day is found, so a root of the wrong type
            // throws ClassCastException before dayOfWeek is checked.
            RelativeLayout dayLayoutContainer = (RelativeLayout) view;
            missingId = R.id.dayOfWeek;
            TextView dayOfWeek = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (dayOfWeek != null) {
                missingId = R.id.selection;
                // selection is kept as a plain View with no cast, so any view type with this id is
                // accepted.
                View selection = ViewFinder.findChildViewById(view, missingId);
                if (selection != null) {
                    // The same dayLayoutContainer object fills both the rootView and the
                    // dayLayoutContainer slots.
                    return new RowCalendarDayBinding(dayLayoutContainer, day, dayLayoutContainer, dayOfWeek, selection);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
