/*
 * Binds the block_toggle_elevated layout, whose only reference is its ElevatedLayout root; inflate
 * inflates without attaching, adds the root to the parent when asked, and hands it to bind, which
 * null-checks and wraps the view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import internal.ElevatedLayout;

public final class BlockToggleElevatedBinding {
    @NonNull
    private final ElevatedLayout rootView;

    private BlockToggleElevatedBinding(@NonNull ElevatedLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public ElevatedLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockToggleElevatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockToggleElevatedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root itself; when
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.block_toggle_elevated, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockToggleElevatedBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not an ElevatedLayout.
        return new BlockToggleElevatedBinding((ElevatedLayout) rootView);
    }
}
