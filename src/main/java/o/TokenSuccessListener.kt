/*
 * Resumes the suspended token fetch with the Firebase task's result, cast to String, so a
 * non-String result throws ClassCastException.
 */
package o

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TokenSuccessListener<TResult>(private val continuation: Continuation<String>) :
    OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) = continuation.resume(result as String)
}
