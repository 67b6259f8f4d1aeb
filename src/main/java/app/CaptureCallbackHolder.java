/*
 * Wraps a capture callback and rejects null at construction with a NullPointerException, so the
 * public field is set for the object's whole lifetime.
 */
package app;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackHolder extends CaptureCallbackBase
{
    public final CameraCaptureSession.CaptureCallback captureCallback;
    
    CaptureCallbackHolder(final CameraCaptureSession.CaptureCallback captureCallback) {
        super();
        if (captureCallback != null) {
            this.captureCallback = captureCallback;
            return;
        }
        throw new NullPointerException("captureCallback is null");
    }
}
