/*
 * Binds the blocks-nav layout, whose ScrollContainer root holds a blocks container, a post button
 * and a post container. Both inflate overloads lead to bind. bind looks up the three children,
 * throws a NullPointerException naming the first one that is missing, and otherwise builds the
 * instance.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prirero.sanofi17.R;

import o.ScrollContainer;
import o.ViewFinder;

/**
 * Class enabling to bind fragment_blocks_nav XML.
 */
public final class FragmentBlocksNavBinding {
    /**
     * Same object as scroller, because bind hands the root view to both.
     */
    private final ScrollContainer rootView;

    public final RelativeLayout blocksContainer;

    public final Button postButton;

    public final FrameLayout postContainer;

    public final ScrollContainer scroller;

    /**
     * Get root view controlled by this class.
     */
    public final android.view.View getRoot() {
        // Returns the same ScrollContainer as getRootLayout, typed as View.
        return getRootLayout();
    }

    private FragmentBlocksNavBinding(final ScrollContainer rootView, final RelativeLayout blocksContainer,
            final Button postButton, final FrameLayout postContainer, final ScrollContainer scroller) {
        this.rootView = rootView;
        this.blocksContainer = blocksContainer;
        this.postButton = postButton;
        this.postContainer = postContainer;
        this.scroller = scroller;
    }

    public final ScrollContainer getRootLayout() {
        return rootView;
    }

    /**
     * Inflate new instance of this class for given LayoutInflater.
     */
    public static FragmentBlocksNavBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate new instance of this class for given LayoutInflater and attach it to a container.
     */
    public static FragmentBlocksNavBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Inflates unattached so the layout root comes back to bind; attaching, if asked, happens
        // on the next line and needs a non-null root.
        final View view = inflater.inflate(R.layout.fragment_blocks_nav, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind new instance of this class for given view.
     */
    public static FragmentBlocksNavBinding bind(final View view) {
        int id;
        missingId:
        {
            // Preset for the first lookup; the two later checks assign their IDs only when their
            // view is null.
            id = com.prirero.sanofi17.R.id.blocks_container;
            final RelativeLayout blocksContainer = (RelativeLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.blocks_container);
            if (blocksContainer == null) {
                break missingId;
            }
            final Button postButton = (Button) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.post_button);
            if (postButton == null) {
                id = com.prirero.sanofi17.R.id.post_button;
                break missingId;
            }
            final FrameLayout postContainer = (FrameLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.post_container);
            if (postContainer == null) {
                id = com.prirero.sanofi17.R.id.post_container;
                break missingId;
            }
            // The cast happens last, after all lookups succeed; a root of another type throws
            // ClassCastException here.
            final ScrollContainer screen = (ScrollContainer) view;
            // screen is passed as both rootView and scroller.
            return new FragmentBlocksNavBinding(screen, blocksContainer, postButton, postContainer,
                    screen);
        }
        // For example, a missing post_container leaves id at R.id.post_container, and its full
        // resource name ends the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
