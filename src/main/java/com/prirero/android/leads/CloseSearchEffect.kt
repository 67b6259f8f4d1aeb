/*
 * Closes search by hiding the keyboard, when a controller exists, and then setting the shared
 * search-open state to false.
 */
package com.prirero.android.leads

import androidx.compose.runtime.MutableState
import o.KeyboardControllerHolder

internal class CloseSearchEffect(
    private val keyboardController: KeyboardControllerHolder?,
    private val searchOpen: MutableState<Boolean>
) {
    fun invoke() {
        keyboardController?.hide()
        searchOpen.value = false
    }
}
