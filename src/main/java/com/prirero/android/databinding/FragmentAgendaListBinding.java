/*
 * Binds a layout whose root FrameLayout also serves as a placeholder container holding an
 * empty-state description and image, a progress bar and a RecyclerView. inflate hands the inflated
 * root to bind, which casts the root first and then looks up the four children in order with the
 * androidx ViewBindings helper, throwing for the first one absent. Because two fields refer to the
 * same FrameLayout, getRoot and containerWithPlaceholder return the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.sanofi17.R;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the views of one inflated layout. The root and containerWithPlaceholder are the same
 * FrameLayout, and the other four fields are required descendants.
 */
public final class FragmentAgendaListBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as rootView, assigned from the root cast in bind rather than found by ID.
     */
    @NonNull
    public final FrameLayout containerWithPlaceholder;

    @NonNull
    public final TextView noDataDescription;

    @NonNull
    public final ImageView noDataImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentAgendaListBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout containerWithPlaceholder,
            @NonNull TextView noDataDescription, @NonNull ImageView noDataImage,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.containerWithPlaceholder = containerWithPlaceholder;
        this.noDataDescription = noDataDescription;
        this.noDataImage = noDataImage;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgendaListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so the returned view is the layout root, which is then
        // added to parent by hand; a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(2131624086, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgendaListBinding bind(@NonNull View rootView) {
        // Each required view's ID is recorded before lookup so a missing one can be reported by name.
        int id;
        missingId: {
            // containerWithPlaceholder is the root itself, so it needs no lookup or null check.
            // The cast throws ClassCastException before any child is checked if the root is not a
            // FrameLayout.
            FrameLayout containerWithPlaceholder = (FrameLayout) rootView;

            id = R.id.noDataDescription;
            // findChildViewById searches the root's children rather than matching the root itself,
            // so none of these four IDs can resolve to the FrameLayout.
            TextView noDataDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noDataDescription == null) {
                break missingId;
            }

            id = R.id.noDataImage;
            ImageView noDataImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noDataImage == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                // If only the RecyclerView is missing, the three views already found are
                // discarded, and id holds the RecyclerView's ID for the message.
                break missingId;
            }

            // The root is cast again for the first argument; both casts yield the same
            // FrameLayout, so rootView and containerWithPlaceholder end up identical.
            return new FragmentAgendaListBinding((FrameLayout) rootView,
                    containerWithPlaceholder, noDataDescription, noDataImage, progressBar,
                    recyclerView);
        }
        // Only reached by a break from the labeled block, so id names the child that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
