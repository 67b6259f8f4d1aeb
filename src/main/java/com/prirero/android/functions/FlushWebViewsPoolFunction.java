/*
 * Sends every pooled web view to the pool's handler, as a message with what 0 and the view as its
 * object, then empties the pool's view map.
 */
package com.prirero.android.functions;

import android.os.Message;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import core.PooledWebView;
import core.WebViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction{

    @Override
    public void execute(Fragment fragment) {
        WebViewPool pool = WebViewPool.getInstance();
        // entrySet is a live view of the map, so clearing it at the end clears pool.views itself.
        Set<Map.Entry<Integer, PooledWebView>> entrySet = pool.views.entrySet();
        for (Map.Entry<Integer, PooledWebView> entry : entrySet) {
            PooledWebView webView = entry.getValue();
            Message msgFinishWebView = pool.handler.obtainMessage(0, webView);
            // sendToTarget only queues the message on the handler; the handler's own code deals
            // with the view.
            msgFinishWebView.sendToTarget();
        }
        entrySet.clear();
    }
}
