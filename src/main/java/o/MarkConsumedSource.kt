/*
 * Wraps a source loader so that invoking it marks the loader consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal class MarkConsumedSource(private val loader: SourceLoader) {

    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
