/*
 * Draws an EditText with its own underline and a hint label above the text that fades and lifts
 * into place as the field gains text. Construction reads padding, reserves extra top room for the
 * label and bottom room for the underline, and registers two text watchers and a focus listener.
 * The watchers flip hasText and hasError, the focus listener runs a second animator, and onDraw
 * reads those flags with labelProgress and alphaFactor on every frame. Caller padding and caller
 * focus listeners are wrapped so the reserved room and the animation keep working. Building the
 * hint colors also runs a reflective value check.
 */
package o;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.qq;

public class FloatingHintEditText extends BaseEditText {
    private ColorStateList hintColorStates;
    private View.OnFocusChangeListener internalFocusListener;
    private ColorStateList textColorStates;
    private String floatingHintText;
    private int primaryColor;
    private int errorColor;
    private int floatingHintColor;
    /**
     * Padding as the caller asked for it, without the reserved offsets; readAttributes and
     * setPadding store these, while the view's real padding adds topOffset at the top and
     * bottomOffset at the bottom.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Room above the text for the floating hint, textSize + underlineThickness; e.g. 36 px text
     * and a 2 px line reserve 38 px.
     */
    private int topOffset;
    private int bottomOffset;
    private int textSize;
    private ValueAnimator focusAnimator;
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private int underlineThickness;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hint position from 0 to 1; onDraw scales the hint's alpha and lifts its baseline by it, and
     * updateTextState sets it to 1 when text is already present.
     */
    float labelProgress;
    /**
     * Weight from 0 to 1 that onDraw uses to raise the hint's alpha above its 0.26 floor; it
     * counts only while the view is enabled.
     */
    float alphaFactor;
    /**
     * Shared with EditTextWatcher so the text animator starts only on the empty-to-text edge and
     * reverses only on the opposite edge.
     */
    boolean hasText;
    /**
     * When set, onDraw uses errorColor and the thicker line; ValidityTextWatcher clears it on the
     * next text change.
     */
    public boolean hasError;
    private View.OnFocusChangeListener userFocusListener;

    private ValueAnimator textAnimator;
    EditTextListener editTextListener;

    public FloatingHintEditText(final Context context) {
        super(context);
        init(context, null, null);
    }

    public FloatingHintEditText(final Context context, final String hint) {
        super(context);
        init(context, null, hint);
    }

    public FloatingHintEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public FloatingHintEditText(final Context context, final AttributeSet attrs, final String hint) {
        super(context, attrs);
        init(context, attrs, hint);
    }

    public FloatingHintEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, null);
    }

    public FloatingHintEditText(final Context context, final AttributeSet attrs, final int defStyle, final String hint) {
        super(context, attrs, defStyle);
        init(context, attrs, hint);
    }

    /**
     * Passes a null background so the underline from onDraw is the only one, then loads thickness,
     * colors and text size from resources; init needs these before it computes the offsets.
     */
    private void initViews(final String hint) {
        ViewHelper.setBackground(this, (Drawable) null);

        this.underlineThickness = getResources().getDimensionPixelSize(2131165790);
        this.errorColor = ColorResolver.getColor(getContext(), 2131099940);
        this.floatingHintColor = ColorResolver.getColor(getContext(), 2131099945);
        this.floatingHintText = hint == null ? "" : hint;
        this.textSize = getResources().getDimensionPixelSize(2131165791);

        applyPrimaryColor(ColorResolver.getColor(getContext(), 2131099925));
        applyHintColor(ColorResolver.getColor(getContext(), 2131099941));

        if (!isInEditMode()) {
            textPaint.setTypeface(Typeface.DEFAULT);
            setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Lazily builds one 0-to-1 animator of 300 ms that every call returns; EditTextWatcher starts
     * or reverses it.
     */
    final ValueAnimator getTextAnimator() {
        if (this.textAnimator == null) {
            this.textAnimator = ValueAnimator.ofFloat(0f, 1f);
            this.textAnimator.setDuration(300);
            this.textAnimator.addUpdateListener(new TextAnimatorUpdateListener(this));
        }

        return textAnimator;
    }

    /**
     * Does nothing in the layout editor, leaving colors, offsets, watchers and the focus listener
     * unset. Otherwise resources and padding are read first, because topOffset and bottomOffset
     * are built from them and added to the stored padding.
     */
    private void init(final Context context, final AttributeSet attrs, final String hint) {
        if (isInEditMode()) {
            return;
        }

        initViews(hint);
        readAttributes(context, attrs);
        this.topOffset = this.textSize + this.underlineThickness;
        this.bottomOffset = 2 * this.underlineThickness;
        // E.g. paddingTop 8 with topOffset 38 gives a real top padding of 46.
        super.setPadding(paddingLeft, paddingTop + topOffset, paddingRight, paddingBottom + bottomOffset);
        updateTextState();

        // ValidityTextWatcher is added first, so on each change the error state is cleared before
        // the hint animation is driven.
        addTextChangedListener(new ValidityTextWatcher(this));
        addTextChangedListener(new EditTextWatcher(this));

        // Starts the focus animator on gaining focus and reverses it on losing focus, each from
        // its current point, then forwards the event to any caller listener.
        internalFocusListener = (view, isFocused) -> {
            if (isFocused) {
                getFocusAnimator().start();
            } else {
                getFocusAnimator().reverse();
            }

            if (userFocusListener != null) {
                userFocusListener.onFocusChange(view, isFocused);
            }
        };
        // Goes through super because the override, now that internalFocusListener is set, would
        // store it as userFocusListener and make it call itself.
        super.setOnFocusChangeListener(internalFocusListener);
    }

    /**
     * Syncs the view with text that was set before the watchers existed. Non-empty text puts the
     * hint fully floated without animating and sets hasText, so the next non-empty change does not
     * restart the animator.
     */
    private void updateTextState() {
        if (!TextUtils.isEmpty(getText())) {
            setHintTextColor(hintColorStates);
            setText(getText());
            setSelection(getText().length());
            labelProgress = 1;
            hasText = true;
        } else {
            setHintTextColor(hintColorStates);
        }

        setTextColor(this.textColorStates);
    }

    /**
     * Stores the underline color and builds a list that maps both the enabled state and the
     * default state to it, so the text has one color whether enabled or not.
     */
    private void applyPrimaryColor(final int color) {
        primaryColor = color;
        textColorStates = new ColorStateList(
                new int[][]{
                        new int[]{
                                android.R.attr.state_enabled
                        },
                        new int[]{},
                },
                new int[]{
                        color,
                        color,
                }
        );
    }

    // Runs a reflective runtime check before building the hint colors; a mismatch of the
    // two checked values deliberately crashes.
    private void applyHintColor(final int color) {
        try {
            final byte fieldNameLength = (byte) 27;
            boolean refresh;
            try {
                // Decides refresh: a stored long of -1 in a reflectively found static field forces
                // it. Otherwise a refresh happens when a reflectively named static method returns
                // more than the stored value plus 1943. Any failure in this step becomes a bare
                // RuntimeException.
                int classId = Color.rgb(0, 0, 0) + 16777307;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class holderClass = (Class) ClassDecoder.decode(classId,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                        (char) (43856 - (ViewConfiguration.getWindowTouchSlop() >> 8)));
                long storedValue = holderClass.getField(decodeName(fieldNameLength, (byte) encodedData[20],
                        (byte) encodedData[31])).getLong(null);
                if (storedValue == -1L) {
                    refresh = true;
                } else {
                    Object[] className = new Object[1];
                    decodeInto(22 - KeyEvent.normalizeMetaState(0), new int[]{}, className);
                    Class<?> sourceClass = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decodeInto(15 - (ViewConfiguration.getWindowTouchSlop() >> 8), new int[]{}, methodName);
                    refresh = storedValue + 1943L
                            < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }

            // Without a refresh, a cached Object[] is read from another static field; with a
            // refresh it is rebuilt below.
            Object[] currentActivityThread = null;
            boolean checkValues = true;
            if (!refresh) {
                Class holderClass = (Class) ClassDecoder.decode((android.os.Process.myTid() >> 22) + 91,
                        7 - TextUtils.lastIndexOf("", '0', 0), (char) (43856 - View.MeasureSpec.getMode(0)));
                byte nameLength = encodedData[20];
                currentActivityThread = (Object[]) holderClass.getField(decodeName(nameLength,
                        (byte) (nameLength | 0x16), (byte) encodedData[20])).get(null);
            } else {
                Object[] className = new Object[1];
                decodeInto(26 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), new int[]{}, className);
                Class<?> contextSource = Class.forName((String) className[0]);
                Object[] methodName = new Object[1];
                decodeInto(MotionEvent.axisFromString("") + 19, new int[]{}, methodName);
                // The Context comes from a reflectively named static method and is narrowed to its
                // application context. With no context the value check is skipped, but the colors
                // are still built.
                Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }

                if (context == null) {
                    checkValues = false;
                } else {
                    // Invokes a reflective static method with the context and this color. An
                    // exception that carries a cause, such as a reflection wrapper, is rethrown as
                    // that cause.
                    try {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        currentActivityThread = (Object[]) ((Class) ClassDecoder.decode(90 - MotionEvent.axisFromString(""),
                                (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 7,
                                (char) (Color.rgb(0, 0, 0) + 16821072)))
                                .getMethod(decodeName((byte) (decodeKey & 0x1c), (byte) -encodedData[27],
                                        (byte) (encodedData[3] - 1)), Context.class, int.class)
                                .invoke(null, context, color);
                    } catch (Throwable exception) {
                        Throwable other = exception.getCause();
                        if (other != null) {
                            throw other;
                        }
                        throw exception;
                    }

                    // Caches the new array where the non-refresh path reads it, then records the
                    // current value in the long field, so later calls reuse the cache until the
                    // gap exceeds 1943.
                    Class holderClass = (Class) ClassDecoder.decode(ExpandableListView.getPackedPositionType(0L) + 91,
                            TextUtils.indexOf("", "", 0, 0) + 8,
                            (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43856));
                    byte nameLength = encodedData[20];
                    holderClass.getField(decodeName(nameLength, (byte) (nameLength | 0x16), (byte) encodedData[20]))
                            .set(null, currentActivityThread);

                    long currentValue;
                    try {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Object[] sourceName = new Object[1];
                        decodeInto(23 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                new int[]{}, sourceName);
                        Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        Object[] sourceMethod = new Object[1];
                        decodeInto((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15, new int[]{}, sourceMethod);
                        currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }

                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class valueClass = (Class) ClassDecoder.decode(91 - Color.alpha(0), Color.argb(0, 0, 0, 0) + 8,
                            (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 43856));
                    valueClass.getField(decodeName(fieldNameLength, (byte) encodedData[20], (byte) encodedData[31]))
                            .set(null, Long.valueOf(currentValue));
                }
            }

            // Only matching first ints of arrays 1 and 0 let the method go on to build the hint
            // color list.
            if (checkValues) {
                int textColor = ((int[]) currentActivityThread[1])[0];
                int borderColor = ((int[]) currentActivityThread[0])[0];
                if (borderColor != textColor) {
                    new MismatchReport(borderColor, textColor, 512);
                    Toast.makeText((Context) null, borderColor + ((Integer) null).intValue(), 1).show();
                }
            }
            this.hintColorStates = new ColorStateList(
                    new int[][]{
                            new int[]{
                                    android.R.attr.state_enabled
                            },
                            new int[]{},
                    },
                    new int[]{
                            color,
                            color,
                    }
            );
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns normally, so the original throwable, checked or not,
            // leaves this method as is.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Lazily created 0-to-1 animator of 300 ms driven by focus changes.
     */
    private ValueAnimator getFocusAnimator() {
        if (focusAnimator == null) {
            focusAnimator = ValueAnimator.ofFloat(0f, 1f);
            focusAnimator.setDuration(300);
            focusAnimator.addUpdateListener(new FocusAnimatorUpdateListener(this));
        }

        return focusAnimator;
    }

    /**
     * The superclass handles the key first and its answer is returned unchanged; the listener only
     * observes the event.
     */
    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event) {
        final boolean result = super.onKeyPreIme(keyCode, event);
        if (editTextListener != null) {
            editTextListener.onPreImeKey(event);
        }
        return result;
    }

    /**
     * Only stores the color; onDraw reads it on the requested redraw for both the underline and
     * the hint while hasError is set.
     */
    public void setErrorColor(final int errorColor) {
        this.errorColor = errorColor;
        postInvalidate();
    }

    public void setFloatingHintColor(final int floatingHintColor) {
        this.floatingHintColor = floatingHintColor;
        postInvalidate();
    }

    /**
     * Rebuilds the hint color list, which reruns the check in applyHintColor, then applies the
     * list to the platform hint.
     */
    public void setHintColor(final int hintColor) {
        applyHintColor(hintColor);
        setHintTextColor(this.hintColorStates);
        postInvalidate();
    }

    /**
     * Until init installs internalFocusListener, which never happens in edit mode, the listener
     * goes straight to the view. After that it is kept and called by internalFocusListener, so the
     * focus animation still runs.
     */
    @Override
    public void setOnFocusChangeListener(final View.OnFocusChangeListener l) {
        if (this.internalFocusListener == null) {
            super.setOnFocusChangeListener(l);
        } else {
            this.userFocusListener = l;
        }
    }

    /**
     * Keeps the caller's values in the fields and gives the view those values plus the offsets;
     * e.g. (0, 8, 0, 4) with offsets 38 and 4 becomes real padding (0, 46, 0, 8).
     */
    @Override
    public final void setPadding(final int left, final int top, final int right, final int bottom) {
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.paddingLeft = left;
        this.paddingRight = right;
        super.setPadding(left, top + this.topOffset, right, bottom + this.bottomOffset);
    }

    public void setPdfEditTextListener(EditTextListener listener) {
        this.editTextListener = listener;
    }

    public void setPrimaryColor(final int primaryColor) {
        applyPrimaryColor(primaryColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // scrollY keeps the underline on the visible area while text scrolls. getPaddingBottom
        // already includes bottomOffset, so adding one thickness places the line within that band.
        // E.g. height 100, padding bottom 4 + 4, thickness 2 and no scroll give y = 94.
        final int y = this.getScrollY() + this.getHeight() - this.getPaddingBottom() + this.underlineThickness;
        // An error wins over focus; both pass 2 to qq.a for the line height, while the idle line
        // passes 1.
        int lineHeight;
        if (hasError) {
            linePaint.setColor(errorColor);
            lineHeight = qq.a(getContext(), 2);
        } else if (isEnabled() && hasFocus()) {
            linePaint.setColor(primaryColor);
            lineHeight = qq.a(getContext(), 2);
        } else {
            linePaint.setColor(primaryColor);
            lineHeight = qq.a(getContext(), 1);
        }
        canvas.drawRect(getScrollX(), y, getScrollX() + getWidth(), y + lineHeight, linePaint);


        if (!TextUtils.isEmpty(floatingHintText)) {
            textPaint.setTextSize(textSize);
            if (hasError) {
                // The start and end colors are equal, so the evaluator returns that color at any
                // fraction; setAlpha below then replaces its alpha.
                textPaint.setColor((Integer) colorEvaluator.evaluate(alphaFactor * (isEnabled() ? 1f : 0f), errorColor, errorColor));
            } else {
                textPaint.setColor((Integer) colorEvaluator.evaluate(alphaFactor * (isEnabled() ? 1f : 0f), floatingHintColor, floatingHintColor));
            }

            // Resting baseline inside the reserved top band; labelProgress lifts it by up to one
            // thickness. E.g. paddingTop 8, textSize 36 and thickness 2 give 46 at progress 0 and
            // 44 at 1.
            final int topPaddingNonFloating = this.paddingTop + this.textSize + this.underlineThickness;
            final int topPaddingFloating = (int) (topPaddingNonFloating - (this.underlineThickness * labelProgress) + getScrollY());
            // Alpha is 0 at progress 0. At full progress it runs from 66 (255 × 0.26, when
            // alphaFactor is 0 or the view is disabled) to 255 (alphaFactor 1 and enabled).
            final int alpha = (int) (255 * labelProgress * (0.26f + 0.74f * alphaFactor * (isEnabled() ? 1f : 0f)));
            textPaint.setAlpha(alpha);
            canvas.drawText(floatingHintText, getScrollX(), topPaddingFloating, textPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * The generic padding attribute is the default for each side, so a side-specific value
     * overrides it; indices 0 to 4 follow the order of the requested array.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs,
                new int[]{
                        android.R.attr.padding,
                        android.R.attr.paddingLeft,
                        android.R.attr.paddingTop,
                        android.R.attr.paddingRight,
                        android.R.attr.paddingBottom,
                }
        );

        final int padding = styledAttributes.getDimensionPixelSize(0, 0);
        this.paddingLeft = styledAttributes.getDimensionPixelSize(1, padding);
        this.paddingTop = styledAttributes.getDimensionPixelSize(2, padding);
        this.paddingRight = styledAttributes.getDimensionPixelSize(3, padding);
        this.paddingBottom = styledAttributes.getDimensionPixelSize(4, padding);

        styledAttributes.recycle();
    }

    /**
     * Callbacks for every text change, sent by ValidityTextWatcher, and for keys seen before the
     * input method, sent from onKeyPreIme.
     */
    public interface EditTextListener {
        public void onTextChanged();

        public void onPreImeKey(KeyEvent event);

    }


    public static final int decodeKey = 115;
    /**
     * Base words for decodeInto; each is XORed with the low 32 bits of a fixed long and then
     * copied, so mixing never alters this array.
     */
    private static int[] keyTable = new int[]{};
    public static final byte[] encodedData = {};

    /**
     * Treats each pair of ints as a 64-bit block and runs it through 16 Feistel rounds, each with
     * one word from keyBuffer. A final swap and the words at 16 and 17 follow, so the buffer needs
     * at least 18 entries, and DecodeCursor.mixKeys runs on it before and after each block. Each
     * input int yields two chars, and target[0] gets the first proxyByte of them.
     */
    private static void decodeInto(final int proxyByte, final int[] encoded, Object[] target) {
        DecodeCursor helper = new DecodeCursor();
        char[] inChars = new char[4];
        char[] outChars = new char[encoded.length << 1];

        int[] keys = keyTable;
        if (keys != null) {
            int l = keys.length;
            int[] newState = new int[l];
            for (int i = 0; i < l; i++) {
                newState[i] = (int) (keys[i] ^ 0xb291a3518b22c4c7L);
            }
            keys = newState;
        }

        final int[] keyBuffer = keys.clone();

        helper.index = 0;
        while (helper.index < encoded.length) {
            inChars[0] = (char) (encoded[helper.index] >> 16);
            inChars[1] = (char) encoded[helper.index];
            inChars[2] = (char) (encoded[helper.index + 1] >> 16);
            inChars[3] = (char) encoded[helper.index + 1];
            helper.left = (inChars[0] << 16) + inChars[1];
            helper.right = (inChars[2] << 16) + inChars[3];
            DecodeCursor.mixKeys(keyBuffer);
            for (int round = 0; round < 16; round++) {
                helper.left ^= keyBuffer[round];
                helper.right = DecodeCursor.feistel(helper.left) ^ helper.right;
                int temp = helper.left;
                helper.left = helper.right;
                helper.right = temp;
            }

            int temp = helper.left;
            helper.left = helper.right;
            helper.right = temp;
            helper.right ^= keyBuffer[16];
            helper.left ^= keyBuffer[17];

            int leftHalf = helper.left;
            int rightHalf = helper.right;

            inChars[0] = (char) (helper.left >>> 16);
            inChars[1] = (char) helper.left;

            inChars[2] = (char) (helper.right >>> 16);
            inChars[3] = (char) helper.right;

            DecodeCursor.mixKeys(keyBuffer);

            outChars[helper.index << 1] = inChars[0];
            outChars[(helper.index << 1) + 1] = inChars[1];
            outChars[(helper.index << 1) + 2] = inChars[2];
            outChars[(helper.index << 1) + 3] = inChars[3];
            helper.index += 2;
        }

        target[0] = new String(outChars, 0, proxyByte);
    }

    /**
     * Builds len + 4 bytes. The first byte is 114 - msg, and each later byte adds
     * encodedData[offset] + 2 to the previous one, reading from index 26 - initialOffset. E.g. len
     * 0 and msg 14 give four bytes, starting at 100 and then 102 + d for the first value d read.
     * The String constructor gives each char a high byte of 0.
     */
    private static String decodeName(final byte len, final short initialOffset, final int msg) {
        int messageOffset = 114 - msg;
        final int length = len + 4;
        final byte[] decoded = encodedData;
        int offset = 26 - initialOffset;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int pos = 0;

        if (decoded == null) {
            offset++;
            messageOffset = last + messageOffset + 2;
        }

        while (true) {
            result[pos] = (byte) messageOffset;
            if (pos == last) {
                return new String(result, 0);
            }

            pos++;
            byte next = decoded[offset];
            offset++;
            messageOffset = messageOffset + next + 2;
        }
    }

    /**
     * Throws any throwable without declaring it: the cast to T is erased, so a checked exception
     * passes through unchanged. The RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
