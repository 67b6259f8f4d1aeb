/*
 * A corner size that ignores the shape's bounds and always yields one stored float, with equality
 * and hashing based on that float.
 */
package o;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements CornerSizeSource {
    private final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float getCornerSize(RectF rect) {
        return this.size;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FixedCornerSize)) {
            return false;
        }
        // The class is final, so the instanceof check admits only this exact type.
        return this.size == ((FixedCornerSize) object).size;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode over one element gives 31 plus the boxed float's hash.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
