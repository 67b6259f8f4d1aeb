/*
 * A Kotlin no-argument function that, when invoked, posts a MenuItemUpdateRunnable for the stored
 * menu item to the UI thread of the fragment's activity.
 */
package o;

import android.app.Activity;
import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$3;

import kotlin.jvm.functions.Function0;

public final class MenuItemUiUpdater
implements Function0 {
    private NavFragment$3 fragment;
    private MenuItem menuItem;

    public MenuItemUiUpdater(NavFragment$3 navFragment$3, MenuItem menuItem) {
        this.fragment = navFragment$3;
        this.menuItem = menuItem;
    }

    @Override
    public final Object invoke() {
        NavFragment$3 navFragment$3 = this.fragment;
        MenuItem menuItem = this.menuItem;
        Activity activity = navFragment$3.this$0.getActivity();
        // Skips the update when the fragment has no activity or is detached.
        if (activity != null && navFragment$3.this$0.isAdded()) {
            activity.runOnUiThread(new MenuItemUpdateRunnable(menuItem));
        }
        // Function0 must return a value, and callers get none.
        return null;
    }
}
