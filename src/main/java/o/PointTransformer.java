/*
 * Subclasses map a coordinate pair through computePoint, and transform wraps the mapped point in a
 * FocusPoint with a fixed 0.15 and the stored rational.
 */
package o;

import android.graphics.PointF;
import android.util.Rational;

public abstract class PointTransformer {
    private Rational rational;

    /**
     * The public constructor passes null, so rational stays null for all subclasses built this
     * way.
     */
    public PointTransformer() {
        this(null);
    }

    private PointTransformer(Rational rational2) {
        this.rational = rational2;
    }

    public final FocusPoint transform(float f, float f2) {
        PointF computePoint = computePoint(f, f2);
        return new FocusPoint(computePoint.x, computePoint.y, 0.15f, this.rational);
    }

    protected abstract PointF computePoint(float f, float f2);
}
