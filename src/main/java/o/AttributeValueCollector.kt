package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each non-null AddAttribute value to the downstream [collector]
 *
 * Also passes on the value of an [Attribute], [AttributeResult] or [AttributeEntry], the JSON of a
 * [CachedResponse] and the restored text of a [chatMessage]. Null items and items whose value is
 * null are dropped; downstream receives only non-null strings.
 */
class AttributeValueCollector<T>(
    private val collector: FlowCollector<String>
) : FlowCollector<T> {

    /**
     * Any non-null value that is not one of the types above throws ClassCastException, ending
     * collection.
     */
    override suspend fun emit(value: T) {
        val item: Any? = value
        val text: String? = when (item) {
            // A null item gives null and is dropped
            null -> null
            is AddAttribute -> item.value
            // Null attributes or values are skipped
            is Attribute -> item.value
            // A null response or null JSON emits nothing downstream.
            is CachedResponse -> item.json
            is chatMessage -> item.restore
            // Null results or null values are dropped
            is AttributeResult -> item.value
            // Both a null entry and an entry whose value is null are dropped.
            is AttributeEntry -> item.value
            else -> (item as AddAttribute).value
        }
        return text?.let { collector.emit(it) } ?: Unit
    }
}
