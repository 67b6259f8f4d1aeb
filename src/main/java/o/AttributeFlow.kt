/*
 * Turns a flow of nullable records into a flow of their json strings by collecting through
 * AttributeCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributeFlow(private val flow: Flow<JsonRecord?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(AttributeCollector(collector))
    }
}
