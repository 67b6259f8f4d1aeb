/*
 * A lazily created, process-wide cache of CachedWebView instances, keyed by the hash of a (url,
 * variant) pair. getView either reuses a cached view after detaching it from its parent, or builds
 * a new view and loads the page. The new view is stored only when caching is requested.
 */
package o;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ViewCache
{
    private static ViewCache instance;
    /**
     * Keys are hash codes, so two different (url, variant) pairs with equal hashes share one
     * entry.
     */
    public Map<Integer, CachedWebView> views = new HashMap();
    /**
     * Created on the main looper, so its messages are handled on the main thread.
     */
    public Handler destroyHandler = new ViewDestroyHandler(Looper.getMainLooper());

    static {
        // Forces Bootstrap to be initialised before this class is used.
        Bootstrap bootstrap = Bootstrap.instance;
    }

    public static ViewCache getInstance()
    {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (ViewCache.class)
        {
            if (instance == null)
                instance = new ViewCache();
            return instance;
        }
    }

    public final CachedWebView getView(Context context, String url, Map<String, String> headers, boolean cached, int variant)
            throws RuntimeException {
        int key = new Pair(url, variant).hashCode();
        CachedWebView view = (CachedWebView)this.views.get(Integer.valueOf(key));
        // When cached is false, a fresh view is built and loaded every time, and it is never
        // stored.
        if ((!cached) || (view == null)) {
            view = new CachedWebView(context);
            view.loadPage(url, headers);
            if (cached) {
                if (this.views.containsKey(Integer.valueOf(key)))
                    return (CachedWebView)this.views.get(Integer.valueOf(key));
                this.views.put(Integer.valueOf(key), view);
            }
        } else {
            // A reused view may still sit in an earlier layout. It is detached so the caller can
            // attach it elsewhere.
            if (view.getParent() != null)
                ((ViewGroup)view.getParent()).removeView(view);
        }
        return view;
    }
}
