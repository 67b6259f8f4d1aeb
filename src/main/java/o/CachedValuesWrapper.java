/*
 * Hands out frames from the wrapped image reader with metadata that can be overridden: both
 * acquire methods send the frame through wrap, which builds a new info object from cached values
 * where set. The fields are volatile, so a value written on one thread is seen by the next
 * acquisition on another.
 */
package o;

import android.graphics.Matrix;
import android.media.ImageReader;

final class CachedValuesWrapper extends ImageReaderWrapper {
    volatile FrameTags cachedResource = null;
    private volatile Long cachedTimestamp = null;
    private volatile Integer cachedId = null;
    private volatile Matrix cachedMatrix = null;

    CachedValuesWrapper(ImageReader imageReader) {
        super(imageReader);
    }

    @Override // o.ImageReaderWrapper
    public final ImageFrame acquireLatestImage() {
        return wrap(super.acquireLatestImage());
    }

    @Override // o.ImageReaderWrapper
    public final ImageFrame acquireNextImage() {
        return wrap(super.acquireNextImage());
    }

    private ImageFrame wrap(ImageFrame frame) {
        FrameInfo info = frame.getImageInfo();
        // Each null cache field falls back to the frame's own value; with only cachedId set to 90,
        // the result keeps the frame's tags, timestamp and transform but reports rotation 90.
        return new FrameWithInfo(frame, new ImmutableFrameInfo(this.cachedResource != null ? this.cachedResource : info.getTags(), this.cachedTimestamp != null ? this.cachedTimestamp.longValue() : info.getTimestamp(), this.cachedId != null ? this.cachedId.intValue() : info.getRotationDegrees(), this.cachedMatrix != null ? this.cachedMatrix : info.getSensorToBufferTransform()));
    }
}
