package o

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Consumes [source] and sends each of its items on to [target].
 */
internal class ChannelConsumerLambda(
    private val source: ReceiveChannel<`AnchorFunctions$verticalAnchorFunctions$3`>,
    private val target: WidgetRun.RunType
) {

    suspend operator fun invoke() {
        // The flow may be collected only once, and source is cancelled when collecting ends or
        // throws.
        source.consumeAsFlow().collect(object : FlowCollector<`AnchorFunctions$verticalAnchorFunctions$3`> {
            override suspend fun emit(value: `AnchorFunctions$verticalAnchorFunctions$3`) {
                try {
                    // Suspends while target is full, so source drains no faster than target takes
                    // items.
                    target.send(value)
                } catch (e: ClosedSendChannelException) {
                    // A closed target drops the item; collecting goes on.
                }
            }
        })
    }
}
