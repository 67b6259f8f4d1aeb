package com.prirero.android.universalcapture.ui.container

import common.CountSource
import common.ReadableState

/**
 * Returns a supplier that reads the current count held by [countSource].
 */
internal fun countSupplier(countSource: CountSource): () -> Int = {
    ((countSource.source as ReadableState<*>).value() as Number).toInt()
}
