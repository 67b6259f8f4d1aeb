package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the json text of each record, dropping the rest.
 */
class AttributeReadFlow(
    private val flow: Flow<JsonRecord?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        flow.collect(NonNullReadCollector(collector))
}
