/*
 * Declares an Android interpolator that also exposes a current float value.
 */
package o;

import android.view.animation.Interpolator;

public abstract class FloatInterpolator implements Interpolator {
    public abstract float getValue();
}
