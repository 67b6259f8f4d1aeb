/*
 * Adapts the step counter's callback to a suspended coroutine, resuming it with the requested
 * range and step count or with an exception.
 */
package shared

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class StepsContinuationCallback internal constructor(
    private val continuation: Continuation<Map<String, Any?>>,
    private val from: Long,
    private val to: Long
) : StepCounter.StepsCallback {

    override fun onValueReady(result: Int) =
        continuation.resume(mapOf(
            "from" to from,
            "to" to to,
            "steps" to result
        ))


    /**
     * A continuation may be resumed only once, so a second callback throws IllegalStateException.
     */
    override fun onValueError(errorMessage: String?) =
        continuation.resumeWithException(Exception(errorMessage ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"))

}
