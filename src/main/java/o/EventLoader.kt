/*
 * Looks up one event by eid and pid in a database transaction and passes the result, which may be
 * null, to the callback.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

internal class EventLoader(private val registry: EventRegistry, private val eid: String, private val pid: String, private val callback: (PrireRoEvent?)->Unit) {

    suspend fun run() {
        val loadedEvent =


                TransactionHelper.withTransaction(registry.store.database, FindEventByIdsQuery(registry .store, eid, pid, null)) as PrireRoEvent?
        callback.invoke(loadedEvent)
    }
}
