/*
 * Replacement span that sizes a glyph to the text's line height. getSize reads the paint's font
 * metrics and divides their height by the metadata item's height to get a scale. It returns the
 * item's width times that scale and caches both values for subclasses, which must supply the
 * drawing.
 */
package o;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class GlyphSpan extends ReplacementSpan {

    private final GlyphMetadata metadata;
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private short spanWidth = -1;
    private float scale = 1.0f;

    GlyphSpan(GlyphMetadata metadata) {
        if (metadata == null) {
            throw new NullPointerException("metadata cannot be null");
        }
        this.metadata = metadata;
    }

    @Override
    public int getSize(final Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);

        // Calculate our dynamic scale
        final int heightScale = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent);
        // Example: ascent -40 and descent 10 give heightScale 50. An item 100 high then gives
        // scale 0.5, and a width of 60 becomes 30.
        this.scale = heightScale / (float) this.metadata.getItem().getHeight();
        this.metadata.getItem().getHeight();

        // Scale our size based on height
        this.spanWidth = (short) ((float)this.metadata.getItem().getWidth() * this.scale);

        // Copying the paint's metrics into the caller's object keeps the line height unchanged;
        // the framework may pass null when it only needs the width.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = this.fontMetrics.ascent;
            fontMetricsInt.descent = this.fontMetrics.descent;

            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }
        return this.spanWidth;
    }

    public final GlyphMetadata getMetadata() {
        return this.metadata;
    }

    final int getSpanWidth() {
        return spanWidth;
    }

}
