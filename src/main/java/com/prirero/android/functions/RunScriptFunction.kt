package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.helpers.CouchTyper
import shared.AppScriptsProvider
import shared.trace

class RunScriptFunction : PrireRoFunction() {

    override fun execute(mFrg: Fragment) {
        val (path, opts) = parameters.let { (it["path"]?.toString() ?: "") to it["params"] }
        val params = CouchTyper.toMap<String, Any?>(opts, CouchTyper.FAIL.LOG)
        try {
            AppScriptsProvider.executor.executeAppScript(path, params ?: emptyMap())
        } catch (e: Exception) {
            trace(e)
        }
    }
}
