/*
 * Adapts a camera capture session to the session operations interface by pairing it with a
 * handler. Each capture call wraps the caller's callback in an executor-based callback, so results
 * reach the given executor, while the framework invokes that wrapper on the stored handler. The
 * create factory builds one with the handler already stored in the holder type that the capture
 * calls expect.
 */
package app;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.Executor;

class HandlerBackedCaptureSession implements CaptureSessionAccess.SessionOperations
{
    /**
     * This field is declared as Object but cast to HandlerHolder on every capture call, so any
     * other value makes those calls throw ClassCastException.
     */
    final Object handlerHolder;
    final CameraCaptureSession session;
    
    HandlerBackedCaptureSession(final CameraCaptureSession session, final Object handlerHolder) {
        this.session = (CameraCaptureSession)session;
        this.handlerHolder = handlerHolder;
    }
    
    static CaptureSessionAccess.SessionOperations create(final CameraCaptureSession cameraCaptureSession, final Handler handler) {
        return new HandlerBackedCaptureSession(cameraCaptureSession, new HandlerHolder(handler));
    }
    
    @Override
    public int captureBurst(final List<CaptureRequest> list, final Executor executor, final CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.session.captureBurst(list, new CaptureSessionAccess.ExecutorCaptureCallback(executor, captureCallback), ((HandlerHolder)this.handlerHolder).handler);
    }
    
    @Override
    public int setRepeatingRequest(final CaptureRequest captureRequest, final Executor executor, final CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        return this.session.setRepeatingRequest(captureRequest, new CaptureSessionAccess.ExecutorCaptureCallback(executor, captureCallback), ((HandlerHolder)this.handlerHolder).handler);
    }
    
    @Override
    public CameraCaptureSession getSession() {
        return this.session;
    }
    
    // Carries the handler that session callbacks are delivered on
    static class HandlerHolder
    {
        final Handler handler;
        
        HandlerHolder(final Handler handler) {
            this.handler = handler;
        }
    }
}
