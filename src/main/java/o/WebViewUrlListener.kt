/*
 * Adapts callbacks: action result strings go to the message callback, and requested URIs go to the
 * navigator, whose Boolean is returned.
 */
package o

import android.net.Uri

class WebViewUrlListener(
    private val onMessage: (message: String) -> Unit,
    private val navigator: WebViewNavigator,
    private val onUri: (uri: Uri) -> Unit,
) : PrireRoWebView.OnUrlRequestedListener {

    override fun getActionResultReceiver(s: String) {
        onMessage(s)
    }

    override fun onUrlOrTextRequested(uri: Uri): Boolean {
        return navigator.onUri(uri, onUri)
    }
}
