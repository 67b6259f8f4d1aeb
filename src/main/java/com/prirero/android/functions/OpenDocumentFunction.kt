/*
 * Passes the function's parameters, or an empty map when there are none, to the app script
 * executor as an "openDocument" script; any exception is reported.
 */
package com.prirero.android.functions

import common.ServiceLocator



import androidx.fragment.app.Fragment
import shared.Logger as ErrorReporter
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
