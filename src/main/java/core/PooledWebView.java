package core;

import android.content.Context;
import android.webkit.WebView;

/** A web view held by the {@link WebViewPool}. */
public class PooledWebView extends WebView {
    public PooledWebView(Context context) {
        super(context);
    }
}
