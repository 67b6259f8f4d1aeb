/*
 * Sends analytics events to a URL built from the repository's active event. Events whose upload
 * fails with UnknownHostException are kept in a store, and uploadEvents later resends them in one
 * batch. handleEvent accepts an event at once and does the network work in a coroutine on the
 * injected scope and dispatcher; the caller runs the suspend function uploadEvents itself.
 */
package app

import common.ServiceLocator

import android.content.Context
import android.net.Uri

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OfflineEventHandler private constructor(
    private val eventMapper: EventRepository,
    private val serializer: ApiClient,
    private val mapper: ObjectMapper,
    private val scope: CoroutineScope,
    private val networkInfoFile: OfflineEventStore,
    private val dispatcher: CoroutineDispatcher
) : DdModifier {

    /**
     * Production wiring takes the shared repository and scope from ServiceLocator and uploads on
     * Dispatchers.IO; the injectable primary constructor is private.
     */
    constructor() : this(
        eventMapper = ServiceLocator.eventRepository(),
        serializer = ApiClient(),
        mapper = ObjectMapperFactory.getObjectMapper(),
        scope = ServiceLocator.applicationScope,
        networkInfoFile = OfflineEventStore(),
        dispatcher = Dispatchers.IO
    )

    /**
     * Returns true once an eligible event is queued, not when it is delivered; it returns false
     * with no endpoint, no active event, another event type or doNotTrack set.
     */
    override fun handleEvent(event: Event): Boolean {
        val baseEndPoint = eventMapper.eventNullable?.analyticsEndpoint
        if (!eventMapper.hasEvent()) return false
        var handled = false

        if (!baseEndPoint.isNullOrEmpty() && event is PrireRoAnalyticsEvent) {
            if (!event.doNotTrack) {
                handled = true

                scope.launch(dispatcher) {
                    // The upload first waits event.jitter milliseconds.
                    delay(event.jitter)

                    val prireRoIdentifiers = eventMapper.activeEvent
                    // Query parameters are appended after concatenation, so nodeUrl "N" with
                    // endpoint "/e" gives "N/e?platform=android&env=native".
                    val url = Uri.parse("${prireRoIdentifiers.nodeUrl}$baseEndPoint")
                        .buildUpon()
                        .appendQueryParameter("platform", "android")
                        .appendQueryParameter("env", "native")
                        .build()
                        .toString()

                    val data: Map<String, Any?> = mapper.convertValue(
                        event,
                        object : TypeReference<Map<String, Any>>() {}
                    )

                    runCatching {
                        serializer.upload(url, data)
                    }.onFailure {
                        // Only a host lookup failure counts as offline; any other failure drops
                        // the event with nothing stored.
                        if (it is UnknownHostException) {
                            networkInfoFile.storeEvent(
                                prireRoIdentifiers.appEIDPID,
                                data.toMutableMap().apply {
                                    // Flags the stored copy as offline and leaves the original map
                                    // untouched.
                                    this["offline_event"] = true
                                }
                            )
                        }
                    }
                }
            }
        }

        return handled
    }

    suspend fun uploadEvents(endPoint: String) {
        val baseEndPoint = eventMapper.eventNullable?.analyticsEndpoint
        // Stored events stay in the store whenever a guard below returns early.
        val events = networkInfoFile.getEvents(endPoint)
        if (!eventMapper.hasEvent()) return
        if (baseEndPoint.isNullOrEmpty() || events.isEmpty()) return
        val prireRoIdentifiers = eventMapper.activeEvent
        val url = Uri.parse("${prireRoIdentifiers.nodeUrl}$baseEndPoint")
            .buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("env", "native")
            .build()
            .toString()

        runCatching {
            // All stored events go in one request under the key "events".
            serializer.upload(url, mapOf("events" to events))
        }.onSuccess {
            // The store is cleared only on a successful response; a thrown exception or an error
            // status keeps the events for a later call.
            if (it.isSuccessful) {
                networkInfoFile.clearEvents(endPoint)
            }
        }
    }

    override fun initialize(context: Context): Boolean = true

    override fun isEnabled(): Boolean = true
}
