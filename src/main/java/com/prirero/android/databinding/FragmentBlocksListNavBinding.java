/*
 * Binds the blocks-list layout, whose CoordinatorLayout root holds an app bar, a collapsing
 * header, a toolbar, a RecyclerView inside a refresh layout, and post-writing controls. The
 * inflate overloads inflate the layout without attaching it, add it to the parent when asked and
 * pass it to bind. bind looks up each child in a fixed order and builds the instance only when all
 * of them are found. The first missing view stops binding with a NullPointerException naming its
 * ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.CollapsingLayout;
import o.RefreshLayout;
import o.ViewFinder;

/**
 * Class enabling to bind fragment_blocks_list_nav XML.
 */
public final class FragmentBlocksListNavBinding {
    /**
     * Same object as blocksCoordinatorLayout, because bind passes the root view to both.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    /**
     * Taken from the root view by a cast rather than by an ID lookup.
     */
    public final CoordinatorLayout blocksCoordinatorLayout;

    public final Toolbar blocksToolbar;

    public final TextView btnNewBlocks;

    public final CollapsingLayout collapsingLayout;

    public final ImageView headerImage;

    public final Button postButton;

    public final ImageView profilePicture;

    public final RecyclerView rvBlocks;

    public final RefreshLayout swipeRefreshLayout;

    public final BaseFrameLayout writeAPostContainer;

    public final FloatingActionButton writeAPostFab;

    /**
     * Get root view controlled by this class.
     */
    public final android.view.View getRoot() {
        // Returns the same CoordinatorLayout as getRootLayout, typed as View.
        return getRootLayout();
    }

    /**
     * Called only from bind once every looked-up view is non-null; rootView and
     * blocksCoordinatorLayout receive the same argument.
     */
    private FragmentBlocksListNavBinding(final CoordinatorLayout rootView, final AppBarLayout appbar,
            final CoordinatorLayout blocksCoordinatorLayout, final Toolbar blocksToolbar, final TextView btnNewBlocks,
            final CollapsingLayout collapsingLayout, final ImageView headerImage, final Button postButton,
            final ImageView profilePicture, final RecyclerView rvBlocks,
            final RefreshLayout swipeRefreshLayout, final BaseFrameLayout writeAPostContainer,
            final FloatingActionButton writeAPostFab) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.blocksCoordinatorLayout = blocksCoordinatorLayout;
        this.blocksToolbar = blocksToolbar;
        this.btnNewBlocks = btnNewBlocks;
        this.collapsingLayout = collapsingLayout;
        this.headerImage = headerImage;
        this.postButton = postButton;
        this.profilePicture = profilePicture;
        this.rvBlocks = rvBlocks;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.writeAPostContainer = writeAPostContainer;
        this.writeAPostFab = writeAPostFab;
    }

    public final CoordinatorLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflate new instance of this class for given LayoutInflater.
     */
    public static FragmentBlocksListNavBinding inflate(final LayoutInflater inflater) {
        // The inflated root comes back without a parent, so the caller must add it to a hierarchy
        // before it can be shown.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate new instance of this class for given LayoutInflater and attach it to a container.
     */
    public static FragmentBlocksListNavBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Always inflates unattached so the returned view is the layout root that bind casts; a
        // non-null root still lends it matching layout parameters.
        final View view = inflater.inflate(R.layout.fragment_blocks_list_nav, root, false);
        if (attachToRoot) {
            // root must be non-null when attachToRoot is true; otherwise this call throws
            // NullPointerException.
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind new instance of this class for given view.
     */
    public static FragmentBlocksListNavBinding bind(final View view) {
        // Tracks the ID of the view last checked so the throw after the block can name it.
        int id;
        missingId:
        {
            // Assigned up front for the first lookup; later checks set id inside their null branch
            // instead.
            id = com.prirero.sanofi17.R.id.appbar;
            final AppBarLayout appbar = (AppBarLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.appbar);
            if (appbar == null) {
                break missingId;
            }

            // The root view is the coordinator. If the root is another type, this cast throws
            // ClassCastException instead of the NullPointerException below, and it runs only once
            // appbar is found.
            final CoordinatorLayout blocksCoordinatorLayout = (CoordinatorLayout) view;
            final Toolbar blocksToolbar = (Toolbar) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.blocks_toolbar);
            if (blocksToolbar == null) {
                id = com.prirero.sanofi17.R.id.blocks_toolbar;
                break missingId;
            }
            final TextView btnNewBlocks = (TextView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.btnNewBlocks);
            if (btnNewBlocks == null) {
                id = com.prirero.sanofi17.R.id.btnNewBlocks;
                break missingId;
            }
            final CollapsingLayout collapsingLayout = (CollapsingLayout) ViewFinder.findView(
                    view, com.prirero.sanofi17.R.id.collapsing_layout);
            if (collapsingLayout == null) {
                id = com.prirero.sanofi17.R.id.collapsing_layout;
                break missingId;
            }
            final ImageView headerImage = (ImageView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.header_image);
            if (headerImage == null) {
                id = com.prirero.sanofi17.R.id.header_image;
                break missingId;
            }
            final Button postButton = (Button) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.postButton);
            if (postButton == null) {
                id = com.prirero.sanofi17.R.id.postButton;
                break missingId;
            }
            final ImageView profilePicture = (ImageView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.profile_picture);
            if (profilePicture == null) {
                id = com.prirero.sanofi17.R.id.profile_picture;
                break missingId;
            }
            final RecyclerView rvBlocks = (RecyclerView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.rvBlocks);
            if (rvBlocks == null) {
                id = com.prirero.sanofi17.R.id.rvBlocks;
                break missingId;
            }
            final RefreshLayout swipeRefreshLayout = (RefreshLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.swipeRefreshLayout);
            if (swipeRefreshLayout == null) {
                id = com.prirero.sanofi17.R.id.swipeRefreshLayout;
                break missingId;
            }
            final BaseFrameLayout writeAPostContainer = (BaseFrameLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.write_a_post_container);
            if (writeAPostContainer == null) {
                id = com.prirero.sanofi17.R.id.write_a_post_container;
                break missingId;
            }
            final FloatingActionButton writeAPostFab = (FloatingActionButton) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.write_a_post_fab);
            if (writeAPostFab == null) {
                id = com.prirero.sanofi17.R.id.write_a_post_fab;
                break missingId;
            }
            // blocksCoordinatorLayout fills both the rootView and blocksCoordinatorLayout
            // parameters.
            return new FragmentBlocksListNavBinding(blocksCoordinatorLayout, appbar, blocksCoordinatorLayout,
                    blocksToolbar, btnNewBlocks, collapsingLayout, headerImage, postButton, profilePicture,
                    rvBlocks, swipeRefreshLayout, writeAPostContainer, writeAPostFab);
        }
        // Reached only through a break, when id holds the first missing view's ID. For example, a
        // null rvBlocks leaves id equal to R.id.rvBlocks, which getResourceName expands to its
        // full resource name.
        final String missingId = view.getResources().getResourceName(id);
        // Views after the failing one are never looked up, so each exception reports one missing
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
