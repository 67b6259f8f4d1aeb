/*
 * Wraps a no-argument back handler as a BackEvent listener that ignores the event.
 */
package com.prirero.android.leads

import o.BackEvent

internal class BackPressedCallback(private val onBackPressed: () -> Unit) : (BackEvent) -> Unit {
    override fun invoke(event: BackEvent) = onBackPressed()
}
