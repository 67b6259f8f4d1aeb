/*
 * Requests activation data over the network and reports progress as results. fetchResults builds
 * request headers and a local IP parameter, emits Loading, then runs the call on the IO dispatcher
 * and emits either Success with the parsed body or Error with the exception and any HTTP status.
 * The two parse functions read JSON bodies into response types and can be passed in as the parser.
 */
package core

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import java.net.URI
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import o.LocaleUtils as LocaleHelper

class ActivationRepository : ResultCollector() {

    fun <R> fetchResults(
        url: String,
        branding: String,
        extraHeaders: Map<String, String>,
        parser: (ResponseBody) -> R
    ): suspend ResultEmitter.() -> Unit = {
        val headers = LinkedHashMap<String, String>().apply {
            put("Accept", "application/json")
            put("Content-Type", "application/json")
            put("branding", branding)
            put("scheme", AppEnvironment.instance().scheme())
            put("language", LocaleHelper.languageCode())
            put("deviceId", AppEnvironment.instance().deviceId())
        }

        val apiClient = ApiClient(url.normalizeUrl(), headers)

        val parameters = LinkedHashMap<String, String>().apply {
            put("localip", NetworkHelper.localIpAddress())
        }

        emit(NetworkResult.Loading)

        withContext(ioDispatcher) {
            // Declared outside the try so the catch can report the status code; it stays null if
            // execute itself throws.
            var response: Response? = null
            try {
                response =
                    apiClient.execute(extraHeaders, parameters)

                // A parser exception also lands in the catch, so the Error then carries the
                // response's status code.
                emit(NetworkResult.Success(handleResponse(response, parser)))
            } catch (e: Throwable) {
                emit(NetworkResult.Error(e, response?.code()))
            }
        }
    }

    // Paths without an http(s) scheme are resolved against the configured base URL
    fun String.normalizeUrl(): String {
        return URI(if (this.startsWith("http://") || this.startsWith("https://")) this else "${ServerConfig.baseUrl()}$this")
            .normalize()
            .toString()
    }

    fun parseDsPublicLoginExtraResponse(data: ResponseBody): DsPublicLoginExtraResponse {
        return ObjectMapperFactory.objectMapper()
            .readValue(data.byteStream(), DsPublicLoginExtraResponse::class.java)
    }

    fun parseTplInvitationResponse(data: ResponseBody): TplInvitationResponse {
        return ObjectMapperFactory.objectMapper().readValue(data.byteStream(), TplInvitationResponse::class.java)
    }

    // Adds the runnable to the executor's queue, then lets the executor run the next task
    class QueueRunnable(
        @JvmField var target: SerialExecutor,
        @JvmField var runnable: Runnable
    ) : Runnable {
        override fun run() {
            // If offer refuses the runnable, the exception is thrown before the next task is
            // scheduled.
            if (!this.target.tasks.offer(runnable)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            this.target.scheduleNext()
        }
    }
}
