package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that only forwards the value of an attribute. Skipping if null, rejecting the nullable
 * type.
 */
internal class AttributeValueFlow(private val source: Flow<Attribute?>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Wrapping the collector keeps this flow non-nullable; downstream only receives present
        // values.
        source.collect(AttributeValueCollector(collector))
    }
}
