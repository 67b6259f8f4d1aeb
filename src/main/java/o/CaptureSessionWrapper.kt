/*
 * Wraps a CaptureSession that must already be OPENED, since the constructor rejects any other
 * state. It keeps a read-only copy of the given surfaces, plus volatile sessionConfig and isClosed
 * fields for other threads to read. The companion has two helpers. One waits for the next frame,
 * going through a TabKey context element when present. The other checks whether
 * LaunchTargetActivity resolves.
 */
package o

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.camera.camera2.internal.CaptureSession
import androidx.camera.core.impl.SessionConfig
import java.util.ArrayList
import java.util.Collections
import kotlin.coroutines.coroutineContext

class CaptureSessionWrapper(
    private val captureSession: CaptureSession,
    surfaces: List<SessionSurface>
) : SessionRequestProcessor {
    /**
     * The list is copied before wrapping, so later changes to the caller's list don't show here.
     */
    private val surfaces: List<SessionSurface> = Collections.unmodifiableList<SessionSurface>(
        ArrayList<SessionSurface>(surfaces)
    )
    @Volatile
    @JvmField
    var sessionConfig: SessionConfig? = null
    @Volatile
    @JvmField
    var isClosed = false

    init {
        require(captureSession.mState == CaptureSession.State.OPENED) {
            "CaptureSession state must be OPENED. Current state:" + captureSession.mState
        }
    }

    companion object {
        @JvmStatic
        suspend fun <R> awaitFrame(block: (Long) -> R): R {
            val dispatcher = coroutineContext[TabKey.Key] as TabKey?
            if (dispatcher == null) {
                return FrameClocks.clockFor(coroutineContext).withFrameNanos(block)
            }
            // Let the context element wrap the frame wait
            return dispatcher.getResult { FrameClocks.clockFor(coroutineContext).withFrameNanos(block) }
        }

        @Deprecated("")
        @JvmStatic
        fun hasActivity(context: Context): Boolean {
            // Below API 16 this returns false without querying the package manager.
            if (Build.VERSION.SDK_INT < 16) return false
            val intent = Intent(context, LaunchTargetActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val packageManager = context.packageManager
            val apps = packageManager.queryIntentActivities(intent, 0)
            // When no activity resolves, MissingActivityHandler is notified and then cleared
            // before false is returned.
            return if (apps.size > 0) {
                true
            } else {
                MissingActivityHandler.onNotFound()
                MissingActivityHandler.clear()
                false
            }
        }
    }
}
