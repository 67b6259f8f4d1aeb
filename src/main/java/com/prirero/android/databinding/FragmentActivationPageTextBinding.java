/*
 * Wraps one inflated layout whose LinearLayout root holds a retry button and two text views,
 * giving typed access to each. Callers either use an inflate overload, which ends in bind, or pass
 * an existing root straight to bind. bind looks up each child in a fixed order and builds the
 * instance only when all three are present; otherwise it throws, naming the first missing ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import common.ViewFinder;

public final class FragmentActivationPageTextBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the view it receives to LinearLayout,
     * so a root of any other type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView text;

    @NonNull
    public final TextView title;

    private FragmentActivationPageTextBinding(@NonNull LinearLayout rootView,
            @NonNull Button retryButton, @NonNull TextView text, @NonNull TextView title) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.text = text;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActivationPageTextBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the caller gets a detached root with no layout
        // params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActivationPageTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout root rather than the parent,
        // which is the view bind needs, while a non-null parent still supplies layout params;
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131624084, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActivationPageTextBinding bind(@NonNull View rootView) {
        // Each required view's ID is recorded before lookup so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.retryButton;
            Button retryButton = (Button) ViewFinder.findChildView(rootView, id);
            if (retryButton == null) {
                // Leaving the block here skips the remaining lookups, and id still holds this
                // button's ID, so the message below names it.
                break missingId;
            }

            id = com.datadog.android.R.id.text;
            TextView text = (TextView) ViewFinder.findChildView(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = com.datadog.android.R.id.title;
            TextView title = (TextView) ViewFinder.findChildView(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FragmentActivationPageTextBinding((LinearLayout) rootView, retryButton, text,
                    title);
        }
        // Only reached through a break; getResourceName turns the recorded numeric ID back into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
