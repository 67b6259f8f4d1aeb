/*
 * On any script failure, sets the shared flag so the screen opens the privacy policy instead.
 */
package com.prirero.android.steps

import androidx.compose.runtime.MutableState

internal class LegalDocsErrorHandler(
    private val accepted: MutableState<Boolean>
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        accepted.value = true
    }
}
