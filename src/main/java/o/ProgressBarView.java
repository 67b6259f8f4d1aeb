/*
 * Draws a horizontal progress bar by sizing a child view inside a RelativeLayout: the child,
 * filled with the background_progress drawable, gets a width equal to the bar's width times
 * (progress - min) / (max - min). The constructor reads background colour, min and max from XML
 * attributes and posts a runnable that matches the child's height to the bar once laid out. A
 * setProgress call made while the bar still has zero width only stores the value, and onDraw
 * applies it later.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirero.sanofi17.R;

public class ProgressBarView extends RelativeLayout {
    private int max = 100;
    private int min = 0;
    private int pendingProgress = -1;
    View progressView;

    public ProgressBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Color.parseColor("");
        this.progressView = new View(getContext());
        // 1x1 is a placeholder size; the posted runnable and setProgress replace it once real
        // dimensions exist.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
        this.progressView.setLayoutParams(layoutParams);
        this.progressView.setBackgroundResource(R.drawable.background_progress);
        addView(this.progressView);
        // A colour resource reference wins over an inline integer colour, and -1 marks each lookup
        // as absent.
        int attributeResourceValue = attributeSet.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);
        if (attributeResourceValue != -1) {
            setBackgroundColor(getResources().getColor(attributeResourceValue));
        } else {
            int attributeIntValue = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", -1);
            if (attributeIntValue != -1) {
                setBackgroundColor(attributeIntValue);
            } else {
                setBackgroundColor(Color.parseColor(""));
            }
        }
        // Read from the app namespace, min and max default to 0 and 100.
        this.min = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        this.max = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", this.min);
        // A minimum height of 3dp is converted to pixels so the bar stays visible with a
        // wrap_content height.
        setMinimumHeight((int) DeviceUtils.dpToPx(3.0f));
        final ProgressBarView progressBarView = this;
        // Posted so it runs after the first layout pass, when getHeight returns the measured
        // height instead of 0.
        post(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBarView.progressView.getLayoutParams();
                layoutParams.height = progressBarView.getHeight();
                progressBarView.progressView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // -1 means nothing is pending; a value stored while the width was 0 is applied on the
        // first draw after layout.
        int i = this.pendingProgress;
        if (i != -1) {
            setProgress(i);
        }
    }

    /**
     * New bounds take effect only on the next setProgress call.
     */
    public void setMax(int i) {
        this.max = i;
    }

    public void setMin(int i) {
        this.min = i;
    }

    public void setProgress(int i) {
        if (getWidth() == 0) {
            this.pendingProgress = i;
            return;
        }
        // Clamping to max comes before clamping to min, so if min exceeds max the result is min.
        int i2 = this.max;
        if (i > i2) {
            i = i2;
        }
        int i3 = this.min;
        if (i < i3) {
            i = i3;
        }
        // Example: width 300, min 0, max 200, progress 50 gives 300 * 0.25 = 75 px. If max equals
        // min, clamping makes the numerator 0, 0/0 is NaN and the cast yields width 0.
        int width = (int) (((double) getWidth()) * (((double) (i - i3)) / ((double) (this.max - this.min))));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.progressView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = getHeight();
        this.progressView.setLayoutParams(layoutParams);
        // Clearing the pending value stops onDraw from applying it again on every later frame.
        this.pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int i) {
        super.setBackgroundColor(i);
    }

    /**
     * Requires the child's background to be a LayerDrawable holding a GradientDrawable under the
     * shape_background id; otherwise the cast or lookup fails at runtime.
     */
    public void setProgressColor(int i) {
        ((GradientDrawable) ((LayerDrawable) this.progressView.getBackground()).findDrawableByLayerId(R.id.shape_background)).setColor(i);
    }
}
