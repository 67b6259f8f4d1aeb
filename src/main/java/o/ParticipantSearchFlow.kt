/*
 * Adapts an untyped flow into a flow of participant lists. Each call to collect starts a new
 * collection of source. That collection wraps the downstream collector and typeReference in a
 * ConvertingCollector, so nothing upstream runs until collect is called.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParticipantSearchFlow(
    private val source: Flow<@JvmSuppressWildcards Any>,
    private val typeReference: TypeReference<List<@JvmSuppressWildcards Map<String, Any>>>
) : Flow<List<@JvmSuppressWildcards Map<String, Any>>> {

    override suspend fun collect(collector: FlowCollector<List<@JvmSuppressWildcards Map<String, Any>>>) {
        source.collect(
            ConvertingCollector(
                collector,
                typeReference
            )
        )
    }
}
