/*
 * Queries the active event, then an integer, each in its own transaction, and passes both to the
 * callback.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

internal class ActiveEventNotifier(private val registry: EventRegistry, private val callback: Function2<PrireRoEvent?, Boolean, Unit>) {

    suspend fun run() {
        val activeEvent = TransactionHelper.withTransaction(registry.store.database, EventQueryBlock(registry.store, null) )
                as PrireRoEvent?
        val publicContentQuery = TransactionHelper.withTransaction(registry.store.database, FlushLambda(registry.store, null))
                as Int
        // The event may be null; a nonzero integer becomes true, zero false.
        callback.invoke(activeEvent, publicContentQuery != 0)
    }
}
