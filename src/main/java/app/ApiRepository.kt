/*
 * Runs event-sending calls on an ApiService inside a coroutine dispatcher and returns each outcome
 * as a NetworkResult instead of throwing. The two variants that take a JSON string first pass it
 * through buildAttributes, which adds fixed client fields, before making the call. All three
 * variants map results the same way. A successful response gives Success with its body, an
 * unsuccessful one gives Error with the error body text and HTTP status, and any exception thrown
 * on the way gives Error wrapping that exception.
 */
package app

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.ApiService
import java.io.IOException
import java.util.Locale
import java.util.TimeZone

class ApiRepository private constructor(
    @JvmField val strategy: ApiService,
    @JvmField val dispatcher: CoroutineDispatcher
) {
    /**
     * This is the only public constructor, so outside callers always get Dispatchers.IO, and the
     * blocking network and JSON work stays off the caller's thread.
     */
    constructor(strategy: ApiService) : this(strategy, Dispatchers.IO)

    suspend fun send(eventType: String, attributes: Map<String, Any>) =
        withContext(dispatcher) {
            try {
                val response = strategy.sendEvent(eventType, attributes)
                if (response.isSuccessful) {
                    // A successful response with a null body throws here, and the catch below
                    // turns that into an Error result.
                    NetworkResult.Success(response.body()!!)
                } else {
                    // The error body text becomes the IOException message, or null when there is
                    // no error body, and the raw status code (e.g. 404) is carried alongside it.
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    suspend fun sendWithExtras(eventType: String, attributesJson: String, extras: Map<String, Any>) =
        withContext(dispatcher) {
            try {
                val response = strategy.sendEventWithExtras(
                    eventType,
                    buildAttributes(attributesJson),
                    extras
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                // This also catches a JsonProcessingException from buildAttributes when
                // attributesJson is not valid JSON, so bad input yields an Error rather than
                // escaping to the caller.
                NetworkResult.Error(e)
            }
        }

    /**
     * This works like sendWithExtras, except that the extra map is handed to sendEventWithHeaders
     * as its third argument.
     */
    suspend fun sendWithHeaders(eventType: String, attributesJson: String, headers: Map<String, Any>) =
        withContext(dispatcher) {
            try {
                val response = strategy.sendEventWithHeaders(
                    eventType,
                    buildAttributes(attributesJson),
                    headers
                )
                if (response.isSuccessful) {
                    NetworkResult.Success(response.body()!!)
                } else {
                    NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
                }
            } catch (e: Exception) {
                NetworkResult.Error(e)
            }
        }

    /** A request's payload as query parameters (app/RequestEvent): a map as it is, an object by its JSON fields, null none. */
    fun toParams(payload: Any?): Map<String, Any> =
        payload?.let { ObjectMapperFactory.getObjectMapper().convertValue(it, object : TypeReference<Map<String, Any>>() {}) }
            ?: emptyMap()

    companion object {
        /**
         * Parses the given JSON (if any) and adds platform, environment, time zone, language and version.
         */
        @JvmStatic
        @Throws(JsonProcessingException::class)
        fun buildAttributes(attributesJson: String?): Map<String, Any> {
            // A null string starts an empty map. Parsed keys are kept, but the five fixed keys
            // below overwrite any entries with the same name: {"lang":"x","a":1} keeps a and
            // replaces lang with the default locale tag.
            val map: MutableMap<String, Any> =
                attributesJson?.let { ObjectMapperFactory.getObjectMapper().readValue(it, object : TypeReference<MutableMap<String, Any>>() {}) }
                    ?: mutableMapOf()
            map["platform"] = "android"
            map["env"] = "native"
            // The TimeZone object itself is stored here, not its ID string.
            map["timezone"] = TimeZone.getDefault()
            map["lang"] = Locale.getDefault().toLanguageTag()
            map["version"] = "2.19.1"
            return map
        }
    }
}
