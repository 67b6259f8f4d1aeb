package common

import okhttp3.HttpUrl.Companion.toHttpUrl

/** URL helpers of the network layer. */
object UrlUtils {

    /** [url] with every entry of [parameters] added as a query parameter. */
    @JvmStatic
    fun buildUrl(url: String, parameters: Map<String, String>): String {
        val builder = url.toHttpUrl().newBuilder()
        parameters.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return builder.build().toString()
    }
}
