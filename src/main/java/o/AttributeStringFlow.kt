package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accepts a flow of [AddAttribute] (or [Attribute]) and collects into a [Flow] of [String]
 */
class AttributeStringFlow(private val read: Flow<Any?>) : Flow<String> {

    /**
     * Null elements and attributes with a null value are dropped, so fewer strings may arrive.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collection re-collects upstream, forwarding only non-null attribute values.
        read.collect(AttributeValueCollector<Any?>(collector))
    }
}
