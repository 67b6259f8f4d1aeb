/*
 * An ImageView that prepares an anti-aliased white stroke paint, 2dp wide, in every constructor.
 */
package app;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class OutlinedImageView extends ImageView {

    private Paint strokePaint;
    public OutlinedImageView(Context context) {
        super(context);
        initPaint();
    }

    public OutlinedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public OutlinedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Resources.getColor with a Theme argument exists from API 23; earlier versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            strokePaint.setColor(getResources().getColor(android.R.color.white,
                    null));
        } else {
            strokePaint.setColor(getResources().getColor(android.R.color.white));
        }

        strokePaint.setStyle(Paint.Style.STROKE);

        // 2dp width stroke
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics());

        strokePaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Only passes the size change on to ImageView.
        super.onSizeChanged(w, h, oldw, oldh);



    }
}
