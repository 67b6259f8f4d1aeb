/*
 * View click listener that passes its stored NavigationBarAction to NavigationBarController's
 * static access$5400 on each click, ignoring the clicked view.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class WindowCallbackWrapper
implements View.OnClickListener {
    private NavigationBarAction action;

    public WindowCallbackWrapper(NavigationBarAction navigationBarAction) {
        this.action = navigationBarAction;
    }

    @Override
    public final void onClick(View view) {
        NavigationBarController.access$5400(this.action);
    }
}
