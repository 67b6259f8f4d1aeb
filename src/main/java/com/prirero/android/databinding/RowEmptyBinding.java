/*
 * Binds a row whose single required child is the view_empty view under a LinearLayout root.
 * inflate builds the row, and bind then captures that child or throws when it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowEmptyBinding {
    private final LinearLayout rootView;
    public final View viewEmpty;

    public final View getRoot() {
        return getRootView();
    }

    private RowEmptyBinding(LinearLayout rootView, View viewEmpty) {
        this.rootView = rootView;
        this.viewEmpty = viewEmpty;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }

    public static RowEmptyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaching happens through addView only when attachToParent is true, so that case needs a
     * non-null viewGroup.
     */
    public static RowEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624366, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * With one required child there is no missingId variable. The id is passed directly to both
     * the lookup and the error path.
     */
    public static RowEmptyBinding bind(View view) {
        View viewEmpty = ViewFinder.findChildViewById(view, R.id.view_empty);
        if (viewEmpty != null) {
            // viewEmpty is kept as a plain View, so any view type with this id is accepted. The
            // root must be a LinearLayout or the cast throws.
            return new RowEmptyBinding((LinearLayout) view, viewEmpty);
        }
        // Reached only when view_empty is not found. The message ends with that id's resource
        // name.
        String resourceName = view.getResources().getResourceName(R.id.view_empty);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
