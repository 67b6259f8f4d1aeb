/*
 * Draws a tap-to-focus indicator: a square sized from the screen and centred on the configured
 * point, whose frame and target images animate in once the view is attached. As the camera's
 * autofocus callback it tints the frame by the result and posts a FocusIndicatorRunnable. The post
 * happens now or after the frame animation ends, depending on the animating and restartPending
 * flags that FocusAnimationListener maintains.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.prirero.sanofi17.R;

import java.util.Random;

public class FocusIndicatorView extends RelativeLayout implements Camera.AutoFocusCallback {
    /**
     * Carries the context and the screen point to centre on.
     */
    public static final class FocusConfig {
        public final Context context;
        final Point center;

        public FocusConfig(Context context, Point center) {
            this.context = context;
            this.center = center;
        }
    }

    /**
     * Both flags are shared with FocusAnimationListener; restartPending marks an autofocus result
     * that arrived mid-animation.
     */
    boolean animating;
    boolean restartPending;
    private final Point center;
    private int duration;
    private AppImageView frameView;
    private Interpolator interpolator;
    ViewGroup parentGroup;
    private Random random = new Random();
    private int size;
    private AppImageView targetView;

    public FocusIndicatorView(Context context, FocusConfig focusConfig, byte b) {
        this(context, focusConfig);
    }

    private FocusIndicatorView(Context context, FocusConfig focusConfig) {
        super(context);
        this.center = focusConfig.center;
        this.duration = 0;
        // size is still 0 here; e.g. a 1080x1920 phone gives 1080*33.3/100 = 359.64, truncated to
        // 359 px.
        if (this.size == 0) {
            Display defaultDisplay = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            // Indicator size is a percentage of the shorter screen side
            this.size = (int) ((Math.min(point.x, point.y) * (DisplayInfo.instance.isTablet() ? 25.0f : 33.3f)) / 100.0f);
        }
        setLayoutParams(new LayoutParams(this.size, this.size));
        // Measuring first supplies the sizes the next lines use to centre the square on the point.
        measure(0, 0);
        setX((float) (this.center.x - (getMeasuredWidth() / 2)));
        setY((float) (this.center.y - (getMeasuredHeight() / 2)));
        setAlpha(1.0f);
        if (this.interpolator == null) {
            // Tension 3 makes rotation and scale swing past their targets before settling.
            this.interpolator = new OvershootInterpolator(3.0f);
        }
        if (this.duration == 0) {
            this.duration = 800;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.parentGroup = (ViewGroup) getParent();
        if (this.parentGroup != null) {
            // Clipping is disabled on parent and self so overshooting, rotated images can draw
            // outside the square.
            this.parentGroup.setClipChildren(false);
            this.parentGroup.setClipToPadding(false);
        }
        setClipChildren(false);
        setClipToPadding(false);
        this.frameView = new AppImageView(getContext());
        // -1 is MATCH_PARENT and rule 13 is CENTER_IN_PARENT; the same params object serves both
        // images.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.addRule(13);
        this.frameView.setLayoutParams(layoutParams);
        this.frameView.setImageResource(R.drawable.vector_camera_frame);
        // -1 is opaque white, tinting only the vector's own pixels via SRC_ATOP.
        this.frameView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(this.frameView);
        this.targetView = new AppImageView(getContext());
        layoutParams.addRule(13);
        this.targetView.setLayoutParams(layoutParams);
        this.targetView.setImageResource(R.drawable.vector_camera_target);
        this.targetView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(this.targetView);
        // Random start of ±45° rotating back to 0 about the view's centre; the frame also shrinks
        // to 70%.
        float f = this.random.nextBoolean() ? -45.0f : 45.0f;
        Animation rotateAnimation = new RotateAnimation(f, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(this.interpolator);
        rotateAnimation.setDuration((long) this.duration);
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration((long) this.duration);
        scaleAnimation.setInterpolator(this.interpolator);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillEnabled(true);
        // Fill-after holds the final rotation and scale instead of snapping back.
        animationSet.setFillAfter(true);
        // Only the frame set has the listener, so animating tracks the frame animation alone.
        animationSet.setAnimationListener(new FocusAnimationListener(this));
        this.frameView.startAnimation(animationSet);
        float f2 = this.random.nextBoolean() ? -15.0f : 15.0f;
        Animation rotateAnimation2 = new RotateAnimation(f2, 0.0f, 1, 0.5f, 1, 0.5f);
        rotateAnimation2.setInterpolator(this.interpolator);
        rotateAnimation2.setDuration((long) this.duration);
        // Target grows from 15% to 35%, turning from ±15°, and fades in over 800/3 = 266 ms.
        Animation scaleAnimation2 = new ScaleAnimation(0.15f, 0.35f, 0.15f, 0.35f, 1, 0.5f, 1, 0.5f);
        scaleAnimation2.setDuration((long) this.duration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration((long) (this.duration / 3));
        AnimationSet animationSet2 = new AnimationSet(false);
        animationSet2.addAnimation(alphaAnimation);
        animationSet2.addAnimation(rotateAnimation2);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.setFillAfter(true);
        animationSet2.setFillEnabled(true);
        this.targetView.startAnimation(animationSet2);
    }

    @Override
    @Deprecated
    public void onAutoFocus(boolean z, Camera camera) {
        this.frameView.setColorFilter(Color.parseColor(z ? "#00E50B" : "#FF7200"), PorterDuff.Mode.SRC_ATOP);
        // Done animating: post after 250 ms; otherwise the listener posts it 100 ms after the
        // frame animation ends.
        if (!this.animating) {
            postDelayed(new FocusIndicatorRunnable(this), 250);
        } else {
            this.restartPending = true;
        }
    }
}
