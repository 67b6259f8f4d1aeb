package o

import kotlinx.coroutines.flow.FlowCollector

// Filters out null values and just passes the value of the attribute
class AttributeValueCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<AttributeEntry?> {

    /**
     * Both a null entry and an entry whose value is null are dropped.
     */
    override suspend fun emit(value: AttributeEntry?) {
        value?.value?.let {
            downstream.emit(it)
        }
    }
}
