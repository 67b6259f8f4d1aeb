package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * In the search flow this runs once per mapped result, on the executor's dispatcher.
 */
class IdlingResourceLambda(private val executor: AppScriptsExecutor) {
    suspend operator fun invoke() {
        // Only reads the idling resource; the value itself is not used.
        executor.espressoIdlingResource
    }
}
