/*
 * An OkHttp interceptor. It lets each request proceed, then reports any 500–599 response to the
 * shared ServerErrorHandler, except when the URL contains /api/v1/info. The response is returned
 * unchanged on every path.
 */
package o

import okhttp3.Interceptor
import okhttp3.Response

class ServerErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val rawUrl = chain.request().url.toString()
        if (rawUrl.contains("/api/v1/info")) {
            // Errors on the info calls are passed on untouched
            return response
        }

        when (response.code) {
            in 500..599 -> {
                ServerErrorHandler.getInstance().onServerError()
            }
        }

        return response
    }
}
