package com.prirero.android.steps

import o.MutableValueState

internal class LegalDocsErrorHandler(
    private val accepted: MutableValueState<Boolean>
) : (Throwable) -> Unit {

    /**
     * Any failure, whatever its type, flips the flag, which recomposes into the privacy policy
     * branch.
     */
    override fun invoke(it: Throwable) {
        accepted.setValue(true)
    }
}
