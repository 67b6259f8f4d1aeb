/*
 * Replacement span that shows a LoadableDrawable once its result is loaded and draws the covered
 * text until then. getSize and draw both branch on whether content.result is non-null. draw passes
 * the canvas width and text size to the drawable, which lets it set its bounds when it is waiting
 * for dimensions. Link underline and colour styling applies only to the text fallback.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class LoadableDrawableSpan extends ReplacementSpan {
    public final LoadableDrawable content;
    private final SpanTheme style;
    private final int offset;
    private final boolean underline;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int minimumWidth;
        // With a loaded result, the line height is the drawable's bottom edge, placed entirely
        // above the baseline with no descent, and the width is its right edge.
        boolean hasResult = content.result != null;
        if (hasResult) {
            final Rect rect = content.getBounds();
            if (fm != null) {
                fm.ascent = -rect.bottom;
                fm.descent = 0;
                fm.top = fm.ascent;
                fm.bottom = 0;
            }
            minimumWidth = rect.right;
        } else {
            if (underline) {
                // The same styling is applied in getSize and draw, so the text is measured with
                // the paint it will be drawn with.
                paint.setUnderlineText(style.linkUnderlined);
                if (paint instanceof TextPaint) {
                    paint.setColor(((TextPaint) paint).linkColor);
                }
            }
            // Adding 0.5 before the int cast rounds the width; for example, 12.6 becomes 13.
            minimumWidth = (int) (paint.measureText(text, start, end) + 0.5f);
        }
        return minimumWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        final LoadableDrawable canvasTextContentDrawer = content;
        // The drawable needs the canvas width and text size before it can compute bounds, so these
        // are set on every draw before initBounds may run.
        int canvasWidth = SpanMeasure.width(canvas, text);
        float valueOf = paint.getTextSize();
        canvasTextContentDrawer.canvasWidth = canvasWidth;
        canvasTextContentDrawer.textSize = valueOf;
        if (canvasTextContentDrawer.waitingForDimensions) {
            canvasTextContentDrawer.initBounds();
        }
        final boolean hasResult = content.result != null;
        if (hasResult) {
            // The translation puts the drawable's bottom edge on the line's bottom. For example,
            // bottom 40 with bounds bottom 30 translates by 10.
            final int height = bottom - content.getBounds().bottom;
            // Restoring in finally undoes the translation even if the drawable throws while
            // drawing.
            int saveCount = canvas.save();
            try {
                canvas.translate(x, height);
                content.draw(canvas);
            } finally {
                canvas.restoreToCount(saveCount);
            }
        }
        else {
            // Vertically centre the replacement text between top and bottom
            int textY = (int) ((bottom - top) / 2 + top - ((paint.descent() + paint.ascent()) / 2.0f + 0.5f));
            if (underline) {
                paint.setUnderlineText(style.linkUnderlined);
                if (paint instanceof TextPaint) {
                    paint.setColor(((TextPaint) paint).linkColor);
                }
            }
            // Example: top 0, bottom 40, ascent -30, descent 10 gives 20 - (-10 + 0.5) = 29.5,
            // which is truncated to y 29.
            canvas.drawText(text, start, end, x, (float) (textY), paint);
        }
    }

    public LoadableDrawableSpan(final SpanTheme style, final LoadableDrawable content, final boolean underline) {
        this.style = style;
        this.content = content;
        this.offset = 0;
        this.underline = underline;
    }
}
