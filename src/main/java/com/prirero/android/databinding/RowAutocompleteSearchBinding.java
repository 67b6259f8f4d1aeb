/*
 * Binds an autocomplete search row made of two text views, hint and text, inside a LinearLayout
 * root. inflate creates the tree and passes its root to bind, which finds both children by id and
 * throws on the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirero.sanofi17.R;

import o.ViewFinder;

public final class RowAutocompleteSearchBinding {
    public final TextView hint;
    private final LinearLayout rootView;
    public final TextView text;

    public final View getRoot() {
        return getRootView();
    }

    private RowAutocompleteSearchBinding(LinearLayout rootView, TextView hint, TextView text) {
        this.rootView = rootView;
        this.hint = hint;
        this.text = text;
    }

    public final LinearLayout getRootView() {
        return this.rootView;
    }

    public static RowAutocompleteSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The row is never attached by the inflater. addView attaches it only when attachToParent is
     * true, which requires a non-null viewGroup.
     */
    public static RowAutocompleteSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(2131624361, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * hint is looked up before text, so when both are absent the exception names hint.
     */
    public static RowAutocompleteSearchBinding bind(View view) {
        int missingId = R.id.hint;
        TextView hint = (TextView) ViewFinder.findChildViewById(view, missingId);
        if (hint != null) {
            // The text id is taken from com.datadog.android.R, so the layout's text view must
            // carry that id.
            missingId = com.datadog.android.R.id.text;
            TextView text = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (text != null) {
                // The cast to LinearLayout happens only after both lookups succeed. A root of
                // another type throws ClassCastException here.
                return new RowAutocompleteSearchBinding((LinearLayout) view, hint, text);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
