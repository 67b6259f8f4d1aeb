/*
 * Binds the bottom-navigation layout: a BaseFrameLayout root containing a BottomNavigationBar and
 * a CoordinatorLayout for snackbars. inflate creates the layout unattached, adds it to the parent
 * when asked and calls bind. bind looks up the two children and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import o.BottomNavigationBar;
import o.ViewFinder;

/**
 * Class enabling to bind fragment_bottom_nav XML.
 */
public final class FragmentBottomNavBinding {
    /**
     * Same object as bottomLayoutContainer, because bind passes the root view to both.
     */
    private final BaseFrameLayout rootView;

    public final BaseFrameLayout bottomLayoutContainer;

    public final BottomNavigationBar bottomNavigation;

    public final CoordinatorLayout snackbarContainer;

    /**
     * Get root view controlled by this class.
     */
    public final android.view.View getRoot() {
        return getRootLayout();
    }

    private FragmentBottomNavBinding(final BaseFrameLayout rootView,
            final BaseFrameLayout bottomLayoutContainer,
            final BottomNavigationBar bottomNavigation, final CoordinatorLayout snackbarContainer) {
        this.rootView = rootView;
        this.bottomLayoutContainer = bottomLayoutContainer;
        this.bottomNavigation = bottomNavigation;
        this.snackbarContainer = snackbarContainer;
    }

    /**
     * Returns the root itself, which is also the bottomLayoutContainer field.
     */
    public final BaseFrameLayout getRootLayout() {
        return rootView;
    }

    /**
     * Inflate new instance of this class for given LayoutInflater.
     */
    public static FragmentBottomNavBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate new instance of this class for given LayoutInflater and attach it to a container.
     */
    public static FragmentBottomNavBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Inflates unattached so bind receives the layout root; root must be non-null if
        // attachToRoot is true.
        final View view = inflater.inflate(R.layout.fragment_bottom_nav, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind new instance of this class for given view.
     */
    public static FragmentBottomNavBinding bind(final View view) {
        int id;
        missingId:
        {
            // Cast before any lookup, so a root of another type throws ClassCastException before
            // the children are checked.
            final BaseFrameLayout bottomLayoutContainer = (BaseFrameLayout) view;
            // Preset here so a null bottom navigation needs only a break; the snackbar check sets
            // its own ID.
            id = com.prirero.sanofi17.R.id.bottom_navigation;
            final BottomNavigationBar bottomNavigation = (BottomNavigationBar) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.bottom_navigation);
            if (bottomNavigation == null) {
                break missingId;
            }
            final CoordinatorLayout snackbarContainer = (CoordinatorLayout) ViewFinder.findView(view,
                    com.prirero.sanofi17.R.id.snackbarContainer);
            if (snackbarContainer == null) {
                id = com.prirero.sanofi17.R.id.snackbarContainer;
                break missingId;
            }
            // The root view fills both rootView and bottomLayoutContainer.
            return new FragmentBottomNavBinding(bottomLayoutContainer, bottomLayoutContainer,
                    bottomNavigation, snackbarContainer);
        }
        // id here is the first missing child's ID, which getResourceName expands to its full
        // resource name for the message.
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
