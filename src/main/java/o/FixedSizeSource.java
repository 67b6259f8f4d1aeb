/*
 * Wraps a frame source so that it reports a fixed width and height and a supplied FrameInfo. The
 * size comes from a given Size, or is taken from the wrapped source at construction when the Size
 * is null. Crop rectangles are clipped to that size under the instance lock before they are
 * forwarded.
 */
package o;

import android.graphics.Rect;
import android.util.Size;

public final class FixedSizeSource extends ForwardingFrameSource {
    private final int width;
    private final int height;
    private final FrameInfo frameInfo;

    /**
     * Passes a null Size, so the size is captured from the wrapped source.
     */
    FixedSizeSource(FrameSource source, FrameInfo frameInfo) {
        this(source, null, frameInfo);
    }

    public FixedSizeSource(FrameSource source, Size size, FrameInfo frameInfo) {
        super(source);

        if (size == null) {
            // super avoids the overrides below, whose fields are not set yet
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.frameInfo = frameInfo;
    }

    @Override
    public final void setCropRect(Rect rect) {

        synchronized (this) {
            if (rect != null) {

                // Copying keeps the caller's Rect unchanged, since intersect modifies the Rect it
                // is called on.
                Rect rect2 = new Rect(rect);
                boolean intersects = rect2
                        .intersect(0, 0, getWidth(), getHeight());
                // intersect leaves the Rect unchanged when there is no overlap. On a 100x100
                // frame, (200,0,300,50) would otherwise pass through unclipped, so it is emptied
                // instead. A null rect is forwarded as null.
                if (!intersects) {
                    rect2.setEmpty();
                }
                rect = rect2;
            }
            super.setCropRect(rect);
        }
    }

    @Override
    public final int getWidth() {
        synchronized (this) {
            return width;
        }
    }

    @Override
    public final int getHeight() {
        synchronized (this) {
            return height;
        }
    }

    @Override
    public final FrameInfo getFrameInfo() {
        return frameInfo;
    }
}
