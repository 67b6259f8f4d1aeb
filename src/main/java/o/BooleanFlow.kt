/*
 * Wraps a Boolean flow so that each collection goes through BooleanFlowCollector, which forwards
 * only false values.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanFlowCollector(collector))
    }
}
