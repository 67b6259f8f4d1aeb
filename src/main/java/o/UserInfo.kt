package o

import android.net.Uri
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

public class UserInfo {
    @JvmField
    public var firstIndex: Int = -1

    @JvmField
    public var secondIndex: Int = -1

    @JvmField
    public var thirdIndex: Int = -1

    @JvmField
    public var fourthIndex: Int = -1

    public companion object {
        /**
         * Shows the passed [PrireRoWebView] through [AndroidView].
         * If the passed [PrireRoWebView] has no URL it will be loaded with the URL and headers from the [config].
         * The layout params will be set to `MATCH_PARENT` and JavaScript will be enabled.
         * The scripts of the nav doc in the [config] are applied to the [PrireRoWebView].
         *
         * After the [PrireRoWebView] is set up, a [WebViewUrlListener] forwards messages to [onMessage]
         * and requested URLs to the [navigator] together with [onUri].
         *
         * On every update the first pending event of the [navigator] is run on the [PrireRoWebView]
         * (reload, JavaScript or URL) and reported back to the [navigator].
         *
         * The [PrireRoWebView] follows the lifecycle of the current lifecycle owner: it is resumed and paused
         * with it and destroyed after running the disappear scripts.
         */
        @JvmStatic
        @Composable
        public fun PrireRoWebViewComposable(
            webView: PrireRoWebView,
            modifier: Modifier = Modifier.webViewDefaults(),
            navigator: WebViewNavigator,
            config: WebViewConfig,
            onUri: (Uri) -> Unit,
            onMessage: (message: String) -> Unit,
        ) {
            // A View can have only one parent, so the web view is detached from any earlier
            // container before AndroidView attaches it again.
            AndroidView(
                factory = { context ->
                    val parent: ViewParent? = webView.parent
                    val webViewParent = parent as? ViewGroup?
                    webViewParent?.removeView(webView)
                    if (webView.url.isNullOrEmpty()) {
                        // A web view that already has a page keeps it; only an empty one loads the
                        // configured URL and headers.
                        webView.loadWithHeaders(config.url, config.headers)
                    }
                    webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    webView.isActive = true
                    webView.onResume()
                    webView.setOnLoadJs(config.navDoc.onLoadJs)
                    webView.setWillAppearJs(config.navDoc.willAppearJs)
                    webView.setDidAppearJs(config.navDoc.didAppearJs)
                    webView.settings.javaScriptEnabled = true
                    if (webView.isRestored()) {
                        webView.restoreState()
                    }
                    val listener = WebViewUrlListener(
                        onMessage = onMessage,
                        navigator = navigator,
                        onUri = onUri,
                    )
                    webView.setOnUrlRequestedListener(listener)
                    webView
                },
                modifier = modifier,
                update = { webView ->
                    when (val event = navigator.pendingEvents.firstOrNull()) {
                        is WebViewEvent.Reload -> {
                            webView.reload()
                            // The event is reported only after it has been run, so the navigator
                            // does not drop it before the web view acts on it.
                            navigator.onEventHandled(event.id)
                        }

                        is WebViewEvent.EvaluateJavaScript -> {
                            webView.evaluateJs(event.script)
                            navigator.onEventHandled(event.id)
                        }

                        is WebViewEvent.LoadUrl -> {
                            webView.loadUrl(event.url)
                            navigator.onEventHandled(event.id)
                        }

                        // None and an empty list report nothing back to the navigator.
                        WebViewEvent.None -> Unit
                        null -> {
                            // Event stream is empty.
                        }
                    }
                },
            )
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the owner: if it changes, the observer is removed from the old owner and
            // added to the new one.
            DisposableEffect(lifecycleOwner) {
                val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
                    when (event) {
                        androidx.lifecycle.Lifecycle.Event.ON_RESUME -> {
                            webView.isActive = true
                            webView.onResume()
                        }

                        androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> {
                            webView.isActive = false
                            webView.onPause()
                        }

                        androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> {
                            // Disappear scripts must run before destroy(), because a destroyed web
                            // view can no longer evaluate JavaScript.
                            config.navDoc.willDisappearJs?.let { js -> webView.evaluateJs(js) }
                            config.navDoc.didDisappearJs?.let { js -> webView.evaluateJs(js) }
                            // Listeners are cleared first so no message or URL callback reaches
                            // the navigator during teardown.
                            webView.setProgressListener(null)
                            webView.setOnUrlRequestedListener(null)
                            webView.removeAllViews()
                            webView.destroy()
                        }

                        else -> Unit
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                // Leaving the composition removes the observer; it does not destroy the web view.
                LifecycleDisposable(lifecycleOwner, observer)
            }
        }
    }
}
