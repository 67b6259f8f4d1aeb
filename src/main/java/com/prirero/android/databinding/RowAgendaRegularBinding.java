/*
 * Wraps one agenda row and keeps direct references to its child views, so callers can fill them
 * without looking them up again. Each instance comes from bind, either called on an existing view
 * or reached through inflate, which builds the view tree first and then hands its root to bind.
 * bind looks up every required child by id in a fixed order and stops at the first one that is
 * absent, throwing with that id's resource name. Otherwise every field is set once in the private
 * constructor and never reassigned.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.prirero.sanofi17.R;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

public final class RowAgendaRegularBinding {
    public final TextView endTime;
    public final FlexboxLayout imagesLayout;
    public final ImageView registeredCheck;
    private final FrameLayout rootView;
    public final FrameLayout rowAgendaContainer;
    public final TextView startTime;
    public final TextView subtitle;
    public final FlexboxLayout tagsLayout;
    public final TextView title;

    /**
     * Returns the same object as getRootView, widened to View.
     */
    public final View getRoot() {
        return getRootView();
    }

    private RowAgendaRegularBinding(FrameLayout rootView, TextView endTime, FlexboxLayout imagesLayout, ImageView registeredCheck, FrameLayout rowAgendaContainer, TextView startTime, TextView subtitle, FlexboxLayout tagsLayout, TextView title) {
        this.rootView = rootView;
        this.endTime = endTime;
        this.imagesLayout = imagesLayout;
        this.registeredCheck = registeredCheck;
        this.rowAgendaContainer = rowAgendaContainer;
        this.startTime = startTime;
        this.subtitle = subtitle;
        this.tagsLayout = tagsLayout;
        this.title = title;
    }

    public final FrameLayout getRootView() {
        return this.rootView;
    }

    public static RowAgendaRegularBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach the row. A non-null viewGroup still supplies layout
     * parameters, and attaching is done afterwards with addView only when attachToParent is true.
     * Passing attachToParent true with a null viewGroup fails at addView. The one-argument
     * overload avoids this by passing null with false.
     */
    public static RowAgendaRegularBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624359, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in missingId, so a null result falls through the nesting to
     * the throw with missingId naming that view. For example, if endTime and imagesLayout are
     * found but registeredCheck is not, missingId still holds R.id.registeredCheck and the message
     * ends with its resource name.
     */
    public static RowAgendaRegularBinding bind(View view) {
        int missingId = R.id.endTime;
        TextView endTime = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (endTime != null) {
            missingId = R.id.imagesLayout;
            FlexboxLayout imagesLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, missingId);
            if (imagesLayout != null) {
                missingId = R.id.registeredCheck;
                ImageView registeredCheck = (ImageView) ViewBindings.findChildViewById(view, missingId);
                if (registeredCheck != null) {
                    // The root itself serves as rowAgendaContainer, so this is a cast rather than
                    // a lookup and can never be reported missing. A root that is not a FrameLayout
                    // throws ClassCastException here instead.
                    FrameLayout rowAgendaContainer = (FrameLayout) view;
                    missingId = R.id.startTime;
                    TextView startTime = (TextView) ViewBindings.findChildViewById(view, missingId);
                    if (startTime != null) {
                        missingId = R.id.subtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (subtitle != null) {
                            missingId = R.id.tagsLayout;
                            FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, missingId);
                            if (tagsLayout != null) {
                                // The title id comes from com.datadog.android.R rather than the
                                // app's own R class, so the layout's title view must carry that id
                                // for the lookup to succeed.
                                missingId = com.datadog.android.R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (title != null) {
                                    // rowAgendaContainer is passed twice, as the root and as the
                                    // container field, so both refer to the same view.
                                    return new RowAgendaRegularBinding(rowAgendaContainer, endTime, imagesLayout, registeredCheck, rowAgendaContainer, startTime, subtitle, tagsLayout, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if the id is not among the resources.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
