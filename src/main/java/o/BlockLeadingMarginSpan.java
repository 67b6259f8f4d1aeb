/*
 * Draws a faint horizontal band through the vertical middle of each line it covers and reserves no
 * margin width. The band starts at the margin position and runs to the canvas edge on the
 * paragraph's side. Its Rect and Paint are the shared ones from DrawingCache, so each draw
 * overwrites their state.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class BlockLeadingMarginSpan implements LeadingMarginSpan {
    private final Rect rect = DrawingCache.getRect();
    private final Paint paint = DrawingCache.getPaint();
    private final SpanTheme spanStyle;

    public BlockLeadingMarginSpan(SpanTheme spanStyle) {
        this.spanStyle = spanStyle;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint textPaint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int middle = top + (bottom - top) / 2;
        this.paint.set(textPaint);
        SpanTheme theme = this.spanStyle;
        Paint linePaint = this.paint;
        // Keep the text colour but make it mostly transparent.
        linePaint.setColor(linePaint.getColor() & 0xffffff | 0x19000000);
        linePaint.setStyle(Paint.Style.FILL);
        int thickness = theme.lineThickness;
        // A negative lineThickness keeps the stroke width copied from the text paint.
        if (thickness >= 0) {
            linePaint.setStrokeWidth(thickness);
        }

        // Half the rounded stroke width, rounded again: width 3 gives (int) 3.5 = 3, then 1.5 +
        // 0.5 = 2, so the band is 4 pixels tall.
        int halfHeight = (int) ((int) (this.paint.getStrokeWidth() + 0.5F) / 2.0F + 0.5F);
        int left;
        int right;
        if (dir > 0) {
            left = x;
            right = canvas.getWidth();
        } else {
            left = x - canvas.getWidth();
            right = x;
        }

        this.rect.set(left, middle - halfHeight, right, middle + halfHeight);
        canvas.drawRect(this.rect, this.paint);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }
}
