/*
 * Base class for objects that compute a Rect of bounds for an element.
 */
package o;

import android.graphics.Rect;

public abstract class BoundsProvider {
    public abstract Rect getBounds(BoundedElement element);
}
