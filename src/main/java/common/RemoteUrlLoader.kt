package common

import com.prirero.android.utils.ObjectMapperFactory
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One endpoint of the event server's account API ([url], from api.AccountApi): builds the JSON
 * POST of a parameter map to it; [execute] sends a request through the app's OkHttp client and
 * blocks, so callers run it on an I/O dispatcher.
 */
class RemoteUrlLoader(val url: String) {

    val headers: Headers = Headers.Builder()
        .add("Accept", "application/json")
        .build()

    fun buildRequest(parameters: Map<String, Any?>): Request {
        val body = ObjectMapperFactory.getObjectMapper().writeValueAsString(parameters)
        return Request.Builder()
            .url(url)
            .headers(headers)
            .post(body.toRequestBody(JSON))
            .build()
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        fun execute(request: Request): Response = ServiceLocator.httpClient().newCall(request).execute()
    }
}
