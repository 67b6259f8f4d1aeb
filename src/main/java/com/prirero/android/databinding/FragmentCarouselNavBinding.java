/*
 * Binds the carousel layout: a RelativeLayout root with a ViewPager, its circle page indicator, a
 * button container, a toolbar row and a frame holding a loading spinner. The inflate overloads
 * inflate the layout unattached, add it to the parent when asked and hand it to bind. bind looks
 * up the six children in order and stops with a NullPointerException naming the first one not
 * found. Otherwise it casts the root and builds the instance. The root is exposed only through
 * rootView and its two getters.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.prirero.sanofi17.R;
import com.viewpagerindicator.CirclePageIndicator;

import o.ButtonContainerView;
import o.ViewFinder;

/**
 * Class enabling to bind fragment_carousel_nav XML.
 */
public final class FragmentCarouselNavBinding {
    /**
     * No other field refers to the root; it is reached through getRootLayout or getRoot.
     */
    private final RelativeLayout rootView;

    public final ButtonContainerView buttonContainer;

    public final CirclePageIndicator circlesIndicator;

    public final FrameLayout containerWithSpinner;

    public final ProgressBar loadingProgressBar;

    public final ViewPager pager;

    public final LinearLayout toolbar;

    /**
     * Get root view controlled by this class.
     */
    public final android.view.View getRoot() {
        // Same object as getRootLayout, typed as View.
        return getRootLayout();
    }

    /**
     * Called only from bind with every looked-up argument already checked non-null.
     */
    private FragmentCarouselNavBinding(final RelativeLayout rootView, final ButtonContainerView buttonContainer,
            final CirclePageIndicator circlesIndicator, final FrameLayout containerWithSpinner,
            final ProgressBar loadingProgressBar, final ViewPager pager, final LinearLayout toolbar) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.circlesIndicator = circlesIndicator;
        this.containerWithSpinner = containerWithSpinner;
        this.loadingProgressBar = loadingProgressBar;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    public final RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflate new instance of this class for given LayoutInflater.
     */
    public static FragmentCarouselNavBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate new instance of this class for given LayoutInflater and attach it to a container.
     */
    public static FragmentCarouselNavBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Always inflates unattached so bind gets the layout root; when attachToRoot is true, root
        // must be non-null or the next line throws NullPointerException.
        final View view = inflater.inflate(R.layout.fragment_carousel_nav, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind new instance of this class for given view.
     */
    public static FragmentCarouselNavBinding bind(final View view) {
        int id;
        missingId:
        {
            // The first two checks set id before their lookup, so their null branches only break;
            // the remaining checks assign id inside the null branch.
            id = com.prirero.sanofi17.R.id.button_container;
            final ButtonContainerView buttonContainer = (ButtonContainerView) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.button_container);
            if (buttonContainer == null) {
                break missingId;
            }
            // Overwrites the previous ID, which by now belongs to a view already found.
            id = com.prirero.sanofi17.R.id.circles_indicator;
            final CirclePageIndicator circlesIndicator = (CirclePageIndicator) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.circles_indicator);
            if (circlesIndicator == null) {
                break missingId;
            }
            final FrameLayout containerWithSpinner = (FrameLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.container_with_spinner);
            if (containerWithSpinner == null) {
                id = com.prirero.sanofi17.R.id.container_with_spinner;
                break missingId;
            }
            final ProgressBar loadingProgressBar = (ProgressBar) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.loading_progressBar);
            if (loadingProgressBar == null) {
                id = com.prirero.sanofi17.R.id.loading_progressBar;
                break missingId;
            }
            final ViewPager pager = (ViewPager) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.pager);
            if (pager == null) {
                id = com.prirero.sanofi17.R.id.pager;
                break missingId;
            }
            final LinearLayout toolbar = (LinearLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.toolbar);
            if (toolbar == null) {
                id = com.prirero.sanofi17.R.id.toolbar;
                break missingId;
            }
            // The root is cast only here, after all six lookups succeed; a root that is not a
            // RelativeLayout throws ClassCastException rather than the NullPointerException below.
            return new FragmentCarouselNavBinding((RelativeLayout) view, buttonContainer, circlesIndicator,
                    containerWithSpinner, loadingProgressBar, pager, toolbar);
        }
        // For example, a missing pager leaves id at R.id.pager, and getResourceName expands it to
        // its full name; views after the first missing one are never looked up.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
