package app

import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ApiConfig
import common.ServiceLocator
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * The event repository's network layer: plain calls to the event server on OkHttp. The callers
 * pass full URLs (built from the event's node URL); a URL without an http(s) scheme is taken as a
 * path on the server of [ApiConfig]. JSON answers are read into maps, lists and values; every
 * failure comes back as [NetworkResult.Error] (with the HTTP code when an answer arrived).
 * The calls block: callers run them on an I/O dispatcher.
 */
class ApiClient(private val client: OkHttpClient = ServiceLocator.httpClient()) {

    /** GET [url] with [headers]. */
    fun get(url: String, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(resolve(url)).get(), headers)

    /** GET [url] with [params] as query parameters and [headers]. */
    fun get(url: String, params: Map<String, Any>, headers: Map<String, Any>): NetworkResult<Any?> {
        val builder = resolve(url).toHttpUrl().newBuilder()
        params.forEach { (name, value) -> builder.addQueryParameter(name, value.toString()) }
        return execute(Request.Builder().url(builder.build()).get(), headers)
    }

    /** POST [data] as JSON to [url] with [headers]. */
    fun post(url: String, data: Any?, headers: Map<String, String>): NetworkResult<Any?> {
        val body = ObjectMapperFactory.getObjectMapper().writeValueAsString(data ?: emptyMap<String, Any>())
        return execute(Request.Builder().url(resolve(url)).post(body.toRequestBody(JSON)), headers)
    }

    /**
     * POST [data] as JSON to [url]. Unlike [post], a failed connection throws (e.g.
     * UnknownHostException); the response comes back closed, for its status only.
     */
    fun upload(url: String, data: Any?): Response {
        val body = ObjectMapperFactory.getObjectMapper().writeValueAsString(data ?: emptyMap<String, Any>())
        return client.newCall(Request.Builder().url(resolve(url)).post(body.toRequestBody(JSON)).build()).execute().apply { close() }
    }

    /** DELETE [url] with [headers]. */
    fun delete(url: String, headers: Map<String, String>): NetworkResult<Any?> =
        execute(Request.Builder().url(resolve(url)).delete(), headers)

    /** POST a log text to [url] (no server path for logs is named in the app: the caller gives it). */
    fun sendLog(url: String, log: String): NetworkResult<Any?> =
        execute(Request.Builder().url(resolve(url)).post(log.toRequestBody(TEXT)), emptyMap<String, String>())

    /**
     * The invitations of the account holding [token]: the token is posted to [url] (the app hides
     * that path, so the caller gives it) and the answer read as an [InvitationResponse].
     */
    fun getInvitations(url: String, token: String): NetworkResult<InvitationResponse> =
        when (val result = post(url, mapOf("invitationToken" to token), emptyMap())) {
            is NetworkResult.Success -> try {
                NetworkResult.Success(
                    ObjectMapperFactory.getObjectMapper().convertValue(result.data ?: emptyMap<String, Any>(), InvitationResponse::class.java)
                )
            } catch (e: IllegalArgumentException) {
                NetworkResult.Error(e)
            }
            is NetworkResult.Error -> result
            NetworkResult.Loading -> NetworkResult.Loading
        }

    private fun execute(builder: Request.Builder, headers: Map<String, *>): NetworkResult<Any?> {
        headers.forEach { (name, value) -> if (value != null) builder.header(name, value.toString()) }
        return try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    NetworkResult.Error(IOException("HTTP ${response.code}: $text"), response.code)
                } else {
                    NetworkResult.Success(if (text.isEmpty()) null else ObjectMapperFactory.getObjectMapper().readValue(text, Any::class.java))
                }
            }
        } catch (e: IOException) {
            NetworkResult.Error(e)
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val TEXT = "text/plain; charset=utf-8".toMediaType()

        /** [url] itself when it has an http(s) scheme, else [url] as a path on the server of [ApiConfig]. */
        @JvmStatic
        fun resolve(url: String): String =
            if (url.startsWith("http://") || url.startsWith("https://")) url
            else ApiConfig.baseUrl().trimEnd('/') + "/" + url.trimStart('/')
    }
}
