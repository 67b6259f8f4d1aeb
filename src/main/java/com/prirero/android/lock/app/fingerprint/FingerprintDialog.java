package com.prirero.android.lock.app.fingerprint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import common.PrireRoApplication;
import common.ClassTable;
import o.DecodeCursor;
import common.Dependencies;
import common.FingerprintCallback;
import common.FingerprintContract;
import common.FingerprintPresenter;
import o.DecodeCursor;
import o.TranslationSource;
public class FingerprintDialog extends DialogFragment implements FingerprintContract.Screen, FingerprintCallback.Listener {

    public static final byte[] stringTableB;

    public static final int keyOffsetA;

    public static final byte[] stringTableA;

    public static final int keyOffsetB;

    public static final int keyOffsetC;

    private static final String TITLE_TEXT = "app_lock.label.unlock_event";

    private static final String HINT_TEXT = "app_lock.label.touch_sensor";

    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";

    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";

    private static byte[] keyTable;

    private static boolean useByteKeys;

    private static char[] charTable;

    private static boolean useCharKeys;

    private static int xorKey;

    private final TranslationSource trHelper = Dependencies.translationHelper();

    private FingerprintManager.CryptoObject cryptoObject;

    private FingerprintCallback fingerprintCallback;

    private FingerprintContract.UserActionListener userActionListener;

    /**
     * Creates a new instance of the dialog.
     */
    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Runtime integrity checks; a failed check ends in a deliberate crash.
            float minVolume = AudioTrack.getMinVolume();
            int timerClassKey = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            byte[] timerClassChars = {};
            Object[] timerClassOut = new Object[1];
            decodeCharString(timerClassKey, timerClassChars, null, null, timerClassOut);
            String timerClassName = (String) timerClassOut[0];
            int timerMethodKey = Gravity.getAbsoluteGravity(0, 0) + 127;
            byte[] timerMethodChars = {};
            Object[] timerMethodOut = new Object[1];
            decodeCharString(timerMethodKey, timerMethodChars, null, null, timerMethodOut);
            String timerMethodName = (String) timerMethodOut[0];
            Object[] firstCheck;
            firstCheckLoaded: {
                firstCheckStale: {
                    try {
                        long lastCheck = ((Class) ClassTable.lookup(78 - TextUtils.indexOf("", '0', 0, 0),
                                3 - Drawable.resolveOpacity(0, 0), (char) (7597 - View.resolveSize(0, 0))))
                                .getField(decodeStringA((byte) stringTableA[7], (byte) -stringTableA[63],
                                (byte) stringTableA[34])).getLong(null);
                        if (lastCheck == -1L) {
                            break firstCheckStale;
                        }
                        if (lastCheck + 1948L < ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName)
                                .invoke(null)).longValue()) {
                            break firstCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class cachedClass = (Class) ClassTable.lookup(79 - TextUtils.getTrimmedLength(""),
                            ExpandableListView.getPackedPositionChild(0L) + 4,
                            (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 7597));
                    byte nameKey = (byte) stringTableA[9];
                    firstCheck = (Object[]) cachedClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34),
                            (byte) 27)).get(null);
                    break firstCheckLoaded;
                }
                Object instance;
                try {
                    instance = ((Class) ClassTable.lookup(107
                            - (ViewConfiguration.getLongPressTimeout() >> 16),
                            15 - ExpandableListView.getPackedPositionChild(0L),
                            (char) (TextUtils.lastIndexOf("", '0', 0) + 24749))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checksum;
                try {
                    Object[] checksumArgs = {instance};
                    int classKey = AndroidCharacter.getMirror('0') + 31;
                    int classGroup = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    checksum = (Integer) ((Class) ClassTable.lookup(classKey, classGroup,
                            (char) (7597 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1))))
                            .getMethod(decodeStringA((byte) stringTableA[62], (byte) -stringTableA[6],
                            (byte) stringTableA[9]),
                            (Class) ClassTable.lookup(Gravity.getAbsoluteGravity(0, 0) + 82,
                            9 - Color.blue(0), (char) (TextUtils.lastIndexOf("", '0') + 829))).invoke(null,
                            checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                firstCheck = new Object[]{new int[1], new int[1]};
                ((int[]) firstCheck[0])[0] = 0;
                ((int[]) firstCheck[1])[0] = checksum;
                int classKey = (ViewConfiguration.getLongPressTimeout() >> 16) + 79;
                int classGroup = 3 - (ViewConfiguration.getEdgeSlop() >> 16);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class storeClass = (Class) ClassTable.lookup(classKey, classGroup,
                        (char) (7597
                        - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)));
                byte nameKey = (byte) stringTableA[9];
                storeClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34), (byte) 27)).set(null, firstCheck);
                long now;
                try {
                    now = ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeClass = (Class) ClassTable.lookup(Color.rgb(0, 0, 0) + 16777295,
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3,
                        (char) (7597 - (ViewConfiguration.getEdgeSlop() >> 16)));
                byte[] table = stringTableA;
                timeClass.getField(decodeStringA((byte) table[7], (byte) -table[63], (byte) table[34]))
                        .set(null, timestamp);
            }
            int computedValue = ((int[]) firstCheck[1])[0];
            int storedValue = ((int[]) firstCheck[0])[0];
            if (storedValue != computedValue) {
                new DecodeCursor(storedValue, computedValue, 4096);
                int[] crash = new int[storedValue];
                int lastIndex = storedValue - 1;
                crash[lastIndex] = 1;
                Toast.makeText(null, crash[storedValue * lastIndex % 2 - 1], 1).show();
            }
            byte fieldNameLength;
            secondCheckDone: {
                Object[] secondCheck;
                secondCheckLoaded: {
                    secondCheckStale: {
                        try {
                            int classKey = 91 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Class checkClass = (Class) ClassTable.lookup(classKey,
                                    9 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (43855 - TextUtils.indexOf("", '0')));
                            byte nameKey = (byte) stringTableA[9];
                            fieldNameLength = (byte) 27;
                            long lastCheck = checkClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34),
                                    fieldNameLength)).getLong(null);
                            if (lastCheck == -1L) {
                                break secondCheckStale;
                            }
                            if (lastCheck + 2046L < ((Long) Class.forName(timerClassName)
                                    .getDeclaredMethod(timerMethodName).invoke(null)).longValue()) {
                                break secondCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classKey = KeyEvent.keyCodeFromString("") + 91;
                        int classGroup = 8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class cachedClass = (Class) ClassTable.lookup(classKey, classGroup,
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 43855));
                        byte[] table = stringTableA;
                        secondCheck = (Object[]) cachedClass.getField(decodeStringA((byte) table[62],
                                (byte) -table[6], (byte) table[9])).get(null);
                        break secondCheckLoaded;
                    }
                    int contextClassKey = 175 - AndroidCharacter.getMirror('0');
                    byte[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeCharString(contextClassKey, contextClassChars, null, null, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodKey = (ViewConfiguration.getScrollBarSize() >> 8) + 127;
                    byte[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeCharString(contextMethodKey, contextMethodChars, null, null, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheckDone;
                    }
                    int checksum;
                    try {
                        Object[] checksumArgs = {this};
                        byte classLengthKey = (byte) keyTable[7];
                        byte classStartKey = (byte) keyTable[32];
                        byte classOffsetKey = (byte) keyTable[25];
                        Object[] helperClassOut = new Object[1];
                        decodeKeyString(classLengthKey, classStartKey, classOffsetKey, helperClassOut);
                        Class<?> helperClass = Class.forName((String) helperClassOut[0]);
                        byte methodLengthKey = (byte) keyTable[7];
                        byte methodStartKey = (byte) (keyOffsetC & 0x1e);
                        byte methodOffsetKey = (byte) keyTable[31];
                        Object[] helperMethodOut = new Object[1];
                        decodeKeyString(methodLengthKey, methodStartKey, methodOffsetKey, helperMethodOut);
                        checksum = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class)
                                .invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = checksum;
                        loadArgs[0] = context;
                        int loaderKey = (ViewConfiguration.getPressedStateDuration() >> 16) + 91;
                        float length = PointF.length(0.0F, 0.0F);
                        secondCheck = (Object[]) ((Class) ClassTable.lookup(loaderKey,
                                8 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (char) (43856 - Gravity.getAbsoluteGravity(0, 0))))
                                .getMethod(decodeStringA((byte) (stringTableA[55] - 1), (byte) stringTableA[106],
                                (byte) stringTableA[107]), Context.class, int.class).invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class storeClass = (Class) ClassTable.lookup(91 - View.resolveSize(0, 0),
                            View.MeasureSpec.getMode(0) + 8, (char) (View.MeasureSpec.getMode(0) + 43856));
                    byte[] table = stringTableA;
                    storeClass.getField(decodeStringA((byte) table[62], (byte) -table[6], (byte) table[9]))
                            .set(null, secondCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int timeClassKey = (ViewConfiguration.getPressedStateDuration() >> 16) + 91;
                    int timeClassGroup = 8 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class timeClass = (Class) ClassTable.lookup(timeClassKey, timeClassGroup,
                            (char) (43857 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)));
                    byte nameKey = (byte) stringTableA[9];
                    timeClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34), fieldNameLength))
                            .set(null, timestamp);
                }
                int secondComputed = ((int[]) secondCheck[1])[0];
                int secondStored = ((int[]) secondCheck[0])[0];
                if (secondStored != secondComputed) {
                    new DecodeCursor(secondStored, secondComputed, 512);
                    int[] crash = new int[secondStored];
                    int lastIndex = secondStored - 1;
                    crash[lastIndex] = 1;
                    Toast.makeText(null, crash[secondStored * lastIndex % 2 - 1], 1).show();
                }
            }
            thirdCheckDone: {
                Object[] thirdCheck;
                thirdCheckLoaded: {
                    thirdCheckStale: {
                        try {
                            long lastCheck = ((Class) ClassTable.lookup(91 - (KeyEvent.getMaxKeyCode() >> 16),
                                    ExpandableListView.getPackedPositionType(0L) + 8,
                                    (char) (43855 - TextUtils.lastIndexOf("", '0', 0, 0))))
                                    .getField(decodeStringA((byte) stringTableA[7], (byte) -stringTableA[63],
                                    (byte) stringTableA[34])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdCheckStale;
                            }
                            if (lastCheck + 1891L < ((Long) Class.forName(timerClassName)
                                    .getDeclaredMethod(timerMethodName).invoke(null)).longValue()) {
                                break thirdCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class cachedClass = (Class) ClassTable.lookup((KeyEvent.getMaxKeyCode() >> 16) + 91,
                                8 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (Color.red(0) + 43856));
                        byte[] table = stringTableA;
                        thirdCheck = (Object[]) cachedClass.getField(decodeStringA((byte) 54, (byte) -table[61],
                                (byte) table[6])).get(null);
                        break thirdCheckLoaded;
                    }
                    int contextClassKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
                    byte[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeCharString(contextClassKey, contextClassChars, null, null, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodKey = 127 - Gravity.getAbsoluteGravity(0, 0);
                    byte[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeCharString(contextMethodKey, contextMethodChars, null, null, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheckDone;
                    }
                    int checksum;
                    try {
                        Object[] checksumArgs = {this};
                        byte classLengthKey = (byte) keyTable[7];
                        byte classStartKey = (byte) keyTable[32];
                        byte classOffsetKey = (byte) keyTable[25];
                        Object[] helperClassOut = new Object[1];
                        decodeKeyString(classLengthKey, classStartKey, classOffsetKey, helperClassOut);
                        Class<?> helperClass = Class.forName((String) helperClassOut[0]);
                        byte methodLengthKey = (byte) keyTable[7];
                        byte methodStartKey = (byte) (keyOffsetC & 0x1e);
                        byte methodOffsetKey = (byte) keyTable[31];
                        Object[] helperMethodOut = new Object[1];
                        decodeKeyString(methodLengthKey, methodStartKey, methodOffsetKey, helperMethodOut);
                        checksum = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class)
                                .invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte nameStartKey;
                    try {
                        Object[] loadArgs = new Object[2];
                        loadArgs[1] = checksum;
                        loadArgs[0] = context;
                        Class loaderClass = (Class) ClassTable.lookup(91 - KeyEvent.getDeadChar(0, 0),
                                KeyEvent.getDeadChar(0, 0) + 8,
                                (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 43856));
                        nameStartKey = (byte) 54;
                        thirdCheck = (Object[]) loaderClass.getMethod(decodeStringA(nameStartKey,
                                (byte) -stringTableA[61], (byte) stringTableA[6]), Context.class, int.class)
                                .invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class storeClass = (Class) ClassTable.lookup(91
                            - (ViewConfiguration.getPressedStateDuration() >> 16),
                            TextUtils.lastIndexOf("", '0', 0) + 9, (char) (View.MeasureSpec.getSize(0) + 43856));
                    byte[] table = stringTableA;
                    storeClass.getField(decodeStringA(nameStartKey, (byte) -table[61], (byte) table[6]))
                            .set(null, thirdCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int timeClassKey = TextUtils.indexOf("", "", 0) + 91;
                    int timeClassGroup = 8 - View.getDefaultSize(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class timeClass = (Class) ClassTable.lookup(timeClassKey, timeClassGroup,
                            (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 43856));
                    byte[] timeTable = stringTableA;
                    timeClass.getField(decodeStringA((byte) timeTable[7], (byte) -timeTable[63], (byte) timeTable[34]))
                            .set(null, timestamp);
                }
                int thirdComputed = ((int[]) thirdCheck[1])[0];
                int thirdStored = ((int[]) thirdCheck[0])[0];
                if (thirdStored != thirdComputed) {
                    new DecodeCursor(thirdStored, thirdComputed, 4);
                    Toast.makeText(null, thirdStored / ((thirdStored - 1) * thirdStored % 2), 0).show();
                }
            }
            Object[] fourthCheck;
            fourthCheckLoaded: {
                fourthCheckStale: {
                    try {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        long lastCheck = ((Class) ClassTable.lookup(92
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 7,
                                (char) (43855 - TextUtils.indexOf("", '0'))))
                                .getField(decodeStringA((byte) (stringTableA[55] - 1), (byte) stringTableA[106],
                                (byte) stringTableA[107])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthCheckStale;
                        }
                        if (lastCheck + 1863L < ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName)
                                .invoke(null)).longValue()) {
                            break fourthCheckStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int classKey = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 90;
                    int classGroup = 8 - Gravity.getAbsoluteGravity(0, 0);
                    float length = PointF.length(0.0F, 0.0F);
                    Class cachedClass = (Class) ClassTable.lookup(classKey, classGroup,
                            (char) (43856 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)));
                    byte[] table = stringTableA;
                    byte nameKey = (byte) table[9];
                    fourthCheck = (Object[]) cachedClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x52),
                            (byte) table[106])).get(null);
                    break fourthCheckLoaded;
                }
                int checksum;
                try {
                    Object[] checksumArgs = {this};
                    byte classLengthKey = (byte) keyTable[7];
                    byte classStartKey = (byte) keyTable[32];
                    byte classOffsetKey = (byte) keyTable[25];
                    Object[] helperClassOut = new Object[1];
                    decodeKeyString(classLengthKey, classStartKey, classOffsetKey, helperClassOut);
                    Class<?> helperClass = Class.forName((String) helperClassOut[0]);
                    byte methodLengthKey = (byte) keyTable[7];
                    byte methodStartKey = (byte) (keyOffsetC & 0x1e);
                    byte methodOffsetKey = (byte) keyTable[31];
                    Object[] helperMethodOut = new Object[1];
                    decodeKeyString(methodLengthKey, methodStartKey, methodOffsetKey, helperMethodOut);
                    checksum = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class)
                            .invoke(null, checksumArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] loadArgs = {checksum};
                    int loaderKey = 91 - KeyEvent.keyCodeFromString("");
                    float maxVolume = AudioTrack.getMaxVolume();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    fourthCheck = (Object[]) ((Class) ClassTable.lookup(loaderKey,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 7,
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 43855)))
                            .getMethod(decodeStringA((byte) 54, (byte) -stringTableA[61], (byte) stringTableA[6]),
                            int.class).invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class storeClass = (Class) ClassTable.lookup(91 - View.combineMeasuredStates(0, 0),
                        8 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (char) (Gravity.getAbsoluteGravity(0, 0) + 43856));
                byte[] table = stringTableA;
                byte nameKey = (byte) table[9];
                storeClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x52), (byte) table[106]))
                        .set(null, fourthCheck);
                long now;
                try {
                    now = ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeClass = (Class) ClassTable.lookup(91
                        - (ViewConfiguration.getMinimumFlingVelocity() >> 16), Color.green(0) + 8,
                        (char) ((android.os.Process.myTid() >> 22) + 43856));
                byte[] timeTable = stringTableA;
                timeClass.getField(decodeStringA((byte) (timeTable[55] - 1), (byte) timeTable[106],
                        (byte) timeTable[107])).set(null, timestamp);
            }
            int fourthComputed = ((int[]) fourthCheck[1])[0];
            int fourthStored = ((int[]) fourthCheck[0])[0];
            if (fourthStored != fourthComputed) {
                new ArrayList<>().add((String) fourthCheck[2]);
                throw new RuntimeException(String.valueOf(fourthStored));
            }
            fifthCheckDone: {
                Object[] fifthCheck;
                fifthCheckLoaded: {
                    fifthCheckStale: {
                        try {
                            Class checkClass = (Class) ClassTable.lookup(98
                                    - (byte) KeyEvent.getModifierMetaStateMask(), View.combineMeasuredStates(0, 0) + 8,
                                    (char) (-1 - TextUtils.indexOf("", '0', 0, 0)));
                            byte nameKey = (byte) stringTableA[9];
                            long lastCheck = checkClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34),
                                    fieldNameLength)).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthCheckStale;
                            }
                            if (lastCheck + 1985L < ((Long) Class.forName(timerClassName)
                                    .getDeclaredMethod(timerMethodName).invoke(null)).longValue()) {
                                break fifthCheckStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classKey = MotionEvent.axisFromString("") + 100;
                        int classGroup = 8 - View.MeasureSpec.getSize(0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class cachedClass = (Class) ClassTable.lookup(classKey, classGroup,
                                (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)));
                        byte[] table = stringTableA;
                        fifthCheck = (Object[]) cachedClass.getField(decodeStringA((byte) 54, (byte) -table[61],
                                (byte) table[6])).get(null);
                        break fifthCheckLoaded;
                    }
                    int contextClassKey = 126 - android.os.Process.getGidForName("");
                    byte[] contextClassChars = {};
                    Object[] contextClassOut = new Object[1];
                    decodeCharString(contextClassKey, contextClassChars, null, null, contextClassOut);
                    Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                    int contextMethodKey = 127 - KeyEvent.normalizeMetaState(0);
                    byte[] contextMethodChars = {};
                    Object[] contextMethodOut = new Object[1];
                    decodeCharString(contextMethodKey, contextMethodChars, null, null, contextMethodOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodOut[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheckDone;
                    }
                    int checksum;
                    try {
                        Object[] checksumArgs = {this};
                        byte classLengthKey = (byte) keyTable[7];
                        byte classStartKey = (byte) keyTable[32];
                        byte classOffsetKey = (byte) keyTable[25];
                        Object[] helperClassOut = new Object[1];
                        decodeKeyString(classLengthKey, classStartKey, classOffsetKey, helperClassOut);
                        Class<?> helperClass = Class.forName((String) helperClassOut[0]);
                        byte methodLengthKey = (byte) keyTable[7];
                        byte methodStartKey = (byte) (keyOffsetC & 0x1e);
                        byte methodOffsetKey = (byte) keyTable[31];
                        Object[] helperMethodOut = new Object[1];
                        decodeKeyString(methodLengthKey, methodStartKey, methodOffsetKey, helperMethodOut);
                        checksum = (Integer) helperClass.getMethod((String) helperMethodOut[0], Object.class)
                                .invoke(null, checksumArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] loadArgs = new Object[3];
                        loadArgs[2] = 4;
                        loadArgs[1] = checksum;
                        loadArgs[0] = context;
                        byte loaderLengthKey = (byte) stringTableB[18];
                        byte loaderStartKey = (byte) -stringTableB[6];
                        Class<?> loaderClass = Class.forName(decodeStringB(loaderLengthKey, loaderStartKey,
                                (byte) loaderStartKey));
                        byte loaderMethodLengthKey = (byte) -stringTableB[6];
                        byte loaderMethodStartKey = (byte) stringTableB[18];
                        String loaderMethodName = decodeStringB(loaderMethodLengthKey, loaderMethodStartKey,
                                (byte) loaderMethodStartKey);
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthKey = (byte) keyTable[25];
                        byte typeStartKey = (byte) typeLengthKey;
                        Object[] typeNameOut = new Object[1];
                        decodeKeyString(typeLengthKey, typeStartKey, (byte) (typeStartKey | 0x25), typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthCheck = (Object[]) loaderClass.getMethod(loaderMethodName, parameterTypes)
                                .invoke(null, loadArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class storeClass = (Class) ClassTable.lookup((ViewConfiguration.getEdgeSlop() >> 16) + 99,
                            8 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) Color.red(0));
                    byte[] table = stringTableA;
                    storeClass.getField(decodeStringA((byte) 54, (byte) -table[61], (byte) table[6]))
                            .set(null, fifthCheck);
                    long now;
                    try {
                        now = ((Long) Class.forName(timerClassName).getDeclaredMethod(timerMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeClass = (Class) ClassTable.lookup(MotionEvent.axisFromString("") + 100,
                            8 - View.resolveSize(0, 0), (char) (ViewConfiguration.getEdgeSlop() >> 16));
                    byte nameKey = (byte) stringTableA[9];
                    timeClass.getField(decodeStringA(nameKey, (byte) (nameKey | 0x34), fieldNameLength))
                            .set(null, timestamp);
                }
                int fifthComputed = ((int[]) fifthCheck[1])[0];
                int fifthStored = ((int[]) fifthCheck[0])[0];
                if (fifthStored != fifthComputed) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthCheck};
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        firstReport = ((Class) ClassTable.lookup((complexToFraction > 0.0F ? 1
                                : complexToFraction == 0.0F ? 0 : -1) + 1209, 33 - TextUtils.indexOf("", '0', 0, 0),
                                (char) Color.blue(0))).getMethod("AudioAttributesCompatParcelizer", Object[].class)
                                .invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthCheck};
                        secondReport = ((Class) ClassTable.lookup((ViewConfiguration.getTouchSlop() >> 8) + 1209,
                                34 - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (ViewConfiguration.getTouchSlop() >> 8))).getMethod("write", Object[].class)
                                .invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    int[] crash = new int[fifthStored];
                    int lastIndex = fifthStored - 1;
                    crash[lastIndex] = 1;
                    Toast.makeText(null, crash[fifthStored * lastIndex % 2 - 1], 1).show();
                }
            }
            super.onCreate(savedInstanceState);
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
            this.userActionListener = new FingerprintPresenter(Dependencies.appLockManager(), this);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(this.trHelper.translate("app_lock.label.unlock_event"));
        setCancelable(false);
        View rootView = inflater.inflate(2131624069, container, false);
        TextView hintText = (TextView) rootView.findViewById(R.id.fingerprintHint);
        hintText.setText(this.trHelper.translate("app_lock.label.touch_sensor"));
        Button dismissButton = (Button) rootView.findViewById(R.id.cancel);
        dismissButton.setText(this.trHelper.translate("general.cancel"));
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintDialog.this.hide();
            }
        });
        Button masterPasswordButton = (Button) rootView.findViewById(R.id.use_master_button);
        masterPasswordButton.setText(this.trHelper.translate("app_lock.label.enter_master_password"));
        masterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintDialog.this.hide();
            }
        });
        FingerprintCallback.ManagerHolder credentials = new FingerprintCallback.ManagerHolder((FingerprintManager) PrireRoApplication.getContext().getSystemService("fingerprint"));
        this.fingerprintCallback = new FingerprintCallback(credentials.fingerprintManager, (ImageView) rootView.findViewById(R.id.fingerprintIcon), hintText, this, (byte) 0);
        showNoFingerprintAlertIfNecessary(rootView);
        return rootView;
    }

    private void showNoFingerprintAlertIfNecessary(View rootView) {
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        boolean hasSupport = fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints();
        if (!hasSupport) {
            TextView noFingerprintAlertTextView = (TextView) rootView.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setText(this.trHelper.translate("app_lock.error.fingerprint_setup_android"));
            noFingerprintAlertTextView.setVisibility(0);
            return;
        }
        rootView.findViewById(R.id.noFingerprintAlertTextView).setVisibility(8);
    }

    @Override
    public void onError() {
    }

    @Override
    public Fragment getParentView() {
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager.CryptoObject cryptoObject = this.cryptoObject;
        if (cryptoObject != null) {
            FingerprintCallback fingerprintCallback = this.fingerprintCallback;
            if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                    && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                fingerprintCallback.selfCancelled = false;
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0,
                        fingerprintCallback, null);
                if (fingerprintCallback.iconView.get() != null) {
                    fingerprintCallback.iconView.get().setImageResource(2131231066);
                }
            }
        }
    }

    @Override
    public void onAuthenticated() {
        this.userActionListener.onFingerprintAuthenticated();
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override
    public void hide() {
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        CancellationSignal signal = fingerprintCallback.cancellationSignal;
        if (signal != null) {
            fingerprintCallback.selfCancelled = true;
            signal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }

    private static String decodeStringA(short startKey, byte offsetKey, byte lengthKey) {
        byte[] table = stringTableA;
        int position = offsetKey + 4;
        int length = lengthKey + 4;
        int current = startKey + 65;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            current = position + current + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            position++;
            result[index] = (byte) current;
            if (next == length) {
                return new String(result, 0);
            }
            current = current + table[position] + 2;
            index = next;
        }
    }

    static {
        stringTableA = new byte[]{};
        stringTableB = new byte[]{};
        keyTable = new byte[]{};
        useByteKeys = true;
        charTable = new char[]{};
        useCharKeys = true;
        xorKey = 1365901691;
        keyOffsetB = 46;
        keyOffsetA = 167;
        keyOffsetC = 169;
    }

    private static String decodeStringB(short lengthKey, int startKey, short offsetKey) {
        int position = offsetKey * 27 + 4;
        int length = 57 - lengthKey * 29;
        int current = startKey * 17 + 82;
        byte[] table = stringTableB;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + current + 3;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) current;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            byte step = table[position];
            position++;
            current = current + step + 3;
        }
    }

    private static void decodeCharString(int times, byte[] array, char[] cArray, int[] iArray, Object[] objArray) {
        DecodeCursor state = new DecodeCursor();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (int) (table[i] ^ 0xb9bd3974516a0058L);
            }
            table = decoded;
        }
        int key = (int) (0xb9bd3974516a0058L ^ xorKey);
        if (useByteKeys) {
            state.length = array.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[array[state.length - 1 - state.index] + times] - key);
                state.index++;
            }
            objArray[0] = new String(result);
            return;
        }
        if (useCharKeys) {
            state.length = cArray.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[cArray[state.length - 1 - state.index] - times] - key);
                state.index++;
            }
            objArray[0] = new String(result);
            return;
        }
        state.length = iArray.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[iArray[state.length - 1 - state.index] - times] - key);
            state.index++;
        }
        objArray[0] = new String(result);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    private static void decodeKeyString(byte lengthKey, byte startKey, byte offsetKey, Object[] objArr) {
        int current = startKey + 97;
        int length = 23 - lengthKey * 7;
        int position = 40 - offsetKey;
        byte[] table = keyTable;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + last - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) current;
            if (index == last) {
                objArr[0] = new String(result, 0);
                return;
            }
            index++;
            current = current + table[position] - 4;
        }
    }
}
