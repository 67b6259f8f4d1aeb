/*
 * Touch listener that hands every event to TouchInterceptor and returns its result as the consumed
 * flag.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return TouchInterceptor.onTouchEvent(motionEvent);
    }
}
