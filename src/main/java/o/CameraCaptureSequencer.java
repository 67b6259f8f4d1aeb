/*
 * Tracks camera capture sequences so a caller can wait on releaseFuture. When the config entries
 * contain CaptureStartWaitRequired, releaseFuture is built through CaptureStartResolver(this), and
 * capture wraps each caller callback together with sequenceCallback, so the first start or abort
 * event resolves the stored completer. Otherwise releaseFuture is already complete and callbacks
 * pass through untouched. All capture submissions run while holding lock.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Arrays;
import java.util.List;

public final class CameraCaptureSequencer {
    /**
     * Cleared after use in either callback, so one stored completer is acted on at most once.
     */
    public CallbackToFutureAdapter.AudioAttributesCompatParcelizer<Void> completer;
    public final ResultFuture<Void> releaseFuture;
    public boolean sequenceActive;
    public final Object lock = new Object();
    // Completes the pending future once a capture starts, cancels it if the sequence is aborted.
    private final CameraCaptureSession.CaptureCallback sequenceCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long j, long j2) {
            // The null check covers events that arrive when no completer is pending, or after an
            // earlier event already consumed it.
            if (completer != null) {
                completer.read(null);
                completer = null;
            }
        }

        @Override
        public final void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int i) {
            if (completer != null) {
                completer.AudioAttributesCompatParcelizer();
                completer = null;
            }
        }
    };
    public final boolean isEnabled;

    public CameraCaptureSequencer(ConfigHolder.Entries entries) {
        // Fixed at construction; it decides both how releaseFuture is made and whether capture
        // wraps callbacks.
        this.isEnabled = entries.contains(CaptureStartWaitRequired.class);
        if (this.isEnabled) {
            this.releaseFuture = CallbackToFutureAdapter.IconCompatParcelizer(new CaptureStartResolver(this));
        } else {
            // With the feature off, waiters on releaseFuture proceed at once.
            this.releaseFuture = FutureUtils.completedFuture(null);
        }
    }

    @FunctionalInterface
    public interface Capturer {
        int capture(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;
    }

    @FunctionalInterface
    public interface SessionCreator {
        ResultFuture<Void> createSession(CameraDevice cameraDevice, SessionConfig sessionConfig, List<DeferrableSurface> list);
    }

    public final int capture(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback, Capturer capturer) throws CameraAccessException {
        synchronized (this.lock) {
            if (this.isEnabled) {
                // The caller's callback and sequenceCallback are merged so both see events;
                // sequenceActive records that a tracked capture was issued.
                captureCallback = new CaptureCallbacks.ComboCallback(Arrays.asList(new CameraCaptureSession.CaptureCallback[]{this.sequenceCallback, captureCallback}));
                this.sequenceActive = true;
            }
            // Called inside the lock, so concurrent capture calls submit one at a time; a
            // CameraAccessException propagates and releases the lock.
            return capturer.capture(captureRequest, captureCallback);
        }
    }
}
