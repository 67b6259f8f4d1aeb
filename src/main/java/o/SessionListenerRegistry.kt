/*
 * Declares adding a listener, tied to an activity and executor, for nullable SessionDefaults.Info
 * values, and removing that listener.
 */
package o

import android.app.Activity
import java.util.concurrent.Executor

interface SessionListenerRegistry {
    fun addListener(
            activity: Activity,
            executor: Executor,
            listener: Listener<SessionDefaults.Info?>?)

    fun removeListener(listener: Listener<SessionDefaults.Info?>?)
}
