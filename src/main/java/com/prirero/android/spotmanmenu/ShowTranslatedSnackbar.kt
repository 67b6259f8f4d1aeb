/*
 * Suspending callback with a CoroutineScope receiver that shows a short snackbar holding the
 * translated text of one menu entry. The entry's textKey goes through fragment.trHelper.translate,
 * and the result is shown on the holder's snackbarHostState.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.SnackbarDuration
import common.MenuEntry
import common.MenuItem
import common.SnackbarHolder
import kotlinx.coroutines.CoroutineScope

class ShowTranslatedSnackbar(
    private val snackbarHolder: SnackbarHolder,
    private val fragment: SpotManMenuComposeFragment,
    private val entry: MenuEntry,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only shown when no other snackbar is currently displayed
        if (snackbarHolder.snackbarHostState.currentSnackbarData == null) {
            // The entry is cast to MenuItem only on this path, so a different entry type throws
            // ClassCastException. showSnackbar suspends until the snackbar is dismissed or times
            // out, so invoke returns only then.
            snackbarHolder.snackbarHostState.showSnackbar(
                message = fragment.trHelper.translate((entry as MenuItem).textKey),
                duration = SnackbarDuration.Short,
            )
        }
    }
}
