/*
 * Fails the suspended token fetch with a fixed IllegalArgumentException when the Firebase token
 * task fails, discarding the original exception.
 */
package o

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

internal class TokenFailureListener(private val continuation: Continuation<String>) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWithException(IllegalArgumentException("Impossible to retrieve fcm token"))
    }
}
