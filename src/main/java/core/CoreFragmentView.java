/*
 * Base for a fragment's view layer that holds the owning CoreFragment, its root View and shared
 * theme and resource helpers. Subclasses use it to show snackbar messages, routed through the
 * visible bottom navigation fragment where possible, and to run lists of navigation events against
 * the fragment. The lifecycle hooks are empty defaults, and release() ends the instance's use by
 * dropping both references.
 */
package core;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import shared.Logger;

public abstract class CoreFragmentView
{
    protected static final String TAG;
    private CoreFragment fragment;
    public final ThemeHelper themeHelper;
    public View view;
    protected final ResourceProvider resource;
    
    /**
     * A null view is accepted; only a non-null one is made clickable.
     */
    public CoreFragmentView(final CoreFragment fragment, final View view) {
        this.themeHelper = ThemeHelper.getInstance();
        this.resource = ResourceProviders.get();
        this.fragment = fragment;
        this.view = view;
        if (view != null) {
            view.setClickable(true);
        }
    }
    
    public final void showMessage(final String s, final int n) {
        this.showMessage(s, n, null);
    }
    
    /**
     * Returns without showing anything when the fragment is not visible. The labelled block is
     * left by break when bottom navigation is disabled or the fragment is a fullscreen
     * NavFragment, which falls through to a snackbar on this view.
     */
    private void showMessage(final String s, final int n, final BaseTransientBottomBar.BaseCallback<AppSnackbar> callback) {
        if (!this.fragment.isVisible()) {
            return;
        }
        // Prefer the bottom navigation's snackbar when it is visible and the page is not fullscreen.
        useOwnView: {
            if (NavigationConfig.Companion.isBottomNavigationDisabled()) {
                break useOwnView;
            }
            // b is false only for a NavFragment whose nav document is fullscreen; any other
            // fragment type gives true.
            final boolean b = !(this.getFragment() instanceof NavFragment) || !((NavFragment)this.getFragment()).getNavDoc().isFullscreen();
            if (!b) {
                break useOwnView;
            }
            final BottomNavigationNavFragment bottomNavigationNavFragment = (BottomNavigationNavFragment)this.getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");
            // If no visible fragment has the tag "bottom_navigation", control also falls through
            // to this view's own snackbar.
            if (bottomNavigationNavFragment != null && bottomNavigationNavFragment.isVisible()) {
                bottomNavigationNavFragment.displaySnackbar(s, n, callback);
                return;
            }
        }
        // The callback is attached only when given; the public overload passes null, so no
        // callback is attached on that path.
        final BaseTransientBottomBar snackbar = AppSnackbar.make(this.view, s, n);
        if (callback != null) {
            snackbar.AudioAttributesCompatParcelizer(callback);
        }
        snackbar.AudioAttributesImplApi26Parcelizer();
    }
    
    /**
     * Handles events in list order: each target is resolved against renderValues, turned into a
     * navigator, and its action executed on the fragment. A failure is logged with the event's
     * target and the loop moves on, so one bad event does not stop the rest.
     */
    protected final void navigate(final List<NavEvent> list, final RenderValues renderValues) {
        for (final NavEvent navEvent : list) {
            try {
                MiscUtilsKt.toNavigator(NavTargets.resolve(navEvent.getTarget(), renderValues)).createAction().execute(this.fragment);
            }
            catch (Exception ex) {
                final StringBuilder sb = new StringBuilder("Unable to execute nav event: ");
                sb.append(navEvent.getTarget());
                Logger.log(CoreFragmentView.TAG, sb.toString(), ex);
            }
        }
    }
    
    public final ThemeHelper getThemeHelper() {
        return this.themeHelper;
    }
    
    public final ResourceProvider getResource() {
        return this.resource;
    }
    
    public final View getView() {
        return this.view;
    }
    
    public CoreFragment getFragment() {
        return this.fragment;
    }
    
    protected final FragmentManager getParentManager() {
        return this.fragment.getParentFragmentManager();
    }
    
    protected final FragmentManager getChildManager() {
        return this.fragment.getChildFragmentManager();
    }
    
    /**
     * After this, showMessage and navigate must not be called, since both dereference the
     * fragment.
     */
    public void release() {
        this.fragment = null;
        this.view = null;
    }
    
    public void onStart() {
    }
    
    protected void onStop() {
    }
    
    public void onDestroy() {
    }
    
    static {
        TAG = "CoreFragmentView";
    }
    
    /**
     * Abstract holder for a single view, for subclasses to extend.
     */
    public abstract static class ViewHolder
    {
        public final View view;
        
        public ViewHolder(final View view) {
            this.view = view;
        }
    }
}
