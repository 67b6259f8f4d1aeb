/*
 * Declares session queries and event saving. Its companion is an OkHttp Authenticator that answers
 * an authentication challenge by retrying the same request unchanged when the located session
 * manager has tracing enabled, and by returning null otherwise.
 */
package o

import common.ServiceLocator



import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

interface SessionManager {
    suspend fun isTracingEnabled(): Boolean
    suspend fun saveEvent(event: PrireRoEvent, onComplete: () -> Unit)
    fun isLoggedIn(): Boolean

    companion object : Authenticator {

        /**
         * Locking on the companion makes concurrent challenges wait their turn, and runBlocking
         * holds the OkHttp thread until isTracingEnabled returns. Any exception gives null, which
         * tells OkHttp to stop and deliver the challenge response.
         */
        override fun authenticate(route: Route?, response: Response): Request? {
            synchronized(this) {
                return try {
                    var request: Request? = null
                    runBlocking {
                        if (ServiceLocator.sessionManager().isTracingEnabled()) {
                            request = response.request.newBuilder().build()
                        }
                    }
                    request
                } catch (e: Exception) {
                    logError(e)
                    null
                }
            }
        }
    }
}
