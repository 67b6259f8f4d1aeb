package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttributeStringFlow(
    private val flow: Flow<Attribute?>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collection re-collects upstream, forwarding only non-null attribute values.
        flow.collect(AttributeValueCollector<Attribute>(collector))
    }
}
