/*
 * A WebView that configures itself in every constructor: JavaScript on, pop-ups and multiple
 * windows allowed, plugins on, zoom with built-in controls, and file access on. When a page
 * finishes loading it notifies the registered media listener, if one is set.
 */
package o;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ScriptWebView extends WebView {

    /**
     * Set through setMediaViewListener and may stay null.
     */
    MediaViewListener mediaViewListener;

    public ScriptWebView(Context context) {
        super(context);
        configure();
    }

    public ScriptWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public ScriptWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configure() {
        WebSettings webSettings = getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setAllowFileAccess(true);

        // The listener field is read at each page finish, so a listener set after loading starts
        // is still called, and null means no notification.
        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mediaViewListener != null) {
                    mediaViewListener.onPageLoaded();
                }
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    public final void setMediaViewListener(MediaViewListener listener) {
        mediaViewListener = listener;
    }
}
