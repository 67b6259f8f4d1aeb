package o;

import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$3;
import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private NavFragment$3 fragment;
    private NavigationBarAction action;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        NdkCrashHandler.write callback = this.fragment;
        NavigationBarAction navigationBarAction = this.action;
        // The item is disabled before dispatch so repeated taps cannot start the action again. The
        // two objects built next receive the item.
        menuItem.setEnabled(false);
        callback.this$0.handleNavigationAction(navigationBarAction, new LogsOkHttpUploaderV2(callback, menuItem), new getDataWriter$dd_sdk_android_release(callback, menuItem));
        // Returning true consumes the click.
        return true;
    }

    public NavigationMenuItemClickListener(NavFragment$3 callback, NavigationBarAction navigationBarAction) {
        this.fragment = callback;
        this.action = navigationBarAction;
    }
}
