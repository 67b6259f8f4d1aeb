/*
 * Tears down the CachedWebView carried in each message's obj, on the looper given at construction.
 * Views still in use are skipped; the others are cleared, detached and destroyed.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.view.ViewParent;

final class ViewDestroyHandler extends Handler
{
    ViewDestroyHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
        CachedWebView view = (CachedWebView)message.obj;
        // A view still in use is left untouched.
        if (view.isInUse())
            return;
        view.clearCache(false);
        view.clearView();
        ViewParent parent = view.getParent();
        if ((parent != null) && ((parent instanceof ViewGroup)))
            ((ViewGroup)view.getParent()).removeView(view);
        view.destroy();
    }
}
