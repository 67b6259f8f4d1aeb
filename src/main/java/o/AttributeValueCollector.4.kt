package o

import kotlinx.coroutines.flow.FlowCollector

internal class AttributeValueCollector<T : Any>(
    private val collector: FlowCollector<String>
): FlowCollector<Attribute?> {
    override suspend fun emit(value: Attribute?) {
        // Null attributes and attributes with a null value are skipped.
        value?.value?.let { collector.emit(it) }
    }
}
