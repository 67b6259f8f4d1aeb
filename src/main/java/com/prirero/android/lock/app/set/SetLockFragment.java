package com.prirero.android.lock.app.set;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.renderscript.RenderScript;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import common.ComponentProvider;
import common.ImageDrawable;
import common.ImageDrawableFactory;
import o.DecodeCursor;
import o.DecodeCursor;
import o.KeyboardUtils;
import common.LockContract;
import common.LockPresenter;
import common.PasswordEditText;
import common.ReflectionHelper;
import common.PrireRoApplication_Hilt_Application;
import o.prepareData$lambda_0;

public class SetLockFragment extends DialogFragment implements LockContract.View {
    private static final int BLUR_RADIUS = 25;
    private static final float BLUR_DOWNSCALE_FACTOR = 0.3f;
    private static final String TOOL_BAR = "tool_bar";
    private static final String BACKGROUND_COLOR = "background_color";

    private static final int MIN_RAND = 1;
    private static final int MAX_RAND = 10;
    private static final int STEP_DEGREES = 36;

    public static final byte[] EXTRA_NAME_TABLE = {};
    public static final int EXTRA_NAME_SEED;
    public static final byte[] NAME_TABLE;
    public static final int NAME_SEED;
    private static byte[] classNameTable;
    public static final int INTEGRITY_SEED;
    private static char cipherKey1;
    private static char cipherKey3;
    private static char cipherKey0;
    private static char cipherKey2;

    static {
        EXTRA_NAME_SEED = 23;
        NAME_TABLE = new byte[]{};
        NAME_SEED = 63;
        classNameTable = new byte[]{};
        INTEGRITY_SEED = 48;
        cipherKey1 = '\ude22';
        cipherKey3 = '\ua782';
        cipherKey0 = '\u3beb';
        cipherKey2 = '\u4101';
    }

    private String navigationBarColor;

    private TextView title;
    private TextView subtitle;

    private FrameLayout coordinator;
    private View lockDialBackground;
    private View dial;
    private View knob;
    private View top;
    private View bottom;
    private View circle;
    private View blink;

    private TextInputLayout passwordTextInputLayout;
    private TextInputLayout passwordConfirmTextInputLayout;
    private PasswordEditText passwordTextInputEditText;
    private PasswordEditText passwordConfirmTextInputEditText;

    private int fromDegrees = 0;
    private boolean isSpinning;

    private PrireRoApplication prireRoApplication;
    private ThemeHelper themeHelper;

    private LockContract.Presenter actionListener;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            SetLockFragment.this.spinCircle();
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    };

    private TextWatcher confirmTextWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            SetLockFragment.this.spinCircle();
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }
    };

    public SetLockFragment() {
        this.prireRoApplication = PrireRoApplication.instance;
        this.themeHelper = ThemeHelper.getInstance();
    }

    public static SetLockFragment newInstance() {
        return new SetLockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runtime integrity checks; a mismatch makes the fragment crash.
            int classNameLength = TextUtils.getOffsetBefore("", 0) + 22;
            char[] classNameChars = {};
            Object[] classNameOut = new Object[1];
            decryptString(classNameLength, classNameChars, classNameOut);
            String reflectedClassName = (String) classNameOut[0];
            int methodNameLength = 15 - Color.argb(0, 0, 0, 0);
            char[] methodNameChars = {};
            Object[] methodNameOut = new Object[1];
            decryptString(methodNameLength, methodNameChars, methodNameOut);
            String reflectedMethodName = (String) methodNameOut[0];
            byte fieldKey;
            Object[] firstResult;
            firstCheck: {
                firstStale: {
                    try {
                        int classId = TextUtils.lastIndexOf("", '0', 0) + 80;
                        int classLength = 3 - Drawable.resolveOpacity(0, 0);
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class checkClass = (Class) ReflectionHelper.resolveClass(classId, classLength,
                                (char) ((degrees > 0.0 ? 1
                                : degrees == 0.0 ? 0 : -1) + 7597));
                        byte nameStart = (byte) NAME_TABLE[29];
                        fieldKey = (byte) 80;
                        long cachedAt = checkClass.getField(decodeName(nameStart, fieldKey, (byte) NAME_TABLE[7])).getLong(null);
                        if (cachedAt == -1L) {
                            break firstStale;
                        }
                        if (cachedAt + 1944L < ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int classId = 79 - View.combineMeasuredStates(0, 0);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class resultClass = (Class) ReflectionHelper.resolveClass(classId,
                            (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 3,
                            (char) (7597 - Color.green(0)));
                    byte[] table = NAME_TABLE;
                    byte nameStart = (byte) -table[63];
                    firstResult = (Object[]) resultClass.getField(decodeName(nameStart, (byte) (nameStart | 0x1c), (byte) table[9])).get(null);
                    break firstCheck;
                }
                Object checker;
                try {
                    int classId = 107 - View.MeasureSpec.getMode(0);
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    long realtime = SystemClock.elapsedRealtime();
                    checker = ((Class) ReflectionHelper.resolveClass(classId,
                            17 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1),
                            (char) (24749 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1))))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    checkValue = (Integer) ((Class) ReflectionHelper.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize()
                            >> 24) + 79, (ViewConfiguration.getPressedStateDuration() >> 16) + 3,
                            (char) (7597 - Color.green(0))))
                            .getMethod(decodeName((byte) NAME_TABLE[106], (byte) 83, (byte) NAME_TABLE[62]),
                            (Class) ReflectionHelper.resolveClass(82
                            - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            9 - View.combineMeasuredStates(0, 0), (char) (View.resolveSizeAndState(0, 0, 0) + 828)))
                            .invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checkValue;
                float pointLength = PointF.length(0.0F, 0.0F);
                Class resultClass = (Class) ReflectionHelper.resolveClass((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 79,
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 3,
                        (char) (7597 - (ViewConfiguration.getScrollBarSize() >> 8)));
                byte[] table = NAME_TABLE;
                byte nameStart = (byte) -table[63];
                resultClass.getField(decodeName(nameStart, (byte) (nameStart | 0x1c), (byte) table[9])).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                int classId = 79 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class timeClass = (Class) ReflectionHelper.resolveClass(classId,
                        2 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                        (char) (ExpandableListView.getPackedPositionGroup(0L) + 7597));
                byte[] timeTable = NAME_TABLE;
                timeClass.getField(decodeName((byte) timeTable[29], fieldKey, (byte) timeTable[7])).set(null, checkedAt);
            }
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                new DecodeCursor(firstActual, firstExpected, 4096);
                int[] trap = new int[firstActual];
                int lastIndex = firstActual - 1;
                trap[lastIndex] = 1;
                Toast.makeText(null, trap[firstActual * lastIndex % 2 - 1], 1).show();
            }
            secondCheck: {
                Object[] secondResult;
                secondResultReady: {
                    secondStale: {
                        try {
                            int classId = Color.alpha(0) + 91;
                            long uptime = SystemClock.uptimeMillis();
                            Class checkClass = (Class) ReflectionHelper.resolveClass(classId,
                                    (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 7,
                                    (char) (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)));
                            byte nameStart = (byte) -NAME_TABLE[63];
                            long cachedAt = checkClass.getField(decodeName(nameStart, (byte) (nameStart | 0x1c), (byte) NAME_TABLE[9])).getLong(null);
                            if (cachedAt == -1L) {
                                break secondStale;
                            }
                            if (cachedAt + 2039L < ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class resultClass = (Class) ReflectionHelper.resolveClass(91
                                - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                ExpandableListView.getPackedPositionGroup(0L) + 8,
                                (char) (Color.rgb(0, 0, 0) + 16821072));
                        byte[] table = NAME_TABLE;
                        secondResult = (Object[]) resultClass.getField(decodeName((byte) table[106], (byte) 83, (byte) table[62])).get(null);
                        break secondResultReady;
                    }
                    int contextClassLength = 26 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptString(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodLength = 18 - TextUtils.indexOf("", "");
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptString(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte classStart = (byte) classNameTable[25];
                        byte classEnd = (byte) classNameTable[7];
                        Object[] checkClassOut = new Object[1];
                        decodeClassName(classStart, classStart, classEnd, checkClassOut);
                        Class<?> checkClass = Class.forName((String) checkClassOut[0]);
                        byte methodStart = (byte) classNameTable[7];
                        byte methodMiddle = (byte) classNameTable[31];
                        byte methodEnd = (byte) classNameTable[7];
                        Object[] checkMethodOut = new Object[1];
                        decodeClassName(methodStart, methodMiddle, methodEnd, checkMethodOut);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] resultArgs = new Object[2];
                        resultArgs[1] = checkValue;
                        resultArgs[0] = context;
                        secondResult = (Object[]) ((Class) ReflectionHelper.resolveClass(View.MeasureSpec.getMode(0) + 91,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8,
                                (char) (View.MeasureSpec.getSize(0) + 43856)))
                                .getMethod(decodeName((byte) -NAME_TABLE[15], (byte) (NAME_SEED & 0xf5), (byte) (NAME_SEED & 8)), Context.class,
                                int.class).invoke(null, resultArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class resultClass = (Class) ReflectionHelper.resolveClass(91
                            - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 8 - Color.argb(0, 0, 0, 0),
                            (char) (43856 - TextUtils.indexOf("", "", 0)));
                    byte[] table = NAME_TABLE;
                    resultClass.getField(decodeName((byte) table[106], (byte) 83, (byte) table[62])).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    int classId = 91 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class timeClass = (Class) ReflectionHelper.resolveClass(classId,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                            (char) (43856 - KeyEvent.normalizeMetaState(0)));
                    byte[] timeTable = NAME_TABLE;
                    byte nameStart = (byte) -timeTable[63];
                    timeClass.getField(decodeName(nameStart, (byte) (nameStart | 0x1c), (byte) timeTable[9])).set(null, checkedAt);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    new DecodeCursor(secondActual, secondExpected, 512);
                    int[] trap = new int[secondActual];
                    int lastIndex = secondActual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[secondActual * lastIndex % 2 - 1], 1).show();
                }
            }
            thirdCheck: {
                Object[] thirdResult;
                thirdResultReady: {
                    thirdStale: {
                        try {
                            long cachedAt = ((Class) ReflectionHelper.resolveClass(Color.alpha(0) + 91,
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 8,
                                    (char) (43855 - android.os.Process.getGidForName(""))))
                                    .getField(decodeName((byte) NAME_TABLE[29], fieldKey, (byte) NAME_TABLE[7])).getLong(null);
                            if (cachedAt == -1L) {
                                break thirdStale;
                            }
                            if (cachedAt + 1943L < ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classId = 91 - KeyEvent.getDeadChar(0, 0);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class resultClass = (Class) ReflectionHelper.resolveClass(classId,
                                8 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                (char) (43855 - MotionEvent.axisFromString("")));
                        byte nameStart = (byte) (NAME_SEED & 0x5c);
                        byte nameKey = (byte) NAME_TABLE[0];
                        thirdResult = (Object[]) resultClass.getField(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14))).get(null);
                        break thirdResultReady;
                    }
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int contextClassLength = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 25;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptString(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    long realtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
                    int contextMethodLength = 19 - (realtimeNanosAgain < 0L ? -1 : realtimeNanosAgain == 0L ? 0 : 1);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptString(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte classStart = (byte) classNameTable[25];
                        byte classEnd = (byte) classNameTable[7];
                        Object[] checkClassOut = new Object[1];
                        decodeClassName(classStart, classStart, classEnd, checkClassOut);
                        Class<?> checkClass = Class.forName((String) checkClassOut[0]);
                        byte methodStart = (byte) classNameTable[7];
                        byte methodMiddle = (byte) classNameTable[31];
                        byte methodEnd = (byte) classNameTable[7];
                        Object[] checkMethodOut = new Object[1];
                        decodeClassName(methodStart, methodMiddle, methodEnd, checkMethodOut);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] resultArgs = new Object[2];
                        resultArgs[1] = checkValue;
                        resultArgs[0] = context;
                        int classId = ExpandableListView.getPackedPositionChild(0L) + 92;
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class resultClass = (Class) ReflectionHelper.resolveClass(classId,
                                8
                                - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                                (char) (43856 - (degreesAgain > 0.0 ? 1
                                : degreesAgain == 0.0 ? 0 : -1)));
                        byte nameStart = (byte) (NAME_SEED & 0x5c);
                        byte nameKey = (byte) NAME_TABLE[0];
                        thirdResult = (Object[]) resultClass.getMethod(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14)), Context.class, int.class)
                                .invoke(null, resultArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int classId = 91 - (KeyEvent.getMaxKeyCode() >> 16);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class resultClass = (Class) ReflectionHelper.resolveClass(classId,
                            (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 7,
                            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 43856));
                    byte nameStart = (byte) (NAME_SEED & 0x5c);
                    byte nameKey = (byte) NAME_TABLE[0];
                    resultClass.getField(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14))).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    Class timeClass = (Class) ReflectionHelper.resolveClass(91 - (ViewConfiguration.getTouchSlop() >> 8),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 8,
                            (char) (KeyEvent.keyCodeFromString("") + 43856));
                    byte[] timeTable = NAME_TABLE;
                    timeClass.getField(decodeName((byte) timeTable[29], fieldKey, (byte) timeTable[7])).set(null, checkedAt);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new DecodeCursor(thirdActual, thirdExpected, 4);
                    Toast.makeText(null, thirdActual / ((thirdActual - 1) * thirdActual % 2), 0).show();
                }
            }
            Object[] fourthResult;
            fourthResultReady: {
                fourthStale: {
                    try {
                        int classId = 91 - (ViewConfiguration.getEdgeSlop() >> 16);
                        int classLength = 8 - (ViewConfiguration.getEdgeSlop() >> 16);
                        float maxVolume = AudioTrack.getMaxVolume();
                        long cachedAt = ((Class) ReflectionHelper.resolveClass(classId, classLength,
                                (char) (43857 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))))
                                .getField(decodeName((byte) -NAME_TABLE[15], (byte) (NAME_SEED & 0xf5), (byte) (NAME_SEED & 8))).getLong(null);
                        if (cachedAt == -1L) {
                            break fourthStale;
                        }
                        if (cachedAt + 1857L < ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class resultClass = (Class) ReflectionHelper.resolveClass(91 - Color.blue(0),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 8,
                            (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 43856));
                    byte nameStart = (byte) NAME_TABLE[9];
                    byte nameKey = (byte) nameStart;
                    fourthResult = (Object[]) resultClass.getField(decodeName(nameStart, nameKey, (byte) nameKey)).get(null);
                    break fourthResultReady;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {this};
                    byte classStart = (byte) classNameTable[25];
                    byte classEnd = (byte) classNameTable[7];
                    Object[] checkClassOut = new Object[1];
                    decodeClassName(classStart, classStart, classEnd, checkClassOut);
                    Class<?> checkClass = Class.forName((String) checkClassOut[0]);
                    byte methodStart = (byte) classNameTable[7];
                    byte methodMiddle = (byte) classNameTable[31];
                    byte methodEnd = (byte) classNameTable[7];
                    Object[] checkMethodOut = new Object[1];
                    decodeClassName(methodStart, methodMiddle, methodEnd, checkMethodOut);
                    checkValue = (Integer) checkClass.getMethod((String) checkMethodOut[0], Object.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] resultArgs = {checkValue};
                    float complexValue = TypedValue.complexToFloat(0);
                    int classId = 91 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
                    int classLength = 8 - Color.red(0);
                    long uptime = SystemClock.uptimeMillis();
                    Class resultClass = (Class) ReflectionHelper.resolveClass(classId, classLength,
                            (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 43855));
                    byte nameStart = (byte) (NAME_SEED & 0x5c);
                    byte nameKey = (byte) NAME_TABLE[0];
                    fourthResult = (Object[]) resultClass.getMethod(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14)), int.class).invoke(null, resultArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class resultClass = (Class) ReflectionHelper.resolveClass(90 - ImageFormat.getBitsPerPixel(0),
                        7 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (TextUtils.indexOf("", '0') + 43857));
                byte nameStart = (byte) NAME_TABLE[9];
                byte nameKey = (byte) nameStart;
                resultClass.getField(decodeName(nameStart, nameKey, (byte) nameKey)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                int classId = 90 - TextUtils.indexOf("", '0', 0, 0);
                long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class timeClass = (Class) ReflectionHelper.resolveClass(classId,
                        (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 7,
                        (char) (43856 - TextUtils.getCapsMode("", 0, 0)));
                byte timeNameStart = (byte) -NAME_TABLE[15];
                int seed = NAME_SEED;
                timeClass.getField(decodeName(timeNameStart, (byte) (seed & 0xf5), (byte) (seed & 8))).set(null, checkedAt);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                throw new RuntimeException(String.valueOf(fourthActual));
            }
            fifthCheck: {
                Object[] fifthResult;
                fifthResultReady: {
                    fifthStale: {
                        try {
                            Class checkClass = (Class) ReflectionHelper.resolveClass(KeyEvent.getDeadChar(0, 0) + 99,
                                    8 - TextUtils.getCapsMode("", 0, 0), (char) (ViewConfiguration.getEdgeSlop() >> 16));
                            byte nameStart = (byte) -NAME_TABLE[63];
                            long cachedAt = checkClass.getField(decodeName(nameStart, (byte) (nameStart | 0x1c), (byte) NAME_TABLE[9])).getLong(null);
                            if (cachedAt == -1L) {
                                break fifthStale;
                            }
                            if (cachedAt + 1851L < ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue()) {
                                break fifthStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classId = 99 - (android.os.Process.myTid() >> 22);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class resultClass = (Class) ReflectionHelper.resolveClass(classId,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                                (char) TextUtils.getOffsetBefore("", 0));
                        byte nameStart = (byte) (NAME_SEED & 0x5c);
                        byte nameKey = (byte) NAME_TABLE[0];
                        fifthResult = (Object[]) resultClass.getField(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14))).get(null);
                        break fifthResultReady;
                    }
                    int contextClassLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 26;
                    char[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decryptString(contextClassLength, contextClassChars, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    long realtime = SystemClock.elapsedRealtime();
                    int contextMethodLength = 19 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                    char[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decryptString(contextMethodLength, contextMethodChars, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte classStart = (byte) classNameTable[25];
                        byte classEnd = (byte) classNameTable[7];
                        Object[] checkClassOut = new Object[1];
                        decodeClassName(classStart, classStart, classEnd, checkClassOut);
                        Class<?> checkClass = Class.forName((String) checkClassOut[0]);
                        byte methodStart = (byte) classNameTable[7];
                        byte methodMiddle = (byte) classNameTable[31];
                        byte methodEnd = (byte) classNameTable[7];
                        Object[] checkMethodOut = new Object[1];
                        decodeClassName(methodStart, methodMiddle, methodEnd, checkMethodOut);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodOut[0], Object.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] resultArgs = new Object[3];
                        resultArgs[2] = 4;
                        resultArgs[1] = checkValue;
                        resultArgs[0] = context;
                        byte classKey = (byte) EXTRA_NAME_TABLE[6];
                        byte classKeyCopy = (byte) classKey;
                        Class<?> resultClass = Class.forName(decodeExtraName(classKey, classKeyCopy, (byte) classKeyCopy));
                        byte methodKey = (byte) (EXTRA_NAME_SEED & 1);
                        byte methodKeyCopy = (byte) methodKey;
                        String resultMethodName = decodeExtraName(methodKey, methodKeyCopy, (byte) methodKeyCopy);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) classNameTable[32];
                        byte typeEnd = (byte) classNameTable[25];
                        Object[] typeOut = new Object[1];
                        decodeClassName(typeStart, (byte) 37, typeEnd, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) resultClass.getMethod(resultMethodName, parameterTypes).invoke(null, resultArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int classId = AndroidCharacter.getMirror('0') + 51;
                    int classLength = 8 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class resultClass = (Class) ReflectionHelper.resolveClass(classId, classLength,
                            (char) ((realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) - 1));
                    byte nameStart = (byte) (NAME_SEED & 0x5c);
                    byte nameKey = (byte) NAME_TABLE[0];
                    resultClass.getField(decodeName(nameStart, nameKey, (byte) (nameKey | 0x14))).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(reflectedClassName).getDeclaredMethod(reflectedMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class timeClass = (Class) ReflectionHelper.resolveClass((zoomTimeout < 0L ? -1
                            : zoomTimeout == 0L ? 0 : 1) + 98, Color.blue(0) + 8,
                            (char) Gravity.getAbsoluteGravity(0, 0));
                    byte[] timeTable = NAME_TABLE;
                    byte timeNameStart = (byte) -timeTable[63];
                    timeClass.getField(decodeName(timeNameStart, (byte) (timeNameStart | 0x1c), (byte) timeTable[9])).set(null, checkedAt);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    List list = new ArrayList<>();
                    Object firstEntry;
                    try {
                        Object[] entryArgs = {fifthResult};
                        firstEntry = ((Class) ReflectionHelper.resolveClass(1209 - View.combineMeasuredStates(0, 0),
                                34 - TextUtils.indexOf("", "", 0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, entryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstEntry);
                    Object secondEntry;
                    try {
                        Object[] entryArgs = {fifthResult};
                        int classId = 1208 - TextUtils.indexOf("", '0');
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondEntry = ((Class) ReflectionHelper.resolveClass(classId,
                                (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 33,
                                (char) View.MeasureSpec.getSize(0))).getMethod("write", Object[].class)
                                .invoke(null, entryArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondEntry);
                    int[] trap = new int[fifthActual];
                    int lastIndex = fifthActual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[fifthActual * lastIndex % 2 - 1], 1).show();
                }
            }
            super.onCreate(savedInstanceState);
            PrireRoApplication_Hilt_Application application = ComponentProvider.logSuccessfulAttemptIfNeeded();
            setDialogFullScreen();
            if (actionListener == null) {
                actionListener = new LockPresenter(application, this);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void setDialogFullScreen() {
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131624089, container, false);
        coordinator = (FrameLayout) view.findViewById(R.id.coordinator);

        title = (TextView) view.findViewById(R.id.lock_title);
        subtitle = (TextView) view.findViewById(R.id.lock_description);

        passwordTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordTextInputLayout);
        passwordConfirmTextInputLayout = (TextInputLayout) view.findViewById(R.id.passwordConfirmTextInputLayout);
        passwordTextInputEditText = (PasswordEditText) view.findViewById(R.id.password);
        passwordConfirmTextInputEditText = (PasswordEditText) view.findViewById(R.id.password_confirm);

        lockDialBackground = view.findViewById(R.id.dialBackground);
        dial = view.findViewById(R.id.dial);
        knob = view.findViewById(R.id.knob);
        top = view.findViewById(R.id.top);
        bottom = view.findViewById(R.id.bottom);
        circle = view.findViewById(R.id.lockCircle);
        blink = view.findViewById(R.id.blink);

        navigationBarColor = themeHelper.getThemeConfig().getDefault().get(TOOL_BAR).get(BACKGROUND_COLOR).asText();

        initListeners();
        initBlurredBackground();
        setLockCircleImages();
        setSoftKeyboardInputMode();

        setCancelable(false);

        return view;
    }

    private void initBlurredBackground() {
        PrireRoApplication application = PrireRoApplication.instance;
        if (prepareData$lambda_0.RemoteActionCompatParcelizer == null) {
            (prepareData$lambda_0.RemoteActionCompatParcelizer = new prepareData$lambda_0()).read = RenderScript.create(application);
        }
        try {
            prepareData$lambda_0 blur = prepareData$lambda_0.RemoteActionCompatParcelizer;
            if (blur == null) {
                throw new RuntimeException("BlurKit not initialized!");
            }
            Bitmap blurredBackgroundBitmap = blur.IconCompatParcelizer(getActivity().findViewById(R.id.main_constraint_layout));
            coordinator.setBackground(new BitmapDrawable(getResources(), blurredBackgroundBitmap));
        } catch (IllegalArgumentException e) {
            coordinator.setBackground(new ColorDrawable(Color.parseColor(navigationBarColor)));
        }
    }

    private void setLockCircleImages() {
        Bitmap tempDial = BitmapFactory.decodeResource(getResources(), R.drawable.dial);
        ImageDrawable dialDrawable = ImageDrawableFactory.create(getResources(), tempDial);
        dialDrawable.setAntiAlias(true);
        dial.setBackgroundDrawable(dialDrawable);

        Bitmap tempKnob = BitmapFactory.decodeResource(getResources(), R.drawable.knob);
        ImageDrawable knobDrawable = ImageDrawableFactory.create(getResources(), tempKnob);
        knobDrawable.setAntiAlias(true);
        knob.setBackgroundDrawable(knobDrawable);
    }

    private void setSoftKeyboardInputMode() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initListeners() {
        passwordConfirmTextInputEditText.setOnEditorActionListener((textView, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                String password = passwordTextInputEditText.getText().toString();
                String passwordConfirm = passwordConfirmTextInputEditText.getText().toString();

                actionListener.submitPassword(password, passwordConfirm);
            }

            return false;
        });

        passwordTextInputEditText.addTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.addTextChangedListener(confirmTextWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionListener.start();
        slideInTopWithBottom();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void slideInTopWithBottom() {
        Animation slideInTop = AnimationUtils.loadAnimation(prireRoApplication, 2130772007);
        slideInTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                slideInLockCircle();
                slideInBottom();
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(slideInTop);
    }

    private void slideInLockCircle() {
        Animation slideInCircle = AnimationUtils.loadAnimation(prireRoApplication, 2130772004);
        circle.startAnimation(slideInCircle);
    }

    private void slideInBottom() {
        Animation slideInBottom = AnimationUtils.loadAnimation(prireRoApplication, 2130772006);
        bottom.startAnimation(slideInBottom);
    }

    private void setKeyboardLayout(LockType lockType) {
        switch (lockType) {
            case PIN:
                passwordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case PASSWORD:
                passwordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                passwordTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordConfirmTextInputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void dismiss(LockContract.View.Callback callback) {
        PrireRoActivity activity = (PrireRoActivity) super.getActivity();
        blinkGreenOneTime(() ->
                slideOutTopWithBottom(() -> {
                    if (activity != null) {
                        hideKeyboard();
                        activity.onLockDismissed();
                        dismiss();
                        callback.onDismissed();
                    }
                })
        );
    }

    private void blinkGreenOneTime(LockContract.View.Action onFinished) {
        blink.setBackground(getResources().getDrawable(R.drawable.circle));
        blink.setBackgroundTintList(ColorStateList.valueOf(0xFF4CD964));
        blink.setVisibility(View.VISIBLE);

        Animation blinkGreenOneTime = AnimationUtils.loadAnimation(prireRoApplication, 2130771980);
        blinkGreenOneTime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
                onFinished.run();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkGreenOneTime);
    }

    private void slideOutTopWithBottom(LockContract.View.Action onFinished) {
        Animation slideOutTop = AnimationUtils.loadAnimation(prireRoApplication, 2130772009);
        slideOutTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                slideOutLockCircle();
                slideOutBottom();
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);
                circle.setVisibility(View.GONE);
                onFinished.run();
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        top.startAnimation(slideOutTop);
    }

    private void slideOutLockCircle() {
        Animation slideOutCircle = AnimationUtils.loadAnimation(prireRoApplication, 2130772005);
        circle.startAnimation(slideOutCircle);
    }

    private void slideOutBottom() {
        Animation slideOutBottom = AnimationUtils.loadAnimation(prireRoApplication, 2130772008);
        bottom.startAnimation(slideOutBottom);
    }

    private void spinCircle() {
        if (!isSpinning) {
            Random random = new Random();
            int numberOfSteps = random.nextInt(MAX_RAND) - MIN_RAND;
            int toDegrees;
            if (random.nextBoolean()) {
                toDegrees = fromDegrees + (numberOfSteps * STEP_DEGREES);
            } else {
                toDegrees = fromDegrees - (numberOfSteps * STEP_DEGREES);
            }

            Animation rotation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setDuration(500);
            rotation.setInterpolator(new AccelerateDecelerateInterpolator());
            rotation.setFillAfter(true);
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationStart(Animation animation) {
                    SetLockFragment.this.isSpinning = true;
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    SetLockFragment.this.isSpinning = false;
                }

                @Override
                public final void onAnimationRepeat(Animation animation) {
                }
            });
            fromDegrees = toDegrees;
            knob.startAnimation(rotation);
        }
    }

    @Override
    public void showError(LockFieldType fieldType, String error) {
        switch (fieldType) {
            case PASSWORD:
                passwordTextInputLayout.setErrorEnabled(true);
                passwordTextInputLayout.setError(error);
                break;
            case CONFIRM_PASSWORD:
                passwordConfirmTextInputLayout.setErrorEnabled(true);
                passwordConfirmTextInputLayout.setError(error);
                break;
            default:
                break;
        }
        blinkRedThreeTimes();
    }

    private void blinkRedThreeTimes() {
        blink.setVisibility(View.VISIBLE);
        Animation blinkLockFieldThreeTimes = AnimationUtils.loadAnimation(prireRoApplication, 2130771981);
        blinkLockFieldThreeTimes.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                blink.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });
        blink.startAnimation(blinkLockFieldThreeTimes);
    }

    @Override
    public void clearErrors() {
        passwordTextInputLayout.setErrorEnabled(false);
        passwordTextInputLayout.setError("");

        passwordConfirmTextInputLayout.setErrorEnabled(false);
        passwordConfirmTextInputLayout.setError("");
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    @Override
    public void showTitleText(String title) {
        this.title.setText(title);
    }

    @Override
    public void showSubtitleText(String subtitle) {
        this.subtitle.setText(subtitle);
    }

    @Override
    public void showPasswordHint(String hint) {
        passwordTextInputLayout.setHint(hint);
    }

    @Override
    public void showPasswordConfirmHint(String confirmHint) {
        passwordConfirmTextInputLayout.setHint(confirmHint);
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }

    public void setActionListener(LockContract.Presenter actionListener) {
        this.actionListener = actionListener;
    }

    public View getLockDialBackground() {
        return lockDialBackground;
    }

    public PasswordEditText getPasswordEditText() {
        return passwordTextInputEditText;
    }

    public void setPasswordEditText(PasswordEditText passwordEditText) {
        this.passwordTextInputEditText = passwordEditText;
    }

    public PasswordEditText getPasswordConfirmEditText() {
        return passwordConfirmTextInputEditText;
    }

    public void setPasswordConfirmEditText(PasswordEditText passConfirmEditText) {
        this.passwordConfirmTextInputEditText = passConfirmEditText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        passwordTextInputEditText.removeTextChangedListener(textWatcher);
        passwordConfirmTextInputEditText.removeTextChangedListener(confirmTextWatcher);

        passwordTextInputEditText.setText(null);
        passwordConfirmTextInputEditText.setText(null);
    }

    // Decrypts a string with a 16-round TEA-style block cipher.
    private static void decryptString(int length, char[] encrypted, Object[] out) {
        DecodeCursor position = new DecodeCursor();
        char[] decrypted = new char[encrypted.length];
        position.index = 0;
        char[] block = new char[2];
        while (position.index < encrypted.length) {
            block[0] = encrypted[position.index];
            block[1] = encrypted[position.index + 1];
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                block[1] -= block[0] + sum
                        ^ (block[0] << 4) + (char) (int) (cipherKey2 ^ 0x78fecd3da287aacL)
                        ^ (block[0] >>> 5) + (char) (int) (cipherKey3 ^ 0x78fecd3da287aacL);
                block[0] -= block[1] + sum ^ (block[1] << 4) + (char) (int) (cipherKey0 ^ 0x78fecd3da287aacL)
                        ^ (block[1] >>> 5) + (char) (int) (cipherKey1 ^ 0x78fecd3da287aacL);
                sum -= 40503;
            }
            decrypted[position.index] = block[0];
            decrypted[position.index + 1] = block[1];
            position.index += 2;
        }
        out[0] = new String(decrypted, 0, length);
    }

    // Builds a name from NAME_TABLE by accumulating its bytes.
    private static String decodeName(short length, int offset, int value) {
        int current = 33 - length;
        int index = 87 - offset;
        int delta = value + 65;
        byte[] table = NAME_TABLE;
        byte[] result = new byte[current];
        decode: {
            int written;
            int count;
            if (table == null) {
                written = 0;
                count = current;
            } else {
                int position = 0;
                count = current;
                current = delta;
                written = position + 1;
                result[position] = (byte) current;
                if (written == count) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                current = current + delta + 2;
                index++;
                int position = written;
                written = position + 1;
                result[position] = (byte) current;
                if (written == count) {
                    break;
                }
                delta = table[index];
            }
        }
        return new String(result, 0);
    }

    // Builds a name from EXTRA_NAME_TABLE by accumulating its bytes.
    private static String decodeExtraName(int sizeKey, short indexKey, int valueKey) {
        int index = 6 - indexKey * 3;
        int size = 44 - sizeKey * 40;
        byte[] table = EXTRA_NAME_TABLE;
        int current = valueKey * 15 + 99;
        byte[] result = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            current = last + current + 3;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) current;
            if (position == last) {
                return new String(result, 0);
            }
            index++;
            position++;
            current = current + table[index] + 3;
        }
    }

    // Builds a class or method name from classNameTable by accumulating its bytes.
    private static void decodeClassName(byte start, byte offset, byte sizeKey, Object[] out) {
        int size = 23 - sizeKey * 7;
        int current = 106 - start;
        byte[] table = classNameTable;
        int index = 41 - offset;
        byte[] result = new byte[size];
        decode: {
            int delta;
            int written;
            if (table == null) {
                delta = index;
                written = 0;
            } else {
                int position = 0;
                written = position + 1;
                result[position] = (byte) current;
                if (written == size) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                current = current + delta - 4;
                int position = written;
                written = position + 1;
                result[position] = (byte) current;
                if (written == size) {
                    break;
                }
                delta = table[index];
            }
        }
        out[0] = new String(result, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
