/*
 * View model for a web view nav document. At construction it records whether a video breakout id
 * exists and, if the current event's settings enable auto-join for this page's type, appends an
 * AutoJoin entry to items. handleUri returns true or false for each navigated URI and calls back
 * for non-media http links it rejects. buildRequest renders the nav doc's URL and headers through
 * TemplateRenderer. Factory builds instances from DependencyProvider, and ScreenCallbackImpl ties
 * a screen's job and animation to start and stop.
 */
package o

import android.net.Uri
import core.EventHolder
import android.os.Bundle
import android.view.View
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import shared.TemplateRenderer
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import androidx.lifecycle.ViewModel as ViewModelBase
import androidx.lifecycle.AbstractSavedStateViewModelFactory as PresenterFactoryBase

class UrlFilter(
    private val mediaEvent: EventHolder,
    val writer: NdkNetworkInfoDataWriter,
    private val interceptor: RumInterceptor = DependencyProvider.interceptor.value as RumInterceptor,
    private val urlResolver: UrlResolverHolder = UrlResolverProvider as UrlResolverHolder,
    context: ViewModelContext
) : NavDocViewModel<WebViewNavDoc>(context) {

    val requestState: StateHolder<WebViewRequest> =
        StateHolders.stateOf(WebViewRequest.Empty, null)


    val items: StateHolder<List<CrashEntry>> = StateHolders.stateOf(emptyList(), null)
    val hasVideoBreakout: StateHolder<Boolean> =
        StateHolders.stateOf(false, null)
    var job: Job? = null
    var pendingUrl: String? = null
    var handle: NdkNetworkInfoDataWriter.Handle? = null

    init {
        // This must run before hasAutoJoin, which returns false while hasVideoBreakout is false;
        // navDoc being null throws here.
        hasVideoBreakout.value = !(navDoc!!.videoBreakoutId.isNullOrEmpty())
        if (hasAutoJoin()) {
            items.value += CrashEntry.AutoJoin
        }
    }

    fun handleUri(uri: Uri, onUriNotSameDomain: (Uri) -> Unit): Boolean {
        // A missing host or scheme becomes an empty string, so the checks below fail instead of
        // throwing.
        val hostname = uri.host ?: ""
        val scheme = uri.scheme ?: ""
        val url = uri.toString()

        // If hostname's domain label is the trusted name or scheme starts with 'cbl' then we trust it.
        if (hostname.substringBeforeLast('.').substringAfterLast('.') == "examplevendor" || scheme.startsWith("cbl")) {
            // The host check takes the second-to-last dot-separated label, e.g. "a.b.com" gives
            // "a.b" and then "b"; a host with no dots is compared whole.
            return true
        }

        // If url contains 'callback=' then we allow it.
        if (url.contains("callback=")) {
            // The match may fall anywhere in the URL, including the path.
            return true
        }

        // Handle url if webview is NOT configured to allow redirects.
        if (!(scheme.startsWith("http") && navDoc!!.webviewRedirectAllowed)) {
            // Handle media urls (images, video, audio).
            if (scheme.startsWith("http")) {
                // containsMatchIn looks anywhere in the content type, so "image/png" or
                // "video/mp4" both match.
                val regex = Regex("image|video|audio")

                // The guess is based only on the file extension in the URL and is null when the
                // extension is unknown.
                val contentTypeFromName = URLConnection.guessContentTypeFromName(uri.toString())
                if (contentTypeFromName != null && regex.containsMatchIn(contentTypeFromName)) {
                    return false
                }

                // Try to check mime type of the request.
                val checkUrlIsMime = try {
                    // This makes a network request; a null content type or any connection error
                    // ends in the catch and counts as not media.
                    val urlConn = URL(uri.toString()).openConnection()
                    regex.containsMatchIn(urlConn.contentType)
                } catch (e: Throwable) {
                    false
                }

                if (checkUrlIsMime) {
                    return false
                }

                onUriNotSameDomain(uri)
                return false
            } else {
                // Non-http schemes, including an empty one, are refused without invoking the
                // callback.
                return false
            }
        }

        // Reached only for schemes starting with "http" (so "https" too) when redirects are
        // allowed.
        return true
    }

    fun buildRequest(): WebViewRequest.PrireRoWebView {
        val renderVals = RenderValues()

        val url = TemplateRenderer.render(navDoc!!.url, renderVals).let {
            val ub = Uri.parse(it).buildUpon()
            // Disable the 'cbl' query flag by default.
            ub.appendQueryParameter("cbl", "false")
            ub.toString()
        }

        val requestHeaders = navDoc!!.requestHeaders
        // If two keys render to the same string, the later entry overwrites the earlier one.
        val headers = requestHeaders.asIterable().associateTo(HashMap<String, String>(requestHeaders.size)) {
            Pair(
                TemplateRenderer.render(
                    it.key,
                    renderVals
                ),
                TemplateRenderer.render(it.value.toString(), renderVals)
            )
        }

        return WebViewRequest.PrireRoWebView(navDoc!!, url, headers)
    }

    fun hasAutoJoin(): Boolean {
        if (!mediaEvent.isEventInitialized || !hasVideoBreakout.value) {
            return false
        }

        val key = fpType()
        val event = mediaEvent.event
        // A setting that is not a map falls back to an empty map, giving null here.
        val autoJoinEnabled = (event.eventSettings[key] as? Map<*, *> ?: emptyMap<Any, Any>())["auto-join"]

        // Only a real Boolean true enables auto-join; a string "true" does not.
        return autoJoinEnabled is Boolean && autoJoinEnabled
    }

    private fun fpType(): String? {
        val fpType = navDoc!!.pageParams["fp_type"] as? String
        if (fpType != null) {
            // For example, an fp_type of "live" gives the key "live-video-call".
            return java.lang.String.format("%s-video-call", fpType)
        }

        return null
    }

    fun removeEntries(timestamp: Long) {
        // Every entry with that timestamp is removed, and a new list is assigned so the state
        // holder receives a fresh value.
        items.value = items.value.filter { (it.timestamp != timestamp) }
    }

    class Factory(owner: SavedStateOwner, defaultArgs: Bundle?) : PresenterFactoryBase(owner, defaultArgs) {
        override fun <T: ViewModelBase> create(key: String, modelClass: Class<T>, context: ViewModelContext): T {
            return UrlFilter(
                DependencyProvider.eventHolder(),
                DependencyProvider.writer(),
                DependencyProvider.interceptor.value as RumInterceptor,
                UrlResolverProvider as UrlResolverHolder,
                context
            ) as T
        }
    }

    class ScreenCallbackImpl(private val screen: PreferenceScreen) : ScreenCallback {
        override fun onStop() {
            // The job is cancelled first; a view left invisible is then shown, updated and
            // animated.
            screen.job.cancel()

            if (screen.view.visibility == View.INVISIBLE) {
                screen.view.visibility = View.VISIBLE
                screen.update()
                screen.animator.start()
            }
        }

        override fun onStart() {
            // The screen is updated before its job starts.
            screen.update()
            screen.job.start()
        }
    }
}
