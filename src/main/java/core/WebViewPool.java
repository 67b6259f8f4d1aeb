package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Web views kept ready for reuse, keyed by id. A message 0 to [handler] with a pooled web view
 * finishes that web view on the main thread (flushwebviewspool).
 */
public final class WebViewPool {
    private static WebViewPool instance;

    public final Map<Integer, PooledWebView> views = new ConcurrentHashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj instanceof PooledWebView) {
                ((PooledWebView) msg.obj).destroy();
            }
        }
    };

    public static synchronized WebViewPool getInstance() {
        if (instance == null) {
            instance = new WebViewPool();
        }
        return instance;
    }
}
