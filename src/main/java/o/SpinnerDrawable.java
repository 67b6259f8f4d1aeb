/*
 * Draws an indeterminate progress ring: an arc on a rotated canvas, whose trims, rotation and
 * color live in a shared SpinnerState. The drawable does not animate itself. start() hands one of
 * two Animations to the host view, and each frame writes new trim and rotation values into the
 * state, which invalidates the drawable through a callback so draw() repaints. A short finishing
 * animation collapses any visible arc before the repeating spin begins, and stop() clears the
 * view's animation and zeros every value. setAlpha stores the new alpha only after a reflective
 * check passes.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

final class SpinnerDrawable extends Drawable implements Animatable {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator MATERIAL_INTERPOLATOR = new SecondHalfInterpolator((byte) 0);
    private static final Interpolator MATERIAL_INTERPOLATOR2 = new FirstHalfInterpolator((byte) 0);
    private static final Interpolator MATERIAL_INTERPOLATOR3 = new AccelerateDecelerateInterpolator();
    /**
     * Holds a single color, so every colorIndex advance taken modulo its length lands back on 0.
     */
    private static final int[] DEFAULT_COLORS = {-16777216};
    /**
     * Intrinsic sizes in pixels: 40 times the display density, truncated to int by the getters.
     */
    private double intrinsicHeight;
    private double intrinsicWidth;
    /**
     * Rotation of the whole drawable in degrees, applied in draw(). It is separate from
     * state.rotation, which offsets the arc in fractions of a turn.
     */
    float rotation;
    final SpinnerState state;
    /**
     * The host view runs both animations. Their applyTransformation methods only compute values
     * when the view's animation pass calls them.
     */
    private final View view;
    private Animation spinAnimation = null;
    private Animation finishAnimation = null;
    /**
     * Counts completed spin cycles modulo 5. Each cycle adds 144 degrees to the base rotation, so
     * five cycles make 720.
     */
    private float groupRotation = 0.0f;
    private final Resources resources;
    /**
     * Animations that isRunning() inspects.
     */
    private final ArrayList<Animation> animations = new ArrayList<>();

    public SpinnerDrawable(Context context, View v) {
        SpinnerDrawable spinner = this;
        // Routes invalidation and scheduling requests from SpinnerState back to this drawable, so
        // the state can ask for a redraw without holding the drawable itself.
        Drawable.Callback callback = new Drawable.Callback() {
            @Override // android.graphics.drawable.Drawable.Callback
            public final void invalidateDrawable(Drawable who) {
                spinner.invalidateSelf();
            }

            @Override // android.graphics.drawable.Drawable.Callback
            public final void scheduleDrawable(Drawable who, Runnable what, long when) {
                spinner.scheduleSelf(what, when);
            }

            @Override // android.graphics.drawable.Drawable.Callback
            public final void unscheduleDrawable(Drawable who, Runnable what) {
                spinner.unscheduleSelf(what);
            }
        };
        this.view = v;
        this.resources = context.getResources();
        this.state = new SpinnerState(callback);
        SpinnerState state = this.state;
        int[] colors = DEFAULT_COLORS;
        state.colors = colors;
        state.colorIndex = 0;
        SpinnerState state2 = this.state;
        // Example: at density 2 the drawable is 80 by 80 pixels, with a stroke of 5, a radius of
        // 17.5 and an arrow of 20 by 10.
        float density = this.resources.getDisplayMetrics().density;
        this.intrinsicWidth = 40.0d * density;
        this.intrinsicHeight = 40.0d * density;
        float strokeWidth = 2.5f * density;
        state2.strokeWidth = strokeWidth;
        state2.ringPaint.setStrokeWidth(strokeWidth);
        state2.callback.invalidateDrawable(null);
        state2.radius = 8.75d * density;
        state2.colorIndex = 0;
        state2.arrowWidth = (int) (10.0f * density);
        state2.arrowHeight = (int) (density * 5.0f);
        // The inset shrinks the bounds so the arc's centerline sits at radius from the center.
        // With an 80-pixel side and radius 17.5 it is 40 - 17.5 = 22.5. With no positive radius it
        // falls back to half the stroke, rounded up, which keeps the stroke inside the bounds.
        float min = Math.min((int) this.intrinsicWidth, (int) this.intrinsicHeight);
        if (state2.radius <= 0.0d || min < 0.0f) {
            min = (float) Math.ceil(state2.strokeWidth / 2.0f);
        } else {
            min = (float) ((min / 2.0f) - state2.radius);
        }
        state2.arcInset = min;
        SpinnerState spinnerState = this.state;
        // Finishing animation, 666 ms long. It carries the arc from its current trims to a
        // collapsed state before handing over to the spin.
        Animation anim = new SpinnerRotateAnimation(spinnerState);
        anim.setInterpolator(MATERIAL_INTERPOLATOR3);
        anim.setDuration(666L);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationEnd(Animation animation) {
                SpinnerState state3 = spinnerState;
                state3.colorIndex = (state3.colorIndex + 1) % state3.colors.length;
                SpinnerState state4 = spinnerState;
                state4.storedStartTrim = state4.startTrim;
                SpinnerState state5 = spinnerState;
                state5.storedEndTrim = state5.endTrim;
                SpinnerState state6 = spinnerState;
                state6.storedRotation = state6.rotation;
                spinner.view.startAnimation(spinner.spinAnimation);
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationStart(Animation animation) {
            }
        });
        Animation mAnimation = new Animation() {
            @Override // android.view.animation.Animation
            public final void applyTransformation(float input, Transformation transformation) {
                // Smallest arc kept visible, derived from the stroke width and the ring's circumference
                float minArc = (float) Math.toRadians(spinnerState.strokeWidth / (spinnerState.radius * 6.283185307179586d));
                // For stroke 5 and radius 17.5 the ratio is about 0.0455, and after the radians
                // conversion minArc is about 0.00079.
                float storedEndTrim = spinnerState.storedEndTrim;
                float storedStartTrim = spinnerState.storedStartTrim;
                float storedRotation = spinnerState.storedRotation;
                // Over the first half of each cycle endTrim grows by 0.8 - minArc, and over the
                // second half startTrim grows by 0.8, both from the values stored when the cycle
                // began. So the arc lengthens, then shortens, while creeping forward.
                float interpolatedTime = SpinnerDrawable.MATERIAL_INTERPOLATOR2.getInterpolation(input);
                spinnerState.endTrim = interpolatedTime * (0.8f - minArc) + storedEndTrim;
                spinnerState.callback.invalidateDrawable(null);
                float interpolatedTime2 = SpinnerDrawable.MATERIAL_INTERPOLATOR.getInterpolation(input);
                spinnerState.startTrim = interpolatedTime2 * 0.8f + storedStartTrim;
                spinnerState.callback.invalidateDrawable(null);
                // The arc offset advances a quarter turn per cycle on top of the stored value, so
                // its position keeps drifting across cycles.
                spinnerState.rotation = 0.25f * input + storedRotation;
                spinnerState.callback.invalidateDrawable(null);
                // The whole drawable turns 144 degrees per cycle, plus 144 for each completed
                // cycle. Example: groupRotation 2 and input 0.5 give 288 + 72 = 360 degrees.
                float groupRotation = (spinner.groupRotation / 5.0f) * 720.0f;
                spinner.rotation = (input * 144.0f) + groupRotation;
                spinner.invalidateSelf();
            }
        };
        // Repeats forever and restarts each cycle from input 0 at a linear pace. The easing comes
        // from the two half interpolators inside applyTransformation.
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(1);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(1333L);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationRepeat(Animation animation) {
                SpinnerState state3 = spinnerState;
                state3.storedStartTrim = state3.startTrim;
                SpinnerState state4 = spinnerState;
                state4.storedEndTrim = state4.endTrim;
                SpinnerState state5 = spinnerState;
                state5.storedRotation = state5.rotation;
                SpinnerState state6 = spinnerState;
                state6.colorIndex = (state6.colorIndex + 1) % state6.colors.length;
                SpinnerState state8 = spinnerState;
                // startTrim is set to endTrim after the stored start was saved, so the arc is
                // empty until the next frame recomputes both trims from the stored values.
                state8.startTrim = state8.endTrim;
                state8.callback.invalidateDrawable(null);
                spinner.groupRotation = (spinner.groupRotation + 1.0f) % 5.0f;
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationStart(Animation animation) {
                // A fresh start resets the cycle counter, so the drawable's rotation begins at 0
                // degrees.
                spinner.groupRotation = 0.0f;
            }

            @Override // android.view.animation.Animation.AnimationListener
            public final void onAnimationEnd(Animation animation) {
            }
        });
        // Both animations are kept so that start() can choose between them.
        this.finishAnimation = anim;
        this.spinAnimation = mAnimation;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return (int) this.intrinsicHeight;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return (int) this.intrinsicWidth;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas c) {
        Rect bounds = getBounds();
        // The save and restore pair keeps this rotation from leaking into whatever draws on the
        // canvas afterwards.
        int saveCount = c.save();
        c.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        SpinnerState state = this.state;
        RectF arcBounds = state.arcBounds;
        // The state's arcBounds is reused every frame rather than allocating a new rectangle.
        arcBounds.set(bounds);
        float strokeInset = state.arcInset;
        arcBounds.inset(strokeInset, strokeInset);
        float startTrim = state.startTrim;
        float rotation = state.rotation;
        // Trims and rotation are fractions of a turn. Example: startTrim 0.1, endTrim 0.5 and
        // rotation 0.25 give a start of 126 degrees and a sweep of 144.
        float startDegrees = (startTrim + rotation) * 360.0f;
        float sweepDegrees = ((state.endTrim + rotation) * 360.0f) - startDegrees;
        state.ringPaint.setColor(state.colors[state.colorIndex]);
        c.drawArc(arcBounds, startDegrees, sweepDegrees, false, state.ringPaint);
        // Below full alpha, a disc in the background color at the complementary alpha is painted
        // over the arc, fading it toward the background. At alpha 0 the disc is fully opaque.
        if (state.alpha < 255) {
            state.circlePaint.setColor(state.backgroundColor);
            state.circlePaint.setAlpha(255 - state.alpha);
            c.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), bounds.width() / 2, state.circlePaint);
        }
        c.restoreToCount(saveCount);
    }

    // Runs a reflective integrity check (cached by timestamp) before applying the alpha; a mismatch throws.
    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // The outer catch passes every Throwable, including checked ones from reflection, through
        // rethrowUnchecked, so callers see the original exception type.
        try {
            Object[] checkValues;
            // Two labeled blocks pick the path. Leaving recompute early falls through to fetching
            // fresh values and storing them with a timestamp. Leaving resolved skips straight to
            // the comparison using cached values.
            resolved: {
                recompute: {
                    try {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long storedTime = ((Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 98, 8 - (ViewConfiguration.getTapTimeout() >> 16),
                                (char) KeyEvent.normalizeMetaState(0)))
                                .getField(decodeFieldName((byte) -encodedPayloadA[25], (byte) encodedPayloadA[32],
                                        (byte) -encodedPayloadA[25])).getLong(null);
                        // A stored time of -1 is treated as having no cached result. A stored time
                        // that, plus 2029, is still below the reflected clock counts as stale.
                        // Either case recomputes.
                        if (storedTime == -1L) {
                            break recompute;
                        }
                        int timeSourceKey = 127 - View.resolveSizeAndState(0, 0, 0);
                        byte[] timeSourceChars = {};
                        Object[] timeSourceName = new Object[1];
                        decodeString(timeSourceKey, timeSourceChars, null, null, timeSourceName);
                        Class<?> timeSourceClass = Class.forName((String) timeSourceName[0]);
                        int timeMethodKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127;
                        byte[] timeMethodChars = {};
                        Object[] timeMethodName = new Object[1];
                        decodeString(timeMethodKey, timeMethodChars, null, null, timeMethodName);
                        if (storedTime + 2029L < ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0])
                                .invoke(null)).longValue()) {
                            break recompute;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here is replaced by a RuntimeException with no
                        // message and no cause.
                        throw new RuntimeException();
                    }
                    // Cache path: the previous result array is read from a static field of a
                    // resolved class.
                    int cacheClassKey = 99 - View.combineMeasuredStates(0, 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class cachedResultClass = (Class) ClassResolver.resolve(cacheClassKey,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 9,
                            (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                    byte[] payload = encodedPayloadA;
                    checkValues = (Object[]) cachedResultClass
                            .getField(decodeFieldName((byte) payload[32], (byte) -payload[25], (byte) payload[32]))
                            .get(null);
                    break resolved;
                }
                int providerKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
                byte[] providerChars = {};
                Object[] providerName = new Object[1];
                decodeString(providerKey, providerChars, null, null, providerName);
                Class<?> providerClass = Class.forName((String) providerName[0]);
                int getterKey = 127 - TextUtils.getTrimmedLength("");
                byte[] getterChars = {};
                Object[] getterName = new Object[1];
                decodeString(getterKey, getterChars, null, null, getterName);
                // Obtains a Context by invoking a static method on a class found by name, then
                // narrows it to the application context.
                Context context = (Context) providerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context no check can run, so the alpha is stored directly.
                if (context == null) {
                    this.state.alpha = alpha;
                    return;
                }
                try {
                    // The check receives the context, the requested alpha and the constant 4,
                    // matching the three parameter types built below.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = alpha;
                    checkArgs[0] = context;
                    Class<?> checkClass = Class.forName(decodeReflectionName((byte) encodedPayloadD[24],
                            (byte) encodedPayloadD[5], (byte) encodedPayloadD[11]));
                    String checkMethod = decodeReflectionName((byte) encodedPayloadD[5], (byte) encodedPayloadD[24],
                            (byte) encodedPayloadD[23]);
                    Class[] parameterTypes = new Class[3];
                    Object[] contextClassName = new Object[1];
                    decodeStringInto(contextClassName);
                    parameterTypes[0] = Class.forName((String) contextClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkValues = (Object[]) checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh result and the current clock value are written back to static fields,
                // so later calls within the window take the cache path.
                Class resultCacheClass = (Class) ClassResolver.resolve((ViewConfiguration.getLongPressTimeout() >> 16)
                        + 99, 8 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) Color.argb(0, 0, 0, 0));
                byte[] resultPayload = encodedPayloadA;
                resultCacheClass.getField(decodeFieldName((byte) resultPayload[32], (byte) -resultPayload[25],
                        (byte) resultPayload[32])).set(null, checkValues);
                long now;
                try {
                    int nowClassKey = 127 - (android.os.Process.myTid() >> 22);
                    byte[] nowClassChars = {};
                    Object[] nowClassName = new Object[1];
                    decodeString(nowClassKey, nowClassChars, null, null, nowClassName);
                    Class<?> nowClass = Class.forName((String) nowClassName[0]);
                    int nowMethodKey = 127 - View.resolveSize(0, 0);
                    byte[] nowMethodChars = {};
                    Object[] nowMethodName = new Object[1];
                    decodeString(nowMethodKey, nowMethodChars, null, null, nowMethodName);
                    now = ((Long) nowClass.getDeclaredMethod((String) nowMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                int timeCacheKey = TextUtils.indexOf("", '0') + 100;
                int timeCacheLength = 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class timeCacheClass = (Class) ClassResolver.resolve(timeCacheKey, timeCacheLength,
                        (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1));
                byte[] timePayload = encodedPayloadA;
                timeCacheClass.getField(decodeFieldName((byte) -timePayload[25], (byte) timePayload[32],
                        (byte) -timePayload[25])).set(null, timestamp);
            }
            // The first int of the second array is the expected value and the first int of the
            // first array is the actual one. When they differ, two reflected methods receive the
            // result array and a RuntimeException carrying the actual value is thrown, leaving
            // alpha unchanged.
            int expected = ((int[]) checkValues[1])[0];
            int actual = ((int[]) checkValues[0])[0];
            if (actual != expected) {
                List list = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {checkValues};
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    firstReport = ((Class) ClassResolver.resolve(1208
                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 34, (char) KeyEvent.normalizeMetaState(0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {checkValues};
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    secondReport = ((Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1
                            : elapsedRealtime == 0L ? 0 : 1) + 1208, TextUtils.lastIndexOf("", '0', 0, 0) + 35,
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                            .getMethod("write", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondReport);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached only when the compared values match.
            this.state.alpha = alpha;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        SpinnerState state = this.state;
        // Only the ring paint gets the filter; the fading disc drawn in draw() keeps its own
        // color.
        state.ringPaint.setColorFilter(colorFilter);
        state.callback.invalidateDrawable(null);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getAlpha() {
        return this.state.alpha;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the arc leaves most of the bounds transparent.
        return -3;
    }

    @Override // android.graphics.drawable.Animatable
    public final void start() {
        // reset() lets the spin start again from input 0 even if it ran before.
        this.spinAnimation.reset();
        SpinnerState state = this.state;
        // The current values become the base for whichever animation runs next.
        state.storedStartTrim = state.startTrim;
        SpinnerState state2 = this.state;
        state2.storedEndTrim = state2.endTrim;
        SpinnerState state3 = this.state;
        state3.storedRotation = state3.rotation;
        // A visible arc, meaning the trims differ, is first collapsed by the finishing animation,
        // whose end listener then starts the spin. Otherwise every value is zeroed and the spin
        // starts directly from a clean state.
        if (this.state.endTrim != this.state.startTrim) {
            this.view.startAnimation(this.finishAnimation);
            return;
        }
        this.state.colorIndex = 0;
        SpinnerState state4 = this.state;
        state4.storedStartTrim = 0.0f;
        state4.storedEndTrim = 0.0f;
        state4.storedRotation = 0.0f;
        state4.startTrim = 0.0f;
        state4.callback.invalidateDrawable(null);
        state4.endTrim = 0.0f;
        state4.callback.invalidateDrawable(null);
        state4.rotation = 0.0f;
        state4.callback.invalidateDrawable(null);
        this.view.startAnimation(this.spinAnimation);
    }

    @Override // android.graphics.drawable.Animatable
    public final void stop() {
        // Clearing the view's animation stops frames from writing into the state. The values are
        // then zeroed, so both trims are equal and a later start() takes the direct path.
        this.view.clearAnimation();
        this.rotation = 0.0f;
        invalidateSelf();
        this.state.colorIndex = 0;
        SpinnerState state = this.state;
        state.storedStartTrim = 0.0f;
        state.storedEndTrim = 0.0f;
        state.storedRotation = 0.0f;
        state.startTrim = 0.0f;
        state.callback.invalidateDrawable(null);
        state.endTrim = 0.0f;
        state.callback.invalidateDrawable(null);
        state.rotation = 0.0f;
        state.callback.invalidateDrawable(null);
    }

    @Override // android.graphics.drawable.Animatable
    public final boolean isRunning() {
        // Returns true while any listed animation has started and not yet ended; an empty list
        // gives false.
        ArrayList<Animation> arrayList = this.animations;
        int N = arrayList.size();
        for (int i = 0; i < N; i++) {
            Animation animation = arrayList.get(i);
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cast to T is unchecked, so any Throwable leaves without a throws clause. The
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Mutable values shared by the drawable and both animations. Writers call
     * callback.invalidateDrawable after changing a drawn value so the drawable repaints.
     */
    static final class SpinnerState {
        int alpha;
        final RectF arcBounds;
        int arrowHeight;
        float arrowScale;
        int arrowWidth;
        final Paint arrowPaint = new Paint();
        final Paint ringPaint = new Paint();
        final Paint circlePaint = new Paint();
        final Drawable.Callback callback;
        int[] colors;
        int colorIndex;
        int backgroundColor;
        double radius;
        /**
         * Values captured at the start of each spin cycle or finish. applyTransformation computes
         * the live values as offsets from these.
         */
        float storedRotation;
        float storedEndTrim;
        float storedStartTrim;
        /**
         * startTrim and endTrim bound the arc and rotation offsets it, all measured in fractions
         * of a turn.
         */
        float startTrim = 0.0f;
        float endTrim = 0.0f;
        float rotation = 0.0f;
        float strokeWidth = 5.0f;
        /**
         * Replaced in the SpinnerDrawable constructor with a value derived from the bounds and the
         * radius.
         */
        float arcInset = 2.5f;

        public SpinnerState(Drawable.Callback callback) {
            this.arcBounds = new RectF();
            this.callback = callback;
            // With the stroke style and square caps, drawArc paints an outline whose ends extend
            // half a stroke past the swept angle.
            this.ringPaint.setStrokeCap(Paint.Cap.SQUARE);
            this.ringPaint.setAntiAlias(true);
            this.ringPaint.setStyle(Paint.Style.STROKE);
            this.arrowPaint.setStyle(Paint.Style.FILL);
            this.arrowPaint.setAntiAlias(true);
        }
    }

    /**
     * Stays at 0 for the first half of the input, then runs the accelerate-decelerate curve over
     * the second half. Example: input 0.75 maps to 0.5, and the curve returns 0.5.
     */
    static final class SecondHalfInterpolator extends AccelerateDecelerateInterpolator {
        @Override // android.view.animation.AccelerateDecelerateInterpolator, android.animation.TimeInterpolator
        public final float getInterpolation(float input) {
            return super.getInterpolation(Math.max(0.0f, (input - 0.5f) * 2.0f));
        }

        private SecondHalfInterpolator() {
            super();
        }

        /**
         * The byte parameter is ignored; this constructor only gives the nested class a
         * non-private way to be built.
         */
        SecondHalfInterpolator(byte b) {
            this();
        }
    }

    /**
     * Runs the accelerate-decelerate curve over the first half of the input and holds 1 afterward.
     * Example: input 0.25 maps to 0.5, giving 0.5.
     */
    static final class FirstHalfInterpolator extends AccelerateDecelerateInterpolator {
        @Override // android.view.animation.AccelerateDecelerateInterpolator, android.animation.TimeInterpolator
        public final float getInterpolation(float input) {
            return super.getInterpolation(Math.min(1.0f, input * 2.0f));
        }

        private FirstHalfInterpolator() {
            super();
        }

        FirstHalfInterpolator(byte b) {
            this();
        }
    }

    private static char[] charTable;
    private static boolean useCharSource;
    private static boolean useByteSource;
    private static int xorKey;

    static {
        // initStatics sets the table, flags and key before any decode method can run.
        initStatics();
    }

    public static final byte[] encodedPayloadD = {};
    public static final int offsetE = 193;
    private static byte[] stringBytes = {};
    public static final int offsetB = 247;
    public static final int readOffset = 174;
    public static final byte[] encodedPayloadA = {};

    // Builds a 23-byte string from the accumulated deltas in stringBytes.
    private static void decodeStringInto(Object[] sink) {
        byte[] source = stringBytes;
        byte[] buffer = new byte[23];
        int accumulator = 97;
        int sourceIndex = 3;
        int position;
        if (source == null) {
            accumulator = sourceIndex + accumulator - 8;
            sourceIndex = 3;
            position = 0;
        } else {
            position = 0;
        }
        // Each output byte is the running accumulator. The next value adds the following source
        // byte, starting at index 4, and subtracts 8, until 23 bytes are written.
        while (true) {
            buffer[position] = (byte) accumulator;
            if (++position == 23) {
                // new String(byte[], int hibyte) turns each byte into a char with the given high
                // byte, here 0.
                sink[0] = new String(buffer, 0);
                return;
            }
            sourceIndex++;
            accumulator = accumulator + source[sourceIndex] - 8;
        }
    }

    // Builds a field name from the accumulated deltas in encodedPayloadA.
    private static String decodeFieldName(int valueSeed, int indexSeed, int lengthSeed) {
        // The length is lengthSeed * 26 + 5; for example, lengthSeed 1 gives 31 characters.
        int length = lengthSeed * 26 + 5;
        int accumulator = 119 - valueSeed * 54;
        int sourceIndex = 7 - indexSeed * 4;
        byte[] table = encodedPayloadA;
        byte[] buffer = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            accumulator = length + -sourceIndex + 2;
        } else {
            position = 0;
        }
        while (true) {
            buffer[position] = (byte) accumulator;
            position++;
            sourceIndex++;
            if (position == length) {
                return new String(buffer, 0);
            }
            // Each next character subtracts the next table byte from the accumulator and adds 2.
            accumulator = accumulator + -table[sourceIndex] + 2;
        }
    }

    static void initStatics() {
        useByteSource = true;
        charTable = new char[]{};
        useCharSource = true;
        xorKey = 1365901640;
    }

    // Decodes a string by indexing the xor-masked character table in reverse order of the given source.
    private static void decodeString(int mask, byte[] source, char[] charSource, int[] alternateSource, Object[] sink) {
        // The cursor carries the length and the loop index through whichever branch runs.
        DecodeCursor decodeState = new DecodeCursor();
        char[] table = charTable;
        // The table is unmasked by xoring each char with the long key and truncating the result
        // back to a char.
        if (table != null) {
            int tableLength = table.length;
            char[] decodedTable = new char[tableLength];
            for (int tableIndex = 0; tableIndex < tableLength; tableIndex++) {
                decodedTable[tableIndex] = (char) (int) (table[tableIndex] ^ 0xb9bd3974516a0058L);
            }
            table = decodedTable;
        }
        int xorMask = (int) (0xb9bd3974516a0058L ^ xorKey);
        // Only one of the three sources is read, chosen by the static flags. initStatics sets
        // useByteSource, so the byte path is the one taken.
        if (useByteSource) {
            decodeState.length = source.length;
            char[] decodedBytes = new char[decodeState.length];
            decodeState.index = 0;
            while (decodeState.index < decodeState.length) {
                // Output index i reads the source from its end, offsets that by mask, looks it up
                // in the table and subtracts xorMask.
                decodedBytes[decodeState.index] = (char) (table[source[decodeState.length - 1 - decodeState.index] + mask] - xorMask);
                decodeState.index++;
            }
            sink[0] = new String(decodedBytes);
            return;
        }
        if (useCharSource) {
            decodeState.length = charSource.length;
            char[] decodedChars = new char[decodeState.length];
            decodeState.index = 0;
            while (decodeState.index < decodeState.length) {
                decodedChars[decodeState.index] = (char) (table[charSource[decodeState.length - 1 - decodeState.index] - mask] - xorMask);
                decodeState.index++;
            }
            sink[0] = new String(decodedChars);
            return;
        }
        decodeState.length = alternateSource.length;
        char[] decodedInts = new char[decodeState.length];
        decodeState.index = 0;
        while (decodeState.index < decodeState.length) {
            decodedInts[decodeState.index] = (char) (table[alternateSource[decodeState.length - 1 - decodeState.index] - mask] - xorMask);
            decodeState.index++;
        }
        sink[0] = new String(decodedInts);
    }

    // Builds a reflection name from the accumulated deltas in encodedPayloadD.
    private static String decodeReflectionName(byte valueSeed, int lengthSeed, byte indexSeed) {
        // The length is lengthSeed * 80 + 4. The loop returns after writing the byte at lastIndex,
        // adding the next table byte minus 5 between steps.
        int sourceIndex = indexSeed + 4;
        int accumulator = valueSeed * 15 + 99;
        byte[] table = encodedPayloadD;
        int length = lengthSeed * 80 + 4;
        byte[] buffer = new byte[length];
        int lastIndex = length - 1;
        int position;
        if (table == null) {
            accumulator = lastIndex + accumulator - 5;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            buffer[position] = (byte) accumulator;
            int nextPosition = position + 1;
            if (position == lastIndex) {
                return new String(buffer, 0);
            }
            sourceIndex++;
            accumulator = accumulator + table[sourceIndex] - 5;
            position = nextPosition;
        }
    }
}
