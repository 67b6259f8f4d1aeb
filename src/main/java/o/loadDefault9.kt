/*
 * Despite its name, this only calls markConsumed on the loader.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal fun SourceLoader.notifyAdapterRebuild() {
    markConsumed()
}
