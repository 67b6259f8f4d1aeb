package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Marks the [SourceLoader] as consumed.
 */
internal fun consumeSource(source: SourceLoader) {
    // This delegates directly to the loader and adds no checks or state.
    source.markConsumed()
}
