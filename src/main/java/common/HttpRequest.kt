package common

import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import java.net.MalformedURLException

/** A GET of [url] with [headers], sent through the app's OkHttp client. */
class HttpRequest(private val url: String, private val headers: Map<String, String>) {

    /** Adds [params] to the query and sends the request; [callback] gets the answer on OkHttp's thread. */
    @Throws(MalformedURLException::class)
    fun enqueue(params: Map<String, String>?, callback: Callback) {
        val builder = (url.toHttpUrlOrNull() ?: throw MalformedURLException(url)).newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        val request = Request.Builder().url(builder.build())
        headers.forEach { (name, value) -> request.header(name, value) }
        ServiceLocator.httpClient().newCall(request.build()).enqueue(callback)
    }
}
