/*
 * Binds the button layout, caching a divider, an icon and a text view under a BaseFrameLayout
 * root. inflate inflates without attaching, optionally adds the root to the parent itself, and
 * passes it to bind. bind looks up the three children by id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import internal.ViewFinder;

public final class ButtonBinding {
    @NonNull
    private final BaseFrameLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private ButtonBinding(@NonNull BaseFrameLayout rootView, @NonNull View divider,
            @NonNull ImageView icon, @NonNull TextView text) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    public BaseFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so bind receives the layout root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            // Kept as a plain View, so any view type carrying this id is accepted without a cast.
            View divider = ViewFinder.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The icon and text ids come from a different package's R class than
            // com.prirero.sanofi17.R, so the layout must use those same ids for these lookups to
            // match.
            id = com.datadog.android.R.id.icon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.datadog.android.R.id.text;
            TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the layout root to be a BaseFrameLayout, otherwise
            // ClassCastException is thrown.
            return new ButtonBinding((BaseFrameLayout) rootView, divider, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
