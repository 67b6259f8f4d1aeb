package o;

import android.view.MenuItem;

import com.prirero.android.fragments.utils.NavFrg;
import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private NavFrg<?> fragment;
    private NavigationBarAction action;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NavFrg<?> callback = this.fragment;
        NavigationBarAction navigationBarAction = this.action;
        // The item is disabled before dispatch so repeated taps cannot start the action again. The
        // item is enabled again once the action has been handed on.
        menuItem.setEnabled(false);
        callback.handleNavigationAction(navigationBarAction);
        menuItem.setEnabled(true);
        // Returning true consumes the click.
        return true;
    }

    public NavigationMenuItemClickListener(NavFrg<?> callback, NavigationBarAction navigationBarAction) {
        this.fragment = callback;
        this.action = navigationBarAction;
    }
}
