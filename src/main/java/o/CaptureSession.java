/*
 * Picks which session implementation backs a CaptureSession. Builder stores two executors, a
 * handler, a repository and two config flag sets. Its constructor runs three checks against those
 * flags once, and build() then makes either WorkaroundSyncSessionImpl or SyncSessionImpl. The
 * result is handed to CaptureSession as its SessionFactory, whose methods prepare surfaces with a
 * timeout, build a session request and open it on a CameraDevice.
 */
package o;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CaptureSession {
    public final SessionFactory sessionFactory;

    CaptureSession(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * prepareSurfaces and openSession return PendingResult values rather than the surfaces or
     * session directly.
     */
    public interface SessionFactory {
        Executor getExecutor();

        SessionSetup createRequest(int sessionType, List<OutputSetup> outputConfigs, SyncSession.StateCallback captureCallback);

        boolean isSessionSupported();

        PendingResult<List<Surface>> prepareSurfaces(List<DeferrableSurface> surfaces, long timeout);

        PendingResult<Void> openSession(CameraDevice cameraDevice, SessionSetup request, List<DeferrableSurface> surfaces);
    }

    public static final class Builder {
        private final SessionRepository callback;
        private final boolean captureSessionsOnly;
        private final ConfigHolder.Flags firstConfig;
        private final Executor executor;
        private final ConfigHolder.Flags secondConfig;
        private final Handler handler;

        private final ScheduledExecutorService scheduledExecutor;

        /**
         * The flag objects are read only here; build() relies on the boolean stored at the end of
         * this constructor.
         */
        public Builder(Executor executor, ScheduledExecutorService scheduledExecutorService, Handler handler, SessionRepository callback, ConfigHolder.Flags firstConfig, ConfigHolder.Flags secondConfig) {
            this.executor = executor;
            this.scheduledExecutor = scheduledExecutorService;
            this.handler = handler;
            this.callback = callback;
            this.firstConfig = firstConfig;
            this.secondConfig = secondConfig;
            androidx.compose.foundation.lazy.layout.DefaultLazyKey.IconCompatParcelizer iconCompatParcelizer = new androidx.compose.foundation.lazy.layout.DefaultLazyKey.IconCompatParcelizer(firstConfig, secondConfig);
            boolean needsWorkaround = true;
            // needsWorkaround stays true if any of the three fields on the object built from both
            // flag sets is set, and becomes false only when all three are false.
            if (!(iconCompatParcelizer.IconCompatParcelizer || iconCompatParcelizer.AudioAttributesCompatParcelizer || iconCompatParcelizer.RemoteActionCompatParcelizer)) {
                needsWorkaround = false;
            }
            // Any matching check switches to the workaround session implementation
            this.captureSessionsOnly = needsWorkaround || new RepeatingStartCheck(firstConfig).enabled || new SessionCloseCheck(secondConfig).match != null;
        }

        /**
         * Each call makes a new session implementation and a new CaptureSession; the builder keeps
         * no state between calls.
         */
        public final CaptureSession build() {
            SyncSessionImpl session;
            // For example, if only the SessionCloseCheck finds a match for secondConfig, the
            // workaround implementation is built with both flag sets; otherwise only the
            // repository, executors and handler are passed.
            if (this.captureSessionsOnly) {
                session = new WorkaroundSyncSessionImpl(this.firstConfig, this.secondConfig, this.callback, this.executor, this.scheduledExecutor, this.handler);
            } else {
                session = new SyncSessionImpl(this.callback, this.executor, this.scheduledExecutor, this.handler);
            }
            return new CaptureSession(session);
        }
    }
}
