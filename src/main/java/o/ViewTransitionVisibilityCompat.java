/*
 * Sets a view's transition visibility. On API 28 it defers to the base class; on other levels it
 * calls the View method directly while that call has not failed.
 */
package o;

import android.os.Build;
import android.view.View;

class ViewTransitionVisibilityCompat extends ViewUtilsBase {
    // Cleared once the hidden View.setTransitionVisibility turns out to be missing.
    private static boolean tryHiddenSetTransitionVisibility = true;

    @Override // o.ViewUtilsBase
    public void setTransitionVisibility(View view, int i) {
        if (Build.VERSION.SDK_INT == 28) {
            super.setTransitionVisibility(view, i);
        } else if (tryHiddenSetTransitionVisibility) {
            try {
                view.setTransitionVisibility(i);
            } catch (NoSuchMethodError unused) {
                // From here on, calls on levels other than 28 do nothing.
                tryHiddenSetTransitionVisibility = false;
            }
        }
    }
}
