/*
 * Click handler that runs the legal documents app script with no parameters and routes any failure
 * to LegalDocsErrorHandler, which holds the same flag.
 */
package com.prirero.android.steps

import androidx.compose.runtime.MutableState
import com.prirero.android.models.AppScriptInfo
import common.ServiceLocator

internal class LegalDocsAction(
    private val accepted: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        ServiceLocator.appScriptsExecutor().executeAppScript(
            AppScriptInfo.fromPathAndParams("actions/show-legal-docs", emptyMap<String, Any?>()),
            onError = LegalDocsErrorHandler(accepted)
        )
    }
}
