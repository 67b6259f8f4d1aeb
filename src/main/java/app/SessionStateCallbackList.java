/*
 * Fans camera capture session events out to several listeners. The outer list holds wrapper-level
 * callbacks and replays every event to each of them in registration order. The nested adapter
 * works the other way: it turns each wrapper event into a call on one framework
 * CameraCaptureSession.StateCallback, after converting the session with
 * toCompatSession().toCameraCaptureSession(). The list is filled once at construction and is not
 * changed afterward.
 */
package app;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

// Dispatches every session event to all registered callbacks.
public final class SessionStateCallbackList extends CaptureSessionWrapper.StateCallback {
    /**
     * Filled only by the constructor. Iteration order is dispatch order.
     */
    private final List<CaptureSessionWrapper.StateCallback> callbacks = new ArrayList<>();

    // Forwards session events to a framework CameraCaptureSession.StateCallback.
    public static final class StateCallbackAdapter extends CaptureSessionWrapper.StateCallback {
        private final CameraCaptureSession.StateCallback callback;

        /**
         * The adapter drops this event, and nothing is forwarded to the framework callback.
         */
        final void onSessionFinished(CaptureSessionWrapper sessionImpl) {
        }

        private StateCallbackAdapter(CameraCaptureSession.StateCallback callback) {
            this.callback = callback;
        }

        public StateCallbackAdapter(List<CameraCaptureSession.StateCallback> callbacks) {
            // Collapses the list to one framework callback. An empty list gives a no-op, a single
            // entry is used directly, and two or more are wrapped, so three callbacks become one
            // CombinedCallback.
            this(callbacks.isEmpty() ? new SessionStateCallbacks.NoOpCallback() : callbacks.size() == 1 ? (CameraCaptureSession.StateCallback) callbacks.get(0) : new SessionStateCallbacks.CombinedCallback(callbacks));
        }

        public final void onSurfacePrepared(CaptureSessionWrapper sessionImpl, Surface surface) {
            // Routed through the SessionCallbackCompat helper instead of a direct call on the
            // callback, as onCaptureQueueEmpty is too.
            SessionCallbackCompat.SurfacePrepared.onSurfacePrepared(this.callback, sessionImpl.toCompatSession().toCameraCaptureSession(), surface);
        }

        public final void onReady(CaptureSessionWrapper sessionImpl) {
            this.callback.onReady(sessionImpl.toCompatSession().toCameraCaptureSession());
        }

        public final void onActive(CaptureSessionWrapper sessionImpl) {
            this.callback.onActive(sessionImpl.toCompatSession().toCameraCaptureSession());
        }

        public final void onCaptureQueueEmpty(CaptureSessionWrapper sessionImpl) {
            SessionCallbackCompat.CaptureQueueEmpty.onCaptureQueueEmpty(this.callback, sessionImpl.toCompatSession().toCameraCaptureSession());
        }

        public final void onConfigured(CaptureSessionWrapper sessionImpl) {
            this.callback.onConfigured(sessionImpl.toCompatSession().toCameraCaptureSession());
        }

        public final void onConfigureFailed(CaptureSessionWrapper sessionImpl) {
            this.callback.onConfigureFailed(sessionImpl.toCompatSession().toCameraCaptureSession());
        }

        public final void onClosed(CaptureSessionWrapper sessionImpl) {
            this.callback.onClosed(sessionImpl.toCompatSession().toCameraCaptureSession());
        }
    }

    public SessionStateCallbackList(List<CaptureSessionWrapper.StateCallback> callbacks) {
        // The elements are copied into this list, so later changes to the caller's list do not
        // change who is notified.
        this.callbacks.addAll(callbacks);
    }

    public final void onSurfacePrepared(CaptureSessionWrapper session, Surface surface) {
        // If a callback throws, the callbacks after it in the list do not receive the event. The
        // same holds for every event below.
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onSurfacePrepared(session, surface);
        }
    }

    public final void onReady(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onReady(session);
        }
    }

    public final void onActive(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onActive(session);
        }
    }

    public final void onCaptureQueueEmpty(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onCaptureQueueEmpty(session);
        }
    }

    public final void onConfigured(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onConfigured(session);
        }
    }

    public final void onConfigureFailed(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onConfigureFailed(session);
        }
    }

    public final void onClosed(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onClosed(session);
        }
    }

    /**
     * Package-private like the adapter's version, and forwarded to every callback just as the
     * public events are.
     */
    final void onSessionFinished(CaptureSessionWrapper session) {
        for (CaptureSessionWrapper.StateCallback callback : this.callbacks) {
            callback.onSessionFinished(session);
        }
    }
}
