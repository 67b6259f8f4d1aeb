package o

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [source] and offers each of its values to [target] without suspending.
 */
internal class ChannelOfferLambda(
    private val source: Flow<Unit>,
    private val target: Channel<Unit>
) {

    suspend operator fun invoke() {
        source.collect(object : FlowCollector<Unit> {
            @Suppress("DEPRECATION")
            override suspend fun emit(value: Unit) {
                // Never suspends; a full target drops the value, so receivers can see fewer values
                // than were emitted.
                target.trySend(value)
            }
        })
    }
}
