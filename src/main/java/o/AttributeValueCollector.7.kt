package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * A special collector that emits the value of an attribute downstream
 */
internal class AttributeValueCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Attribute?> {

    override suspend fun emit(value: Attribute?) {
        // Drops both a null attribute and an attribute whose value is null.
        value?.value?.let {
            collector.emit(it)
        }
    }
}
