/*
 * Immutable value holding a Surface, its Size and an integer image format, equal to any
 * BaseOutputSurface that reports the same three values.
 */
package o;

import android.util.Size;
import android.view.Surface;

public final class OutputSurface extends BaseOutputSurface {
    private final int imageFormat;

    private final Size size;

    private final Surface surface;

    public OutputSurface(final Surface surface, final Size size, final int imageFormat) {
        // equals and hashCode call methods on the surface without a null check, relying on this
        // rejection.
        if (surface == null) {
            throw new NullPointerException("Null surface");
        }
        this.surface = surface;
        this.size = size;
        this.imageFormat = imageFormat;
    }

    @Override
    public final Surface getSurface() {
        return this.surface;
    }

    @Override
    public final Size getSize() {
        return this.size;
    }

    @Override
    public final int getImageFormat() {
        return this.imageFormat;
    }

    public final String toString() {
        return "OutputSurface{surface=" + this.surface + ", size=" + this.size + ", imageFormat=" + this.imageFormat + "}";
    }

    public final boolean equals(final Object object) {
        boolean equals = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseOutputSurface)) {
            return false;
        }
        final BaseOutputSurface other = (BaseOutputSurface) object;
        // All three fields must match: the surface and size use their own equals, and the format
        // is compared as an int.
        if (!this.surface.equals(other.getSurface()) || !this.size.equals(other.getSize()) || this.imageFormat != other.getImageFormat()) {
            equals = false;
        }
        return equals;
    }

    public final int hashCode() {
        // Folds the fields in order, starting from 1000003 XOR the surface hash and multiplying by
        // 1000003 before each XOR of the next field, so equal values give equal hashes.
        return (((0xF4243 ^ this.surface.hashCode()) * 1000003) ^ this.size.hashCode()) * 1000003 ^ this.imageFormat;
    }
}
