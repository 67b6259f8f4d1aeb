/*
 * Span that sets the text skew to -0.25 on both the measure and draw paints, so slanted text is
 * measured the same way it is drawn.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class VitalMonitor
extends MetricAffectingSpan {
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }
}
