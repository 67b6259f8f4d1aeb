package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Consumes [source] and hands its items to the collector that [collectorFor] builds
 * for the launching scope.
 */
internal class ChannelForwardLambda(
    private val source: Channel<Unit>,
    private val collectorFor: (CoroutineScope) -> FlowCollector<Unit>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The consumed flow may be collected only once, so a second invoke throws; source is
        // cancelled when collecting ends.
        source.consumeAsFlow().collect(collectorFor(scope))
    }
}
