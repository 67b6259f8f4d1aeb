/*
 * Custom View that strokes a white square outline with a dash pattern sized from the canvas
 * height. The pattern is built on the first draw and kept, while a Handler lets other code reset
 * the color to white and force a redraw by posting any message.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class DashedBorderView extends View {
    /**
     * Static, so the size measured by whichever instance draws last is shared by every instance.
     */
    private static int canvasSize = 0;
    public Paint paint;
    private boolean dashEffectApplied;
    public Handler handler;

    public DashedBorderView(Context context) {
        super(context);
        initPaint();
    }

    public DashedBorderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
    }

    public DashedBorderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(DeviceUtils.dpToPx(5.0f));
        this.paint.setColor(-1);
        // The no-argument Handler binds to the Looper of the thread that constructs the view;
        // every message, whatever its contents, resets the color and invalidates.
        this.handler = new Handler() {
            @Override // android.os.Handler
            public final void handleMessage(Message message) {
                if (DashedBorderView.this.paint != null) {
                    DashedBorderView.this.paint.setColor(-1);
                }
                DashedBorderView.this.invalidate();
            }
        };
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        // Runs once per view; later size changes keep the first pattern.
        if (!this.dashEffectApplied) {
            canvasSize = canvas.getHeight();
            // For height 400: i = 100, i2 = 200, f2 = 200, giving intervals
            // [100,200,200,200,200,200,200,200].
            int i = canvasSize / 4;
            int i2 = i << 1;
            float f = i;
            float f2 = canvasSize - i2;
            float f3 = i2;
            this.paint.setPathEffect(new DashPathEffect(new float[]{f, f2, f3, f2, f3, f2, f3, f2}, 0.0f));
            this.dashEffectApplied = true;
        }
        int i3 = canvasSize;
        // The square uses the height for both sides, so the view's width does not affect the
        // outline.
        canvas.drawRect(0.0f, 0.0f, i3, i3, this.paint);
    }
}
