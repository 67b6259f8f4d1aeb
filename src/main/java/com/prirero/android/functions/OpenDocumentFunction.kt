package com.prirero.android.functions

import androidx.fragment.app.Fragment
import core.ErrorReporter
import core.ServiceLocator

class OpenDocumentFunction : PrireRoFunction() {
    override fun execute(mFrg: Fragment) {
        try {
            ServiceLocator.appScriptsExecutor().executeAppScript(
                "openDocument",
                getParameters() ?: mapOf()
            )
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
