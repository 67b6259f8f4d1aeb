/*
 * Acts as a result consumer that ignores the value it receives and passes its stored Surface and
 * SurfaceTexture to CameraUseCaseAdapter.write.
 */
package o;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.internal.CameraUseCaseAdapter;

public final class SurfaceAttacher implements ResultConsumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    public SurfaceAttacher(Surface surface, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        CameraUseCaseAdapter.write(this.surface, this.surfaceTexture);
    }
}
