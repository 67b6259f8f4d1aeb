package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks the loader's data as consumed each time a loaded value passes through.
 */
class MarkConsumedCoroutine(private val loader: SourceLoader) : suspend (Any?) -> Unit {

    /**
     * Runs for every emitted value, so the loader may be marked consumed repeatedly.
     */
    override suspend fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
