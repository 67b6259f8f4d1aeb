/*
 * Span applying LinkTheme.applyBase for both measuring and drawing. When drawing, it also sets the
 * background to the resulting text color at alpha 0x19, so the highlight follows whatever color
 * the theme chose.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class VitalReaderRunnable
extends MetricAffectingSpan {
    private final LinkTheme theme;

    public VitalReaderRunnable(LinkTheme linkTheme) {
        this.theme = linkTheme;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        this.theme.applyBase(textPaint);
        int color = textPaint.getColor();
        textPaint.bgColor = 0x19000000 | color & 0xFFFFFF;
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        this.theme.applyBase(textPaint);
    }
}
