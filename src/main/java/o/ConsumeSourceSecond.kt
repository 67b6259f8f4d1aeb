/*
 * Suspending wrapper that delegates to the loader's markConsumed call, same as consumeSource.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun consumeSourceSecond(loader: SourceLoader): Unit = loader.markConsumed()
