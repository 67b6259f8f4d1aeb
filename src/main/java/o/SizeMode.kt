package o

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object SizeMode : FrameClock {
    override val key: CoroutineContext.Key<*>
        get() = DefaultRowMeasurePolicyKey.key()

    // Waits about one frame on the main dispatcher, then passes the current time in nanoseconds to the block.
    override suspend fun <R> frameNanos(block: (Long) -> R): R = withContext(Dispatchers.Main) {
        // The fixed 16 ms roughly matches one 60 Hz frame; display timing is not consulted.
        delay(16L)
        block(System.nanoTime())
    }
}
