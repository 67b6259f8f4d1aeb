/*
 * Draws a filled right-angled triangle across the top-left half of the canvas, then a two-stroke
 * tick-like mark over it in the stroke color. All geometry is computed from the bounds, which draw
 * resets to the full canvas on each call, so the shape scales with whatever canvas it is given.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CornerIconDrawable extends Drawable {
    /**
     * Default fill parsed once from a hex color string; replaced when a non-null fill is passed
     * in.
     */
    private int fillColor = Color.parseColor("#fb4f15");
    /**
     * -1 is 0xFFFFFFFF in ARGB, opaque white.
     */
    private int strokeColor = -1;

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // 0 matches PixelFormat.UNKNOWN.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public CornerIconDrawable() {
    }

    /**
     * A null argument keeps the corresponding default color.
     */
    public CornerIconDrawable(Integer fill, Integer stroke) {
        if (fill != null) {
            this.fillColor = fill.intValue();
        }
        if (stroke != null) {
            this.strokeColor = stroke.intValue();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        // Overwrites any bounds set by the caller, so left and top are always 0 for the math
        // below.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.fillColor);
        Rect bounds = getBounds();
        int right = bounds.right;
        int left = bounds.left;
        int bottom = bounds.bottom;
        int top = bounds.top;
        Point point = new Point(0, 0);
        // Triangle corners are (0,0), (width,0) and (0,height), filling the half above the
        // diagonal.
        Point point2 = new Point(right - left, 0);
        Point point3 = new Point(0, bottom - top);
        Path path = new Path();
        path.moveTo(point.x, point.y);
        path.lineTo(point2.x, point2.y);
        path.lineTo(point3.x, point3.y);
        canvas.drawPath(path, paint);
        Paint paint2 = new Paint();
        paint2.setColor(this.strokeColor);
        paint2.setAntiAlias(true);
        // Stroke width is a tenth of the width, e.g. 10px on a 100px canvas; integer division
        // truncates.
        paint2.setStrokeWidth(getBounds().right / 10);
        paint2.setStyle(Paint.Style.STROKE);
        int centerX = getBounds().centerX();
        int width = getBounds().right;
        // For a 100x100 canvas: point4 = (50-20, 50-5) = (30,45), point5 = (30-14, 45-14) =
        // (16,31), point6 = (30+25, 45-25) = (55,20).
        Point point4 = new Point(centerX - (width / 5), getBounds().centerY() - (getBounds().bottom / 20));
        Point point5 = new Point(point4.x - (width / 7), point4.y - (getBounds().bottom / 7));
        Point point6 = new Point(point4.x + (getBounds().right / 4), point4.y - (getBounds().bottom / 4));
        canvas.drawLine(point4.x, point4.y, point5.x, point5.y, paint2);
        // Starts the second stroke 5px left of point4 on a 100px canvas, at (25,45), so the two
        // strokes overlap at the joint.
        canvas.drawLine(point4.x - (getBounds().right / 20), point4.y, point6.x, point6.y, paint2);
    }
}
