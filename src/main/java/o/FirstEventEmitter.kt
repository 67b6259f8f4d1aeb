package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Query the database and emit at most one value downstream. The attribute value is a String
 * that gets parsed as a list of maps.
 */
internal class FirstEventEmitter(private val client: ApiClient, private val key: String) {

    suspend operator fun invoke(collector: FlowCollector<List<Map<String, Any?>>?>) {
        // Falls back to an empty id when no event is set.
        val appEventId = client.event?.appEIDPID ?: ""
        val ref = MapListTypeReference()
        // Query and parsing run on client.dispatcher; firstOrNull stops after the first parsed
        // list, giving null if the source completes without a usable value.
        val flow =
            ReadTypedFlow(
                AttributeValueFlow(
                    client.dao
                        .tokenDao()
                        .query(key, 0, appEventId)
                        .distinctUntilChanged()
                ),
                ref
            )
                .flowOn(client.dispatcher)
                .firstOrNull()
        collector.emit(flow)
    }
}
