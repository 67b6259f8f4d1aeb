/*
 * Binds the bottom_sheet_scanner layout, caching its NestedScrollView root, a content frame, a
 * header frame, a close button and a fragment container. inflate hands the inflated root to bind,
 * which resolves each child through ViewBindings.findChildViewById in a fixed order. At the first
 * missing child it throws a NullPointerException naming that resource. The root is exposed both
 * through getRoot and through the bottomSheetNestedScrollView field.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;

import com.prirero.sanofi17.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetScannerBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final FrameLayout bottomSheetFrame;

    /**
     * Refers to the same object as rootView, because bind assigns the root itself to this field.
     */
    @NonNull
    public final NestedScrollView bottomSheetNestedScrollView;

    @NonNull
    public final ImageButton closeSheetButton;

    @NonNull
    public final FrameLayout header;

    @NonNull
    public final FragmentContainerView nav;

    private BottomSheetScannerBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout bottomSheetFrame,
            @NonNull NestedScrollView bottomSheetNestedScrollView,
            @NonNull ImageButton closeSheetButton, @NonNull FrameLayout header,
            @NonNull FragmentContainerView nav) {
        this.rootView = rootView;
        this.bottomSheetFrame = bottomSheetFrame;
        this.bottomSheetNestedScrollView = bottomSheetNestedScrollView;
        this.closeSheetButton = closeSheetButton;
        this.header = header;
        this.nav = nav;
    }

    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetScannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind sees the layout root; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.bottom_sheet_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetScannerBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so after a break getResourceName turns the missing id
        // into a readable name for the message.
        int id;
        missingId: {
            id = R.id.bottomSheetFrame;
            FrameLayout bottomSheetFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetFrame == null) {
                break missingId;
            }

            // Not looked up by id: the root itself is used, and the cast throws ClassCastException
            // if the root is not a NestedScrollView.
            NestedScrollView bottomSheetNestedScrollView = (NestedScrollView) rootView;

            id = R.id.closeSheetButton;
            ImageButton closeSheetButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeSheetButton == null) {
                break missingId;
            }

            id = R.id.header;
            FrameLayout header = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // The fragment container is found like the other children; a layout without it fails
            // here rather than when a fragment is added later.
            id = R.id.nav;
            FragmentContainerView nav = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (nav == null) {
                break missingId;
            }

            return new BottomSheetScannerBinding((NestedScrollView) rootView, bottomSheetFrame,
                    bottomSheetNestedScrollView, closeSheetButton, header, nav);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
