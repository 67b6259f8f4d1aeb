/*
 * Fades an ImageView's content toward its bottom edge when fadeEnabled is set; the flag defaults
 * to false. init builds vertical gradient shaders over a unit height from 0 to 1, and onMeasure
 * scales them to the view. draw then renders the image into an offscreen layer and multiplies that
 * layer's alpha by the gradient. With fading off, the view draws as a plain ImageView.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FadingEdgeImageView extends ImageView {

    private Paint fadePaint;

    private Shader gradientShader;
    private Matrix gradientMatrix;

    private Shader secondGradientShader;
    private Paint secondPaint;

    private int viewHeight;
    private int viewWidth;

    boolean fadeEnabled;

    public FadingEdgeImageView(Context context) {
        super(context);
        init();
    }

    public FadingEdgeImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public FadingEdgeImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // viewWidth, viewHeight and the shader matrix are refreshed only while fadeEnabled is
        // true, so turning fading on later uses the sizes from the last measure made with it on,
        // or 0 if there was none.
        if (fadeEnabled) {
            viewHeight = this.getMeasuredHeight();
            viewWidth = this.getMeasuredWidth();

            // The shader scale comes from the height spec's size, which can differ from the
            // measured height used for the drawn rect.
            int viewMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec);

            gradientMatrix.setScale(1, viewMeasuredHeight);
            gradientShader.setLocalMatrix(gradientMatrix);
            secondGradientShader.setLocalMatrix(gradientMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (fadeEnabled) {
            Rect clip = canvas.getClipBounds();
            // A separate layer is needed so that DST_IN only affects the image just drawn, not
            // whatever lies beneath the view.
            int saved = canvas.saveLayer(0, 0, clip.width(), clip.height(), null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // DST_IN keeps the drawn pixels and multiplies their alpha by the gradient's alpha.
            canvas.drawRect(0, 0, viewWidth, viewHeight, fadePaint);
            canvas.restoreToCount(saved);
        } else {
            super.draw(canvas);
        }
    }

    private void init() {
        gradientMatrix = new Matrix();
        fadePaint = new Paint();
        // Opaque over the top 20%, 0xE5 alpha at 40%, then fading to fully transparent at the
        // bottom; CLAMP holds the end colours outside 0 to 1.
        gradientShader = new LinearGradient(0, 0, 0, 1, new int[]{
                0xFF000000,
                0xFF000000,
                0xE5000000,
                0x00000000,
        }, new float[]{
                0.0f,
                0.2f,
                0.4f,
                1.0f,
        }, Shader.TileMode.CLAMP);
        fadePaint.setShader(gradientShader);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        secondPaint = new Paint();
        // Transparent down to 85% of the height and opaque from 98%.
        secondGradientShader = new LinearGradient(0, 0, 0, 1, new int[]{
                0x00000000,
                0x00000000,
                0xFF000000,
                0xFF000000,
        }, new float[]{
                0.0f,
                0.85f,
                0.98f,
                1.0f,
        }, Shader.TileMode.CLAMP);
        secondPaint.setShader(secondGradientShader);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }
}
