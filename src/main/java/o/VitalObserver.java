/*
 * Span that styles text through LinkTheme.applyStyle with its type for both measuring and drawing.
 * As a leading-margin span it reserves no margin and uses drawLeadingMargin only to paint a rule,
 * called once per line. For the rule it copies the line's paint into its own pooled Paint and
 * fills a rectangle as tall as the stroke width at the line's bottom edge.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

public final class VitalObserver
extends MetricAffectingSpan
implements LeadingMarginSpan {
    private final Rect rect = ObjectPool.obtainRect();
    private final Paint paint = ObjectPool.obtainPaint();
    private final LinkTheme theme;
    private final int type;

    public VitalObserver(LinkTheme linkTheme, int type) {
        this.theme = linkTheme;
        this.type = type;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int direction, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int level = this.type;
        // Types 1 and 2 get a translucent rule along the bottom of the span's last line.
        if ((level == 1 || level == 2) && text instanceof Spanned && ((Spanned)text).getSpanEnd(this) == end) {
            // Copying into the owned paint leaves the caller's Paint unchanged for the text drawn
            // afterwards.
            this.paint.set(paint);
            Paint linePaint = this.paint;
            // Keeps the RGB of the line's color and replaces its alpha with 0x4B.
            linePaint.setColor(0x4B000000 | linePaint.getColor() & 0xFFFFFF);
            linePaint.setStyle(Paint.Style.FILL);
            int strokeWidth = this.theme.strokeWidth;
            // A negative theme stroke width keeps the width copied from the line's paint; if that
            // width is zero, nothing is drawn.
            if (strokeWidth >= 0) {
                linePaint.setStrokeWidth(strokeWidth);
            }
            float lineHeight = this.paint.getStrokeWidth();
            if (lineHeight > 0.0f) {
                // Rounds the rule's top to the nearest pixel; for example, bottom 100 and width
                // 3.0 give 97.5, which truncates to 97.
                int lineTop = (int)((float)bottom - lineHeight + 0.5f);
                int left = x;
                int right;
                // For left-to-right paragraphs the rule runs from x to the canvas's right edge;
                // for right-to-left it spans one canvas width ending at x.
                if (direction > 0) {
                    right = canvas.getWidth();
                } else {
                    left = x - canvas.getWidth();
                    right = x;
                }
                this.rect.set(left, lineTop, right, bottom);
                canvas.drawRect(this.rect, this.paint);
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        this.theme.applyStyle(textPaint, this.type);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        this.theme.applyStyle(textPaint, this.type);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 0;
    }
}
