/*
 * Callbacks for a typed view being attached to or detached from something.
 */
package o;

import android.view.View;

public interface ViewCallback<T extends View> {
    void onAttached(T view);

    void onDetached(T view);
}
