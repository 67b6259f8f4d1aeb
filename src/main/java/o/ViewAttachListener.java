/*
 * Callback pair that receives the view when it is attached or detached.
 */
package o;

import android.view.View;

public interface ViewAttachListener {
    void onViewAttached(View view);

    void onViewDetached(View view);
}
