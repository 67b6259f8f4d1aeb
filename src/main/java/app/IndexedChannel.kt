package app

import kotlin.collections.IndexedValue
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException

/**
 * Holds an unlimited [Channel] of indexed values.
 */
class IndexedChannel<T> {
    /**
     * With unlimited capacity, send never waits for room; it fails only after the channel is
     * closed.
     */
    val channel = Channel<IndexedValue<ChannelItem<T>>>(Channel.UNLIMITED)

    /**
     * Sends a value to the channel.
     * @param value indexed value to send to the channel
     * @return false if the channel is closed for sending
     */
    suspend fun send(value: IndexedValue<ChannelItem<T>>): Boolean {
        return try {
            channel.send(value)
            true
        } catch (e: ClosedSendChannelException) {
            // A closed channel is reported as false rather than thrown.
            false
        }
    }
}
