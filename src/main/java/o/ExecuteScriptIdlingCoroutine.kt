package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Touches the executor's idling resource whenever invoked.
 */
class ExecuteScriptIdlingCoroutine(private val executor: AppScriptsExecutor) : suspend (Any?) -> Unit {

    /**
     * Reading the property is the whole effect; the value is ignored.
     */
    override suspend fun invoke(value: Any?) {
        executor.espressoIdlingResource
    }
}
