/*
 * Packs a capture failure together with the callback that should receive it, so delivery can be
 * posted to an executor as a Runnable. The nested CompositeStateCallback fans each camera device
 * state event out to a list of callbacks. NoOpStateCallback ignores every event, and the composite
 * drops such entries when it is built.
 */
package o;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.CameraCaptureFailure;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fields are public and the no-arg constructor leaves them null, so the callback must be set
 * before run is called.
 */
public final class CaptureFailureRunnable implements Runnable {
    public CaptureFailureCallback callback;
    public CameraCaptureFailure failure;

    public CaptureFailureRunnable(CaptureFailureCallback captureFailureCallback, CameraCaptureFailure cameraCaptureFailure) {
        this.callback = captureFailureCallback;
        this.failure = cameraCaptureFailure;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onCaptureFailed(this.failure);
    }

    /**
     * Forwards every CameraDevice state event to each collected callback in the order the list
     * gave them.
     */
    public static final class CompositeStateCallback extends CameraDevice.StateCallback {
        private final List<CameraDevice.StateCallback> callbacks = new ArrayList<>();

        /**
         * The list is copied at construction, so later changes to the passed list are not seen;
         * no-op entries are skipped because they would do nothing.
         */
        public CompositeStateCallback(List<CameraDevice.StateCallback> list) {
            for (CameraDevice.StateCallback stateCallback : list) {
                if (!(stateCallback instanceof NoOpStateCallback)) {
                    this.callbacks.add(stateCallback);
                }
            }
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
            // Callbacks run one after another on the calling thread; an exception thrown by one
            // stops the rest from being called.
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onOpened(cameraDevice);
            }
        }

        @Override
        public final void onClosed(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onClosed(cameraDevice);
            }
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onDisconnected(cameraDevice);
            }
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
            // The error code is passed unchanged to each callback.
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onError(cameraDevice, i);
            }
        }
    }

    public static final class NoOpStateCallback extends CameraDevice.StateCallback {
        @Override
        public final void onClosed(CameraDevice cameraDevice) {
        }

        @Override
        public final void onDisconnected(CameraDevice cameraDevice) {
        }

        @Override
        public final void onError(CameraDevice cameraDevice, int i) {
        }

        @Override
        public final void onOpened(CameraDevice cameraDevice) {
        }
    }

    CaptureFailureRunnable() {
    }
}
