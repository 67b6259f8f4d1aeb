/*
 * Wraps a flow so that collecting it passes every upstream value through
 * ParticipantMappingCollector before it reaches the caller's collector. The unchecked cast lets
 * that collector take the untyped converted values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ParticipantMappingFlow(
    private val flow: Flow<Any?>,
    private val typeReference: TypeReference<*>
) : Flow<List<Map<String, Any?>>> {
    override suspend fun collect(collector: FlowCollector<List<Map<String, Any?>>>) {
        val mappingCollector: ParticipantMappingCollector<Any?> =
            ParticipantMappingCollector(collector as FlowCollector<Any?>, typeReference)
        flow.collect(mappingCollector)
    }
}
