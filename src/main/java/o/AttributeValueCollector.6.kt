package o

import kotlinx.coroutines.flow.FlowCollector

class AttributeValueCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<AttributeResult?> {

    override suspend fun emit(value: AttributeResult?) {
        // Null results or null values are dropped; downstream receives only non-null strings.
        value?.value?.let { collector.emit(it) }
    }
}
