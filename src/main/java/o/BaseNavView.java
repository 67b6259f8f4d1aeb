package o;

import android.content.Context;
import android.view.View;

import com.prirero.android.fragments.NavFragment;

/**
 * The view side of a nav fragment: holds the fragment and the fragment's inflated root view, finds
 * the views (createHolder), binds and themes them (createView), and is released with the view.
 * NavViewHolder adds the nav doc, the progress bar and the toolbar.
 */
public abstract class BaseNavView {

    /**
     * The views of a nav view; subclasses add the ones they find under rootView.
     */
    public static class ViewHolder {
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
        }
    }

    private NavFragment<?, ?> fragment;

    private final View rootView;

    public BaseNavView(NavFragment<?, ?> fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public final View getRootView() {
        return rootView;
    }

    public final View rootView() {
        return rootView;
    }

    public final Context getContext() {
        return rootView.getContext();
    }

    /**
     * The owning fragment; throws once the view has been released.
     */
    public final NavFragment<?, ?> requireFragment() {
        if (fragment == null) {
            throw new IllegalStateException("The nav view " + getClass().getSimpleName() + " has been released");
        }
        return fragment;
    }

    /**
     * Finds the views; null when the nav view keeps no holder.
     */
    protected ViewHolder createHolder() {
        return null;
    }

    /**
     * Finds, binds and themes the views, and returns the root view for the fragment to show.
     */
    public View createView() {
        createHolder();
        onBind();
        applyTheme();
        return rootView;
    }

    /**
     * Fills the views found by createHolder.
     */
    protected void onBind() {
    }

    public void applyTheme() {
    }

    /**
     * Themes the content again, e.g. after the contrast mode changed.
     */
    public void reThemeBlocks() {
        applyTheme();
    }

    public void showProgress() {
    }

    /**
     * Loads and shows the content again, e.g. after the nav doc's data changed.
     */
    public void refresh() {
    }

    /**
     * Called when the fragment's data has been loaded and shown.
     */
    public void onDataLoaded() {
    }

    /**
     * Called when the fragment changed the content of the list adapter.
     */
    public void onAdapterUpdated() {
    }

    public void release() {
        fragment = null;
    }
}
