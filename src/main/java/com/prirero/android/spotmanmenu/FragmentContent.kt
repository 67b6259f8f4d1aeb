/*
 * Wraps a SnackbarHost in a callable object so that composing it with a SnackbarHostState shows
 * each snackbar in the background colour the owning fragment picks for that snackbar's data.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

class FragmentContent(private val fragment: SpotManMenuComposeFragment) {

    // Shows snackbars with the background colour chosen by the fragment.
    @Composable
    operator fun invoke(
        hostState: SnackbarHostState
    ) = SnackbarHost(hostState) { snackbarData ->
        Snackbar(snackbarData, backgroundColor = fragment.SnackbarBackgroundColor(snackbarData))
    }
}
