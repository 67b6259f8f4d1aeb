/*
 * Fetches a resource for the WebView itself and turns the result into a WebResourceResponse or
 * null, picking the path by HTTP method. A POST either uploads the first pending photo URI as
 * multipart form data through the shared HTTP client, or forwards the body and headers through the
 * module's API client. A PUT first ends the view's session when the URL contains the current
 * event's id. A JSON success is parsed and handed to the app scripts executor before being
 * returned, image and untyped bodies yield null, and errors are logged and yield null.
 */
package o

import common.ServiceLocator



import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import kotlin.io.readText
import kotlin.io.use
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import common.PrireRoApplication as AppContextHolder

class ResourceInterceptor(
    private val mimeType: String,
    private val pageUrl: String,
    private val requestUrl: String,
    private val request: WebResourceRequest,
    private val module: EventWebView,
    private val params: EventWebView.RequestParams?,
    private val holder: EventWebView.WebViewHolder
) {
    /**
     * The fetch runs in one async child of coroutineScope and is awaited at once, so this call
     * suspends until the result has been mapped.
     */
    suspend fun intercept(): WebResourceResponse? {
        return coroutineScope {
            when (val result = async {
                when (request.method) {
                    "POST" -> {
                        // Without params there is no body to send, so a POST yields null, and the
                        // null branch below then returns null.
                        if (params != null) {
                            if (request.url.lastPathSegment == "upload-photo") {
                                // Only the first pending URI is uploaded, and it is found through
                                // the activity that hosts the WebView.
                                val uri = ViewActivityUtils.findActivity(holder.webView)?.pendingUploadUris?.get(0)
                                val file = File(UriPathResolver.resolvePath(
                                    AppContextHolder.getContext(),
                                    uri!!
                                ))
                                // The file is sent as a single form part named photo, with an
                                // image/jpeg media type.
                                val body = MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart(
                                        "photo", file.name,
                                        file.asRequestBody("image/jpeg".toMediaType())
                                    )
                                    .build()
                                val request = Request.Builder()
                                    .url(requestUrl)
                                    .post(body)
                                    .build()
                                val response = ServiceLocator.httpClient.newCall(request).execute()
                                if (response.isSuccessful) {
                                    return@async NetworkResult.Success(response.body!!)
                                } else {
                                    return@async NetworkResult.Error(
                                        IOException(
                                            "Error while trying to upload the profile " +
                                                    "image"
                                        ), response.code
                                    )
                                }
                            } else {
                                val action = module.apiClient
                                withContext(action.dispatcher) {
                                    action.post(requestUrl, params.body, params.headers)
                                }
                            }
                        } else {
                            null
                        }
                    }
                    "PUT" -> {
                        // The event is a lateinit property and may not be set yet
                        val event = try {
                            holder.webView.extra.event
                        } catch (e: UninitializedPropertyAccessException) {
                            null
                        }
                        // For example, with an event id of e42 and a requestUrl of
                        // /events/e42/join, the session ends before the PUT is sent.
                        if (event != null && requestUrl.contains(event.eid)) {
                            holder.webView.sessionTracker.endSession()
                        }
                        if (params != null) {
                            val action = module.apiClient
                            withContext(action.dispatcher) {
                                action.put(requestUrl, params.body, params.headers)
                            }
                        } else {
                            null
                        }
                    }
                    else -> {
                        val action = module.apiClient
                        withContext(action.dispatcher) {
                            // Every other method goes through as a GET, with an empty header map
                            // when params is null.
                            action.get(requestUrl, params?.headers ?: mapOf())
                        }
                    }
                }
            }.await()) {
                is NetworkResult.Success -> {
                    // The whole body is read into a string before the branch, so it can be both
                    // parsed and returned.
                    val body = result.data.byteStream().bufferedReader().use(BufferedReader::readText)
                    when(result.data.contentType()?.subtype) {
                        "json" -> {
                            // The JSON is read as a generic map, and the cast below expects a JSON
                            // object at the top level.
                            val content = ObjectMapperFactory.objectMapper.readValue(body, Map::class.java)
                            ServiceLocator.getAppScriptsExecutor().handleEvents(content as Map<String, Any>)
                            // The response reuses the mimeType given to this class and states
                            // UTF-8, rather than the server's content type.
                            WebResourceResponse(
                                mimeType,
                                "UTF-8",
                                ByteArrayInputStream(body.toByteArray())
                            )
                        }
                        "jpeg", "png", "svg", "gif" -> null
                        // A body with no content type is not served.
                        null -> null
                        else -> {
                            WebResourceResponse(
                                mimeType,
                                "UTF-8",
                                ByteArrayInputStream(body.toByteArray())
                            )
                        }
                    }
                }
                // A null result comes from a POST or PUT that had no params.
                null -> null
                else -> {
                    val error = result as NetworkResult.Error
                    // The log message carries the page URL, the request URL and the HTTP code.
                    logError(error.exception, "Unable to process url: \n $pageUrl \n $requestUrl,\n" +
                            " error code: ${error.httpCode}")
                    null
                }
            }
        }
    }
}
