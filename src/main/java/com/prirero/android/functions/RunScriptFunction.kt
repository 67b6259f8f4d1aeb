/*
 * Runs the app script named by the "path" parameter, with the "params" map as its arguments, and
 * logs any failure instead of throwing.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import common.ServiceLocator
import shared.logException as trace

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        // A missing path becomes an empty string, not null.
        val (path, opts) = parameters.let { (it["path"]?.toString() ?: "") to it["params"] }
        val params = CouchTyper.toMap<String, Any?>(opts, CouchTyper.FAIL.LOG)
        try {
            // If the params could not be turned into a map, an empty map is passed.
            ServiceLocator.appScriptsExecutor().executeAppScript(path, params ?: emptyMap())
        } catch (e: Exception) {
            trace(e)
        }
    }
}
