/*
 * Passes each received entry's name to the wrapped collector; a null entry emits nothing.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class AttributeNameCollector<T>(private val collector: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val name = (value as AttributeEntry?)?.name
        name?.let { collector.emit(it) }
    }
}
