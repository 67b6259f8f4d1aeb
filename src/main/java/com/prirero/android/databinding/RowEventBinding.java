/*
 * Binds an event row under a RootContainer root. The row holds a title, dates, a location, a
 * username, an icon, two LinearLayout wrappers for the dates and the location, and a
 * notInstalledOverlay view. inflate builds the tree and passes its root to bind. bind checks eight
 * children in a fixed sequence, recording each id in missingId before the lookup, and constructs
 * the binding only when every one is present. Otherwise it throws naming the first absent id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.RootContainer;
import o.ViewFinder;

public final class RowEventBinding {
    public final TextView eventDates;
    public final ImageView eventIcon;
    public final TextView eventLocation;
    public final TextView eventUsername;
    public final LinearLayout llEventDates;
    public final LinearLayout llEventLocation;
    public final View notInstalledOverlay;
    private final RootContainer rootView;
    public final TextView title;

    public final View getRoot() {
        return getRootView();
    }

    private RowEventBinding(RootContainer rootView, TextView eventDates, ImageView eventIcon, TextView eventLocation, TextView eventUsername, LinearLayout llEventDates, LinearLayout llEventLocation, View notInstalledOverlay, TextView title) {
        this.rootView = rootView;
        this.eventDates = eventDates;
        this.eventIcon = eventIcon;
        this.eventLocation = eventLocation;
        this.eventUsername = eventUsername;
        this.llEventDates = llEventDates;
        this.llEventLocation = llEventLocation;
        this.notInstalledOverlay = notInstalledOverlay;
        this.title = title;
    }

    public final RootContainer getRootView() {
        return this.rootView;
    }

    public static RowEventBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches the row. addView does so only when attachToParent is true, which
     * then needs a non-null viewGroup.
     */
    public static RowEventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624367, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookup order is eventDates, eventIcon, eventLocation, eventUsername, llEventDates,
     * llEventLocation, notInstalledOverlay, title. If the first six exist but notInstalledOverlay
     * does not, missingId holds R.id.notInstalledOverlay and the title lookup is skipped. The
     * message then names the overlay.
     */
    public static RowEventBinding bind(View view) {
        int missingId = R.id.eventDates;
        TextView eventDates = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (eventDates != null) {
            missingId = R.id.eventIcon;
            ImageView eventIcon = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (eventIcon != null) {
                missingId = R.id.eventLocation;
                TextView eventLocation = (TextView) ViewFinder.findChildViewById(view, missingId);
                if (eventLocation != null) {
                    missingId = R.id.eventUsername;
                    TextView eventUsername = (TextView) ViewFinder.findChildViewById(view, missingId);
                    if (eventUsername != null) {
                        missingId = R.id.llEventDates;
                        LinearLayout llEventDates = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
                        if (llEventDates != null) {
                            missingId = R.id.llEventLocation;
                            LinearLayout llEventLocation = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
                            if (llEventLocation != null) {
                                missingId = R.id.notInstalledOverlay;
                                // notInstalledOverlay is stored as a plain View, so any view type
                                // with this id is accepted.
                                View notInstalledOverlay = ViewFinder.findChildViewById(view, missingId);
                                if (notInstalledOverlay != null) {
                                    // The title id is taken from com.datadog.android.R, so the
                                    // layout's title view must carry that id.
                                    missingId = com.datadog.android.R.id.title;
                                    TextView title = (TextView) ViewFinder.findChildViewById(view, missingId);
                                    if (title != null) {
                                        // The root is cast to RootContainer only here, after every
                                        // child is found. A root of another type throws
                                        // ClassCastException instead of the missing-view message.
                                        return new RowEventBinding((RootContainer) view, eventDates, eventIcon, eventLocation, eventUsername, llEventDates, llEventLocation, notInstalledOverlay, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName itself throws Resources.NotFoundException if missingId is not a known
        // resource, and that exception replaces the NullPointerException.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
