/*
 * Runnable that starts one capture request on a session: it takes a fresh request id from the
 * session counter, signals the state listener, and chains a future built for that session and id
 * into the given completer. Both fields must be set before run, since the no-arg constructor
 * leaves them null. The nested ForwardingCallback fans each capture session state event out to a
 * list of callbacks, dropping NoOpCallback instances when it is built, and NoOpCallback ignores
 * every event.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import androidx.camera.camera2.Camera2Config;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SessionTask implements Runnable {
    public RequestSession session;
    public CallbackToFutureAdapter.Completer completer;

    /** Forwards every session state event to the wrapped callbacks, skipping no-op ones. */
    static final class ForwardingCallback extends CameraCaptureSession.StateCallback {
        /**
         * Filled once in the constructor; later changes to the source list are not seen.
         */
        private final List<CameraCaptureSession.StateCallback> callbacks = new ArrayList<>();

        @Override
        public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                callback.onConfigureFailed(cameraCaptureSession);
            }
        }

        @Override
        public final void onActive(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                callback.onActive(cameraCaptureSession);
            }
        }

        @Override
        public final void onCaptureQueueEmpty(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                // Queue-empty and surface-prepared events are routed through the
                // SessionCallbackCompat dispatchers instead of being called directly on each
                // callback.
                SessionCallbackCompat.QueueEmptyDispatcher.onCaptureQueueEmpty(callback, cameraCaptureSession);
            }
        }

        @Override
        public final void onClosed(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                callback.onClosed(cameraCaptureSession);
            }
        }

        @Override
        public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                callback.onConfigured(cameraCaptureSession);
            }
        }

        @Override
        public final void onReady(CameraCaptureSession cameraCaptureSession) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                callback.onReady(cameraCaptureSession);
            }
        }

        @Override
        public final void onSurfacePrepared(CameraCaptureSession cameraCaptureSession, Surface surface) {
            for (CameraCaptureSession.StateCallback callback : this.callbacks) {
                SessionCallbackCompat.SurfacePreparedDispatcher.onSurfacePrepared(callback, cameraCaptureSession, surface);
            }
        }

        ForwardingCallback(List<CameraCaptureSession.StateCallback> list) {
            // Keeps the remaining callbacks in their original order, so events reach them in that
            // order.
            for (CameraCaptureSession.StateCallback next : list) {
                if (!(next instanceof NoOpCallback)) {
                    this.callbacks.add(next);
                }
            }
        }
    }

    /**
     * Empty on every event, so ForwardingCallback filters it out by type.
     */
    static final class NoOpCallback extends CameraCaptureSession.StateCallback {
        @Override
        public final void onActive(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onCaptureQueueEmpty(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onClosed(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onReady(CameraCaptureSession cameraCaptureSession) {
        }

        @Override
        public final void onSurfacePrepared(CameraCaptureSession cameraCaptureSession, Surface surface) {
        }
    }

    public SessionTask() {
    }

    @Override
    public final void run() {
        RequestSession session = this.session;
        CallbackToFutureAdapter.Completer completer = this.completer;
        // getAndIncrement stores the counter's previous value as this request's id and bumps the
        // counter, so requests started one after another get increasing ids.
        session.currentRequestId = session.requestCounter.getAndIncrement();
        session.stateListener.onStart();
        // The id is read back after onStart, so the future is built with whatever currentRequestId
        // holds at that point.
        long requestId = session.currentRequestId;
        // The future's outcome is passed on to the completer supplied by the caller.
        FutureUtils.propagate(CallbackToFutureAdapter.getFuture(new Camera2Config(session, requestId)), completer);
    }

    public SessionTask(RequestSession session, CallbackToFutureAdapter.Completer completer) {
        this.session = session;
        this.completer = completer;
    }
}
