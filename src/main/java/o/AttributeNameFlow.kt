/*
 * Turns an entry flow into a name flow by collecting the source through AttributeNameCollector on
 * each collect.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AttributeNameFlow(private val flow: Flow<AttributeEntry>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(AttributeNameCollector(collector))
    }
}
