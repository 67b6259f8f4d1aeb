package com.prirero.android.steps

import o.AppScripts
import o.MutableValueState

internal class LegalDocsAction(
    private val accepted: MutableValueState<Boolean>
) : () -> Unit {

    /**
     * A script failure sets the flag to true, switching the screen to the privacy policy.
     */
    override fun invoke() {
        AppScripts.executor().executeAppScript(
            "actions/show-legal-docs",
            errorHandler = LegalDocsErrorHandler(accepted)
        )
    }
}
