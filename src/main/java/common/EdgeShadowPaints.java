/*
 * Holds the path, paints and shared color and position arrays for drawing a shadow, and derives
 * three alpha variants of one base color through setColor.
 */
package common;

import android.graphics.Paint;
import android.graphics.Path;

public final class EdgeShadowPaints {
    public static final int[] colors = {0, 0, 0};
    public static final float[] positions;
    public static final int[] colors4;
    public static final float[] positions4;
    public final Path path = new Path();
    public Paint paint;
    public final Paint colorPaint;
    public final Paint fillPaint;
    public final Paint backPaint;
    public int red;
    public int green;
    public int blue;

    public EdgeShadowPaints() {
        this.paint = new Paint();
        this.colorPaint = new Paint();
        // Starts from opaque black (0xFF000000), so red, green and blue hold that color passed
        // through ColorAlpha.withAlpha until setColor is called again.
        this.setColor(-16777216);
        this.paint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG; backPaint copies this paint, so it is built after the fill
        // style is set.
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.backPaint = new Paint(this.fillPaint);
    }

    public final void setColor(int color) {
        // Each field gets the same color with alpha argument 68, 20 or 0, and colorPaint takes the
        // 68 variant.
        this.red = ColorAlpha.withAlpha(color, 68);
        this.green = ColorAlpha.withAlpha(color, 20);
        this.blue = ColorAlpha.withAlpha(color, 0);
        this.colorPaint.setColor(this.red);
    }

    static {
        positions = new float[]{0.0F, 0.5F, 1.0F};
        colors4 = new int[]{0, 0, 0, 0};
        positions4 = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
    }
}
