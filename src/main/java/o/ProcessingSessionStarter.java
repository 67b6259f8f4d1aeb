/*
 * Moves a ProcessingCaptureSession from SESSION_INITIALIZED to ON_CAPTURE_SESSION_STARTED,
 * ignoring its input and returning null. It first creates a CaptureSessionRequestProcessor over
 * the session's CaptureSession and the converted output list, then records the new state. After
 * that it applies any session config stored on the session and submits any single held
 * PendingRequest.
 */
package o;

import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.core.impl.SessionConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProcessingSessionStarter implements Transformation {
    public final ProcessingCaptureSession processingSession;

    @Override
    public final Object apply(Object obj) {
        ProcessingCaptureSession processingCaptureSession = this.processingSession;
        CaptureSession captureSession = processingCaptureSession.write;
        boolean initialized = processingCaptureSession.AudioAttributesImplApi21Parcelizer == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED;

        // The message is built on every call but used only when the state is wrong. Any state
        // other than SESSION_INITIALIZED throws IllegalArgumentException with the current state
        // appended.
        String message = "Invalid state state:" + processingCaptureSession.AudioAttributesImplApi21Parcelizer;
        if (!initialized) {
            throw new IllegalArgumentException(message);
        }
        SessionConfig sessionConfig = processingCaptureSession.AudioAttributesCompatParcelizer;
        // The config's AudioAttributesImplApi26Parcelizer list is wrapped read-only before
        // IconCompatParcelizer converts it for the request processor.
        List unmodifiableList = Collections.unmodifiableList(sessionConfig.AudioAttributesImplApi26Parcelizer);

        processingCaptureSession.MediaBrowserCompat$ItemReceiver = new CaptureSessionRequestProcessor(captureSession,
                ProcessingCaptureSession.IconCompatParcelizer(unmodifiableList));
        // The state changes before the stored config and request are replayed, so those calls run
        // against the started state and the new request processor.
        processingCaptureSession.AudioAttributesImplApi21Parcelizer = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED;
        SessionConfig sessionConfig2 = processingCaptureSession.MediaBrowserCompat$CustomActionResultReceiver;
        if (sessionConfig2 != null) {

            processingCaptureSession.write(sessionConfig2);

        }
        PendingRequest pendingRequest = processingCaptureSession.IconCompatParcelizer;
        if (pendingRequest != null) {

            List asList = Arrays.asList(new PendingRequest[]{pendingRequest});
            // The held request is cleared before submission and is passed on as a one-element
            // list.
            processingCaptureSession.IconCompatParcelizer = null;
            processingCaptureSession.RemoteActionCompatParcelizer(asList);
        }
        return null;
    }

    public ProcessingSessionStarter(ProcessingCaptureSession processingCaptureSession) {
        this.processingSession = processingCaptureSession;
    }
}
