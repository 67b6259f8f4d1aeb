package o

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebView with JavaScript enabled that records when a page has finished loading.
 */
class LoadTrackingWebView(context: Context) : WebView(context) {
    var pageLoaded = false

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@LoadTrackingWebView.pageLoaded = true
            }
        }
    }
}
