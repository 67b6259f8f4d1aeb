/*
 * Sealed set of web view requests: either a page with navigation data, URL and parameters, or
 * Empty.
 */
package o

import com.prirero.android.models.navdoc.WebViewNavDoc

sealed interface WebViewRequest {

    data class PrireRoWebView(
        val navDoc: WebViewNavDoc,
        val url: String,
        val requestParams: HashMap<String, String>,
    ) : WebViewRequest

    object Empty : WebViewRequest
}
