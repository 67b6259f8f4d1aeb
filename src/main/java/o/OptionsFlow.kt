/*
 * Narrows a flow of option maps to one key's OptionsState by collecting upstream through an
 * OptionsCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OptionsFlow(private val upstream: Flow<Map<String, OptionsState>>, private val key: String) :
    Flow<OptionsState> {
    override suspend fun collect(collector: FlowCollector<OptionsState>) {
        upstream.collect(OptionsCollector(collector, key))
    }
}
