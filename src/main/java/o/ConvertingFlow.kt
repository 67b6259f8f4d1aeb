/*
 * Wraps an upstream Flow so each item passes through a ConvertingFlowCollector, which converts it
 * to the TypeReference's type before it reaches the downstream collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingFlow constructor(
    private val flow: Flow<*>,
    private val reference: TypeReference<Any?>
) : Flow<Any?> {

    /**
     * Collect items from upstream Flow converting to reference type
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val convertingCollector = ConvertingFlowCollector<Any?>(collector, reference)
        flow.collect(convertingCollector)
    }
}
