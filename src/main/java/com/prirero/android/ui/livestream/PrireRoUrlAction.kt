package com.prirero.android.ui.livestream

import com.prirero.android.utils.RenderValues
import common.PrireRoUrlNavigator
import common.openPrireRoUrl

/**
 * A [Unit] - Event
 *
 * Hands a PrireRo url to [openPrireRoUrl] together with fresh [RenderValues].
 *
 * @receiver [String] [url]
 */
object PrireRoUrlAction : (String) -> Unit {
    override fun invoke(url: String) {
        // Each call builds a new RenderValues, so no render state carries over between URLs.
        openPrireRoUrl(RenderValues(), PrireRoUrlNavigator, url)
    }
}
