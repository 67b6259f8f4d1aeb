/*
 * Reads step counts from Google Fit and reports them to app scripts. Each call first asks for
 * sign-in or for fitness permissions when needed, and does not wait for that before reading. A
 * "list" parameter fetches every range concurrently on the given dispatcher inside the given
 * scope, drops failed ranges and reports all results at once under "list". Without a list, a
 * single from/to range is read through a callback, and its count is reported together with the two
 * times.
 */
package com.prirero.android.functions

import common.ServiceLocator



import android.app.Activity
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import common.PrireRoApplication
import core.GoogleFitCallbacks
import core.GoogleFitManager
import shared.logError
import shared.logErrorMessage

/**
 * Scope and dispatcher are constructor parameters so the batch work can run somewhere other than
 * the app scope and IO.
 */
class StepsFunction(
    private val scope: CoroutineScope = ServiceLocator.appScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {

    companion object {
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val STEPS_PARAM = "steps"
        const val LIST_PARAM = "list"
    }

    override fun execute(fragment: Fragment) {
        val context = fragment.activity
        if (context != null) {
            val activity = context as Activity
            // When Fit is unsupported, the else branch runs and still checks permissions.
            if (GoogleFitManager.isGoogleFitSupported() && !GoogleFitManager.isSignedIn(activity)) {
                GoogleFitManager.signIn(activity)
            } else {
                val fitnessOptions = GoogleFitManager.buildFitnessOptions()
                if (!GoogleFitManager.hasPermissions(activity, fitnessOptions)) {
                    GoogleFitManager.requestPermissions(activity, fitnessOptions)
                }
            }
        }

        val parameters = getParameters()
        if (parameters != null) {
            // Only Int values pass these casts; a Long or Double yields null.
            val from = parameters[FROM_PARAM] as? Int
            val to = parameters[TO_PARAM] as? Int
            val callback = parameters[CALLBACK_PARAM] as? String
            val list = parameters[LIST_PARAM] as? List<Map<String, Any?>>

            // A list wins over any top-level from, to and callback.
            if (list != null) {
                // supervisorScope keeps one failing fetch from cancelling the others; each failure
                // surfaces at await.
                scope.launch(dispatcher) { supervisorScope {
                    val results = list.mapNotNull {
                        val singleStartTimeParam = it[FROM_PARAM] as? Int
                        val singleToParam = it[TO_PARAM] as? Int
                        // Entries missing a bound are skipped, so three entries with one lacking
                        // "to" give at most two results.
                        if (singleStartTimeParam == null || singleToParam == null) {
                            null
                        } else {
                            async {
                                GoogleFitManager.fetchSteps(singleStartTimeParam.toLong(), singleToParam.toLong())
                            }
                        }
                    }.mapNotNull {
                        try {
                            // await rethrows the fetch's exception; it is logged and the range is
                            // left out.
                            it.await()
                        } catch (e: Exception) {
                            logError(e)
                            null
                        }
                    }

                    // The callback comes from the first entry only; a missing one becomes an empty
                    // path, as does an empty list.
                    val appScriptPath = list.firstOrNull()?.get(CALLBACK_PARAM) as? String
                    reportStepsBatch(appScriptPath.orEmpty(), results)
                } }
            } else if (from != null && to != null && callback != null) {
                collectNumberOfSteps(from.toLong(), to.toLong(), callback)
            }
        }
    }

    /**
     * Nothing is returned; the count arrives later through the callback and is reported from
     * there.
     */
    private fun collectNumberOfSteps(startTime: Long, endTime: Long, appScriptPath: String) {
        val context = PrireRoApplication.instance()
        GoogleFitManager.readSteps(
            context,
            startTime,
            endTime,
            object : GoogleFitCallbacks.ValueCallback {
                override fun onValueReady(result: Int) {
                    reportSteps(result, startTime, endTime, appScriptPath)
                }

                // An error produces no report; a null message is not even logged.
                override fun onValueError(errorMessage: String?) {
                    errorMessage?.let {
                        logErrorMessage(errorMessage)
                    }
                }
            }
        )
    }

    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {
        // The times are sent back as Long, even though they arrived as Int.
        val params = mapOf(
            STEPS_PARAM to numOfSteps,
            FROM_PARAM to startTime,
            TO_PARAM to endTime
        )

        val appScriptInfo = AppScriptInfo(appScriptPath, params)

        ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo)
    }

    /**
     * Results are sent in completion order of the list's surviving entries.
     */
    internal fun reportStepsBatch(appScriptPath: String, results: List<Map<String, Any>>) {
        val appScriptInfo = AppScriptInfo(appScriptPath, mapOf(LIST_PARAM to results))

        // Script execution errors are logged instead of propagating.
        ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo) { logError(it) }
    }
}
