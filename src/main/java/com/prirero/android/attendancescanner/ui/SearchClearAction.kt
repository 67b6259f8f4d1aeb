/*
 * No-argument callback that hides the soft keyboard if a controller is present, then empties the
 * shared text state.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SearchClearAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val textState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A null controller only skips hiding; the text is still cleared.
        keyboardController?.hide()
        textState.value = ""
    }
}
