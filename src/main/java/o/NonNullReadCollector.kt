/*
 * Passes on only the json string of each record. It skips null records and records whose json is
 * null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NonNullReadCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<JsonRecord?> {
    override suspend fun emit(value: JsonRecord?) {
        value?.json?.let { collector.emit(it) }
    }
}
