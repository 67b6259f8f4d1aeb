/*
 * Operations for attaching, preparing, sizing, configuring and releasing a surface.
 */
package o;

import android.util.Size;
import android.view.Surface;

public interface SurfaceCallbacks {
    void setSurface(Surface surface, int mode);

    PendingResult<Void> prepare();

    void release();

    void setSurfaceSize(Size size);

    void configure(SurfaceConfig config);
}
