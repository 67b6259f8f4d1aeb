/*
 * Adds JSON Accept and Content-Type headers to each outgoing OkHttp request that lacks them, then
 * sets the User-Agent from ClientInfo before passing the rebuilt request down the chain.
 */
package app

import okhttp3.Interceptor
import okhttp3.Response

class JsonHeadersInterceptor : Interceptor {

    private val jsonMediaType = "application/json"

    private val acceptHeader = "Accept"

    private val contentTypeHeader = "Content-Type"

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder()
            .apply {
                // Headers the caller already set are kept.
                if (chain.request().header(acceptHeader) == null) {
                    header(acceptHeader, jsonMediaType)
                }

                if (chain.request().header(contentTypeHeader) == null) {
                    header(contentTypeHeader, jsonMediaType)
                }

                // header() replaces any User-Agent the caller set.
                header("User-Agent", ClientInfo.getInstance().userAgent())
            }
            .build()
        )
    }
}
