/*
 * Each collect collects the source afresh and routes its values through TrueOnlyCollector, so
 * downstream receives only true values.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueOnlyFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TrueOnlyCollector<Boolean>(collector))
    }
}
