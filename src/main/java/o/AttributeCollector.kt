/*
 * Passes each record's json string downstream, skipping null records and records whose json is
 * null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class AttributeCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<JsonRecord?> {
    override suspend fun emit(value: JsonRecord?) {
        val s = value?.json
        if (s != null) {
            collector.emit(s)
        }
    }
}
