/*
 * Wraps a Boolean flow so that collected values pass through ActionEnabledCollector, which drops
 * them until the action's event is set.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class ActionEnabledFlow(
    private val source: Flow<Boolean>,
    private val action: RumRawEvent.StartAction
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ActionEnabledCollector(collector, action))
    }
}
