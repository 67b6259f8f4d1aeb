package com.prirero.android.legalrequirements.dialog;

import common.ServiceLocator;



import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import support.ClassResolver;
import o.FilteringIterator;
import support.MappingIterator;
import support.Pipeline;
import support.RangeCheck;
import support.RequirementFilter;
import support.RequirementMapper;
import support.StringDecoder;
import support.Translator;
import o.ViewNameProvider;

public class EventPolicyDialog extends DialogFragment
        implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener, ViewNameProvider {
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";

    private final Translator translator = ServiceLocator.getTranslator();
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    private LinearLayout prireRoPolicyLayout;
    private Button cancelButton;
    private Button okButton;
    private PolicyDialogListener policyDialogListener;

    public static EventPolicyDialog newInstance(PolicyDialogListener policyDialogListener) {
        EventPolicyDialog fragment = new EventPolicyDialog();
        fragment.setPolicyDialogListener(policyDialogListener);
        return fragment;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runtime integrity checks; a mismatch ends in a deliberate crash.
        try {
            int timestampClassKey = (KeyEvent.getMaxKeyCode() >> 16) + 1;
            char[] timestampClassChars = {};
            Object[] timestampClassResult = new Object[1];
            readString(timestampClassKey, timestampClassChars, timestampClassResult);
            String timestampClassName = (String) timestampClassResult[0];
            int timestampMethodKey = 1 - KeyEvent.getDeadChar(0, 0);
            char[] timestampMethodChars = {};
            Object[] timestampMethodResult = new Object[1];
            readString(timestampMethodKey, timestampMethodChars, timestampMethodResult);
            String timestampMethodName = (String) timestampMethodResult[0];
            Object[] firstState;
            firstStateReady: {
                firstCheckExpired: {
                    try {
                        long lastCheck = ((Class) ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 79,
                                (byte) KeyEvent.getModifierMetaStateMask() + 4,
                                (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 7597)))
                                .getField(decodeMemberName((byte) (encodedKeyMask & 0x6d), (byte) encodedStringTable[63],
                                (byte) -encodedStringTable[34])).getLong(null);
                        if (lastCheck == -1L) {
                            break firstCheckExpired;
                        }
                        if (lastCheck + 1859L < ((Long) Class.forName(timestampClassName)
                                .getDeclaredMethod(timestampMethodName).invoke(null)).longValue()) {
                            break firstCheckExpired;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stateClass = (Class) ClassResolver.resolve((scrollFriction > 0.0F ? 1
                            : scrollFriction == 0.0F ? 0 : -1) + 78, 3 - ExpandableListView.getPackedPositionGroup(0L),
                            (char) (7597 - Gravity.getAbsoluteGravity(0, 0)));
                    byte stateKey = (byte) (encodedKeyMask & 0x7e);
                    firstState = (Object[]) stateClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2), (byte) 27))
                            .get(null);
                    break firstStateReady;
                }
                Object checkTarget;
                try {
                    int classIndex = 107 - Color.green(0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    checkTarget = ((Class) ClassResolver.resolve(classIndex,
                            17 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 24748))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checkTarget};
                    checkValue = (Integer) ((Class) ClassResolver.resolve(78
                            - (byte) KeyEvent.getModifierMetaStateMask(), android.os.Process.getGidForName("") + 4,
                            (char) (TextUtils.getTrimmedLength("") + 7597)))
                            .getMethod(decodeMemberName((byte) encodedStringTable[30], (byte) encodedStringTable[6],
                            (byte) encodedStringTable[9]),
                            (Class) ClassResolver.resolve((ViewConfiguration.getScrollDefaultDelay() >> 16)
                            + 82, 9 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (char) (ExpandableListView.getPackedPositionGroup(0L) + 828))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checkValue;
                Class stateClass = (Class) ClassResolver.resolve(79
                        - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        ExpandableListView.getPackedPositionGroup(0L) + 3,
                        (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7597));
                byte stateKey = (byte) (encodedKeyMask & 0x7e);
                stateClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2), (byte) 27)).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                Class timestampClass = (Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout() >> 16)
                        + 79, 3 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) (7596 - ExpandableListView.getPackedPositionChild(0L)));
                byte timestampKey = (byte) (encodedKeyMask & 0x6d);
                byte[] table = encodedStringTable;
                timestampClass.getField(decodeMemberName(timestampKey, (byte) table[63], (byte) -table[34]))
                        .set(null, checkTime);
            }
            int firstReported = ((int[]) firstState[1])[0];
            int firstInitial = ((int[]) firstState[0])[0];
            if (firstInitial != firstReported) {
                new RangeCheck(firstInitial, firstReported, 4096);
                int[] trap = new int[firstInitial];
                int lastIndex = firstInitial - 1;
                trap[lastIndex] = 1;
                Toast.makeText(null, trap[firstInitial * lastIndex % 2 - 1], 1).show();
            }
            byte memberNameLength;
            secondCheck: {
                Object[] secondState;
                secondStateReady: {
                    secondCheckExpired: {
                        try {
                            int classIndex = 91 - Color.alpha(0);
                            int classLength = 7 - TextUtils.indexOf("", '0', 0);
                            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class stateClass = (Class) ClassResolver.resolve(classIndex, classLength,
                                    (char) (43856 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)));
                            byte stateKey = (byte) (encodedKeyMask & 0x7e);
                            memberNameLength = (byte) 27;
                            long lastCheck = stateClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2),
                                    memberNameLength)).getLong(null);
                            if (lastCheck == -1L) {
                                break secondCheckExpired;
                            }
                            if (lastCheck + 1905L < ((Long) Class.forName(timestampClassName)
                                    .getDeclaredMethod(timestampMethodName).invoke(null)).longValue()) {
                                break secondCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.resolve(91
                                - ExpandableListView.getPackedPositionGroup(0L), 8 - TextUtils.indexOf("", "", 0, 0),
                                (char) (Color.argb(0, 0, 0, 0) + 43856));
                        byte[] table = encodedStringTable;
                        secondState = (Object[]) stateClass.getField(decodeMemberName((byte) table[30], (byte) table[6],
                                (byte) table[9])).get(null);
                        break secondStateReady;
                    }
                    int holderClassKey = (ViewConfiguration.getTouchSlop() >> 8) + 1;
                    char[] holderClassChars = {};
                    Object[] holderClassResult = new Object[1];
                    readString(holderClassKey, holderClassChars, holderClassResult);
                    Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                    int holderMethodKey = (ViewConfiguration.getEdgeSlop() >> 16) + 1;
                    char[] holderMethodChars = {};
                    Object[] holderMethodResult = new Object[1];
                    readString(holderMethodKey, holderMethodChars, holderMethodResult);
                    Context context = (Context) holderClass.getMethod((String) holderMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    int checkValue;
                    try {
                        Object[] instanceArgs = {this};
                        byte classLengthKey = (byte) encodedBytes[7];
                        byte classSeed = (byte) encodedBytes[32];
                        Object[] helperClassResult = new Object[1];
                        writeString((short) 37, classLengthKey, classSeed, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodOffset = (byte) encodedBytes[35];
                        byte methodLengthKey = (byte) encodedBytes[7];
                        byte methodSeed = (byte) (encodedBytes[32] - 1);
                        Object[] helperMethodResult = new Object[1];
                        writeString(methodOffset, methodLengthKey, methodSeed, helperMethodResult);
                        checkValue = (Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, instanceArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = checkValue;
                        checkArgs[0] = context;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        secondState = (Object[]) ((Class) ClassResolver.resolve((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 90,
                                8 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (43856 - TextUtils.indexOf("", "", 0, 0))))
                                .getMethod(decodeMemberName((byte) (encodedStringTable[18] + 1),
                                (byte) -encodedStringTable[106], (byte) encodedStringTable[108]), Context.class,
                                int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.resolve(90 - TextUtils.indexOf("", '0'),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8,
                            (char) (43856 - View.MeasureSpec.makeMeasureSpec(0, 0)));
                    byte[] table = encodedStringTable;
                    stateClass.getField(decodeMemberName((byte) table[30], (byte) table[6], (byte) table[9]))
                            .set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    Class timestampClass = (Class) ClassResolver.resolve(KeyEvent.getDeadChar(0, 0) + 91,
                            8 - Color.red(0), (char) (43856 - KeyEvent.getDeadChar(0, 0)));
                    byte stateKey = (byte) (encodedKeyMask & 0x7e);
                    timestampClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2), memberNameLength))
                            .set(null, checkTime);
                }
                int secondReported = ((int[]) secondState[1])[0];
                int secondInitial = ((int[]) secondState[0])[0];
                if (secondInitial != secondReported) {
                    new RangeCheck(secondInitial, secondReported, 512);
                    int[] trap = new int[secondInitial];
                    int lastIndex = secondInitial - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[secondInitial * lastIndex % 2 - 1], 1).show();
                }
            }
            thirdCheck: {
                Object[] thirdState;
                thirdStateReady: {
                    thirdCheckExpired: {
                        try {
                            int classIndex = 90 - ExpandableListView.getPackedPositionChild(0L);
                            int classLength = 8 - KeyEvent.normalizeMetaState(0);
                            float minVolume = AudioTrack.getMinVolume();
                            long lastCheck = ((Class) ClassResolver.resolve(classIndex, classLength,
                                    (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 43856)))
                                    .getField(decodeMemberName((byte) (encodedKeyMask & 0x6d),
                                    (byte) encodedStringTable[63], (byte) -encodedStringTable[34])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdCheckExpired;
                            }
                            if (lastCheck + 1900L < ((Long) Class.forName(timestampClassName)
                                    .getDeclaredMethod(timestampMethodName).invoke(null)).longValue()) {
                                break thirdCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class stateClass = (Class) ClassResolver.resolve(90 - TextUtils.lastIndexOf("", '0', 0),
                                Drawable.resolveOpacity(0, 0) + 8,
                                (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43856));
                        byte[] table = encodedStringTable;
                        thirdState = (Object[]) stateClass.getField(decodeMemberName((byte) table[9], (byte) table[61],
                                (byte) -table[6])).get(null);
                        break thirdStateReady;
                    }
                    int holderClassKey = -16777215 - Color.rgb(0, 0, 0);
                    char[] holderClassChars = {};
                    Object[] holderClassResult = new Object[1];
                    readString(holderClassKey, holderClassChars, holderClassResult);
                    Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int holderMethodKey = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                    char[] holderMethodChars = {};
                    Object[] holderMethodResult = new Object[1];
                    readString(holderMethodKey, holderMethodChars, holderMethodResult);
                    Context context = (Context) holderClass.getMethod((String) holderMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int checkValue;
                    try {
                        Object[] instanceArgs = {this};
                        byte classLengthKey = (byte) encodedBytes[7];
                        byte classSeed = (byte) encodedBytes[32];
                        Object[] helperClassResult = new Object[1];
                        writeString((short) 37, classLengthKey, classSeed, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodOffset = (byte) encodedBytes[35];
                        byte methodLengthKey = (byte) encodedBytes[7];
                        byte methodSeed = (byte) (encodedBytes[32] - 1);
                        Object[] helperMethodResult = new Object[1];
                        writeString(methodOffset, methodLengthKey, methodSeed, helperMethodResult);
                        checkValue = (Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, instanceArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = checkValue;
                        checkArgs[0] = context;
                        int classIndex = View.MeasureSpec.getSize(0) + 91;
                        int classLength = 56 - AndroidCharacter.getMirror('0');
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        thirdState = (Object[]) ((Class) ClassResolver.resolve(classIndex, classLength,
                                (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 43855)))
                                .getMethod(decodeMemberName((byte) encodedStringTable[9], (byte) encodedStringTable[61],
                                (byte) -encodedStringTable[6]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.resolve(Gravity.getAbsoluteGravity(0, 0) + 91,
                            TextUtils.indexOf("", '0', 0, 0) + 9, (char) (43856 - KeyEvent.keyCodeFromString("")));
                    byte[] table = encodedStringTable;
                    stateClass.getField(decodeMemberName((byte) table[9], (byte) table[61], (byte) -table[6]))
                            .set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    int classIndex = 91 - ExpandableListView.getPackedPositionGroup(0L);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class timestampClass = (Class) ClassResolver.resolve(classIndex,
                            (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 7,
                            (char) (43856 - (ViewConfiguration.getEdgeSlop() >> 16)));
                    byte timestampKey = (byte) (encodedKeyMask & 0x6d);
                    byte[] timestampTable = encodedStringTable;
                    timestampClass.getField(decodeMemberName(timestampKey, (byte) timestampTable[63],
                            (byte) -timestampTable[34])).set(null, checkTime);
                }
                int thirdReported = ((int[]) thirdState[1])[0];
                int thirdInitial = ((int[]) thirdState[0])[0];
                if (thirdInitial != thirdReported) {
                    new RangeCheck(thirdInitial, thirdReported, 4);
                    Toast.makeText(null, thirdInitial / ((thirdInitial - 1) * thirdInitial % 2), 0).show();
                }
            }
            Object[] fourthState;
            fourthStateReady: {
                fourthCheckExpired: {
                    try {
                        long lastCheck = ((Class) ClassResolver.resolve((ViewConfiguration.getJumpTapTimeout() >> 16)
                                + 91, Drawable.resolveOpacity(0, 0) + 8, (char) (43856 - Drawable.resolveOpacity(0, 0))))
                                .getField(decodeMemberName((byte) (encodedStringTable[18] + 1),
                                (byte) -encodedStringTable[106], (byte) encodedStringTable[108])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthCheckExpired;
                        }
                        if (lastCheck + 1958L < ((Long) Class.forName(timestampClassName)
                                .getDeclaredMethod(timestampMethodName).invoke(null)).longValue()) {
                            break fourthCheckExpired;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int classIndex = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 91;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    fourthState = (Object[]) ((Class) ClassResolver.resolve(classIndex,
                            8 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 43855)))
                            .getField(decodeMemberName((byte) (encodedKeyMask & 0x7e), (byte) 82,
                            (byte) -encodedStringTable[106])).get(null);
                    break fourthStateReady;
                }
                int checkValue;
                try {
                    Object[] instanceArgs = {this};
                    byte classLengthKey = (byte) encodedBytes[7];
                    byte classSeed = (byte) encodedBytes[32];
                    Object[] helperClassResult = new Object[1];
                    writeString((short) 37, classLengthKey, classSeed, helperClassResult);
                    Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                    byte methodOffset = (byte) encodedBytes[35];
                    byte methodLengthKey = (byte) encodedBytes[7];
                    byte methodSeed = (byte) (encodedBytes[32] - 1);
                    Object[] helperMethodResult = new Object[1];
                    writeString(methodOffset, methodLengthKey, methodSeed, helperMethodResult);
                    checkValue = (Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                            .invoke(null, instanceArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {checkValue};
                    fourthState = (Object[]) ((Class) ClassResolver.resolve(TextUtils.getOffsetAfter("", 0) + 91,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8,
                            (char) (43856 - (android.os.Process.myPid() >> 22))))
                            .getMethod(decodeMemberName((byte) encodedStringTable[9], (byte) encodedStringTable[61],
                            (byte) -encodedStringTable[6]), int.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int classIndex = 91 - View.getDefaultSize(0, 0);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ClassResolver.resolve(classIndex,
                        9 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 43855)))
                        .getField(decodeMemberName((byte) (encodedKeyMask & 0x7e), (byte) 82,
                        (byte) -encodedStringTable[106])).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class timestampClass = (Class) ClassResolver.resolve((elapsedCpuTime < 0L ? -1
                        : elapsedCpuTime == 0L ? 0 : 1) + 90, 8 - TextUtils.getOffsetAfter("", 0),
                        (char) (Color.argb(0, 0, 0, 0) + 43856));
                byte[] table = encodedStringTable;
                timestampClass.getField(decodeMemberName((byte) (table[18] + 1), (byte) -table[106], (byte) table[108]))
                        .set(null, checkTime);
            }
            int fourthReported = ((int[]) fourthState[1])[0];
            int fourthInitial = ((int[]) fourthState[0])[0];
            if (fourthInitial != fourthReported) {
                new ArrayList<>().add((String) fourthState[2]);
                throw new RuntimeException(String.valueOf(fourthInitial));
            }
            fifthCheck: {
                Object[] fifthState;
                fifthStateReady: {
                    fifthCheckExpired: {
                        try {
                            Class stateClass = (Class) ClassResolver.resolve(99 - TextUtils.indexOf("", ""),
                                    8 - KeyEvent.keyCodeFromString(""),
                                    (char) (ViewConfiguration.getTapTimeout() >> 16));
                            byte stateKey = (byte) (encodedKeyMask & 0x7e);
                            long lastCheck = stateClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2),
                                    memberNameLength)).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthCheckExpired;
                            }
                            if (lastCheck + 1941L < ((Long) Class.forName(timestampClassName)
                                    .getDeclaredMethod(timestampMethodName).invoke(null)).longValue()) {
                                break fifthCheckExpired;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int classIndex = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 98;
                        int classLength = TextUtils.getTrimmedLength("") + 8;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class stateClass = (Class) ClassResolver.resolve(classIndex, classLength,
                                (char) (1
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)));
                        byte[] table = encodedStringTable;
                        fifthState = (Object[]) stateClass.getField(decodeMemberName((byte) table[9], (byte) table[61],
                                (byte) -table[6])).get(null);
                        break fifthStateReady;
                    }
                    int holderClassKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
                    char[] holderClassChars = {};
                    Object[] holderClassResult = new Object[1];
                    readString(holderClassKey, holderClassChars, holderClassResult);
                    Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                    int holderMethodKey = Color.green(0) + 1;
                    char[] holderMethodChars = {};
                    Object[] holderMethodResult = new Object[1];
                    readString(holderMethodKey, holderMethodChars, holderMethodResult);
                    Context context = (Context) holderClass.getMethod((String) holderMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int checkValue;
                    try {
                        Object[] instanceArgs = {this};
                        byte classLengthKey = (byte) encodedBytes[7];
                        byte classSeed = (byte) encodedBytes[32];
                        Object[] helperClassResult = new Object[1];
                        writeString((short) 37, classLengthKey, classSeed, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodOffset = (byte) encodedBytes[35];
                        byte methodLengthKey = (byte) encodedBytes[7];
                        byte methodSeed = (byte) (encodedBytes[32] - 1);
                        Object[] helperMethodResult = new Object[1];
                        writeString(methodOffset, methodLengthKey, methodSeed, helperMethodResult);
                        checkValue = (Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, instanceArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = checkValue;
                        checkArgs[0] = context;
                        byte checkerClassKey = (byte) encodedEmptyBytes[6];
                        byte checkerClassLengthKey = (byte) checkerClassKey;
                        Class<?> checkerClass = Class.forName(decodeLookupName(checkerClassKey, checkerClassLengthKey,
                                (byte) checkerClassLengthKey));
                        byte checkerMethodKey = (byte) encodedEmptyBytes[37];
                        byte checkerMethodLengthKey = (byte) checkerMethodKey;
                        String checkerMethodName = decodeLookupName(checkerMethodKey, checkerMethodLengthKey,
                                (byte) checkerMethodLengthKey);
                        Class[] parameterTypes = new Class[3];
                        byte typeOffset = (byte) encodedBytes[25];
                        byte typeLengthKey = (byte) typeOffset;
                        Object[] typeNameResult = new Object[1];
                        writeString(typeOffset, typeLengthKey, (byte) typeLengthKey, typeNameResult);
                        parameterTypes[0] = Class.forName((String) typeNameResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) checkerClass.getMethod(checkerMethodName, parameterTypes)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() >> 16)
                            + 99, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8,
                            (char) (TextUtils.lastIndexOf("", '0', 0) + 1));
                    byte[] table = encodedStringTable;
                    stateClass.getField(decodeMemberName((byte) table[9], (byte) table[61], (byte) -table[6]))
                            .set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName)
                                .invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    int classIndex = 99 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    Class timestampClass = (Class) ClassResolver.resolve(classIndex,
                            8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) View.combineMeasuredStates(0, 0));
                    byte stateKey = (byte) (encodedKeyMask & 0x7e);
                    timestampClass.getField(decodeMemberName(stateKey, (byte) (stateKey - 2), memberNameLength))
                            .set(null, checkTime);
                }
                int fifthReported = ((int[]) fifthState[1])[0];
                int fifthInitial = ((int[]) fifthState[0])[0];
                if (fifthInitial != fifthReported) {
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        firstReport = ((Class) ClassResolver.resolve((currentThreadTimeMillis < -1L ? -1
                                : currentThreadTimeMillis == -1L ? 0 : 1) + 1208, Color.alpha(0) + 34,
                                (char) View.getDefaultSize(0, 0)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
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
                        Object[] reportArgs = {fifthState};
                        int classIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 1209;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        secondReport = ((Class) ClassResolver.resolve(classIndex,
                                34 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) (android.os.Process.myTid() >> 22))).getMethod("write", Object[].class)
                                .invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    int[] trap = new int[fifthInitial];
                    int lastIndex = fifthInitial - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[fifthInitial * lastIndex % 2 - 1], 1).show();
                }
            }
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
            if (getArguments() != null) {
                legalRequirements = (ArrayList<LegalRequirement>) getArguments()
                        .getSerializable(LEGAL_REQUIREMENTS_ARG);
            }

            setCancelable(false);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static long xorKey = -1171818620573995813L;

    public static final int encodedKeyOffset = 77;

    public static final int encodedKeyMask = 183;

    public static final int encodedSize = 69;

    public static final byte[] encodedStringTable = new byte[]{};

    public static final byte[] encodedEmptyBytes = new byte[0];

    private static byte[] encodedBytes = {};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2131624052, container, false);
        createPrireRoPolicyViewIfNecessary();
        ScrollView policyContainer = contentView.findViewById(R.id.policy_container);
        prireRoPolicyLayout.addView(initBottomBar());
        policyContainer.addView(prireRoPolicyLayout);
        initListeners();
        return contentView;
    }

    private void initListeners() {
        cancelButton.setOnClickListener(view -> dismiss());
        okButton.setOnClickListener(view -> {
            if (areAllPrireRoPolicesAccepted()) {
                storeEventLegalRequirementsAcceptedIds();
                policyDialogListener.onAllPoliciesAccepted();
                dismiss();
            } else {
                Toast.makeText(
                        getActivity(),
                        translator.translate("login.legal_requirements.error"),
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        Pipeline requirements = Pipeline.fromList(legalRequirements);
        RequirementFilter<LegalRequirement> acceptedFilter = requirement -> requirement.isAccepted;
        Pipeline acceptedRequirements = new Pipeline<>(requirements.params,
                new FilteringIterator<>(requirements.iterator, acceptedFilter));
        RequirementMapper<LegalRequirement, String> idMapper = requirement -> requirement.id;
        List acceptedIds = new Pipeline<>(acceptedRequirements.params,
                new MappingIterator<>(acceptedRequirements.iterator, idMapper)).toList();
        ServiceLocator.getEventRepository().storeEventLegalRequirementsAcceptedIds(
                new HashSet<>(acceptedIds)
        );
    }

    private void createPrireRoPolicyViewIfNecessary() {
        if (hasPrireRoPolicies()) {
            PrireRoPolicyCreator prireRoPolicyCreator =
                    new PrireRoPolicyCreator(
                            (PrireRoActivity) getActivity(),
                            this);
            prireRoPolicyLayout =
                    (LinearLayout)
                            prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        }
    }

    private View initBottomBar() {
        View bottomBarView = getLayoutInflater().inflate(2131624053, null);
        cancelButton = bottomBarView.findViewById(R.id.cancel_button);
        cancelButton.setText(translator.translate("general.cancel"));
        okButton = bottomBarView.findViewById(R.id.ok_button);
        return bottomBarView;
    }

    private boolean hasPrireRoPolicies() {
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        if (areAllPrireRoPolicesAccepted()) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        boolean isAccepted = true;
        for (LegalRequirement legalRequirement : legalRequirements) {
            if (!legalRequirement.isAccepted) {
                isAccepted = false;
            }
        }
        return isAccepted;
    }

    @Override
    public void onDestroyView() {
        setPolicyDialogListener(null);
        super.onDestroyView();
    }

    @Override
    public String getViewName() {
        return "policy-dialog";
    }

    private static String decodeMemberName(byte base, byte offset, byte length) {
        int index = offset + 4;
        int value = 119 - base;
        byte[] table = encodedStringTable;
        int size = length + 4;
        byte[] decoded = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            value = value + -last + 2;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            decoded[position] = (byte) value;
            if (position == last) {
                return new String(decoded, 0);
            }
            value = value + -table[index] + 2;
        }
    }

    private static String decodeLookupName(int offsetKey, int lengthKey, int seedKey) {
        int seed = 114 - seedKey * 15;
        int value = offsetKey * 3 + 4;
        int size = lengthKey * 61 + 4;
        byte[] table = encodedEmptyBytes;
        byte[] decoded = new byte[size];
        decoding: {
            int delta;
            int position;
            int cursor;
            if (table == null) {
                delta = seed;
                position = 0;
                cursor = value;
            } else {
                int first = 0;
                position = first + 1;
                decoded[first] = (byte) seed;
                if (position == size) {
                    break decoding;
                }
                delta = table[value];
                cursor = value;
                value = seed;
            }
            while (true) {
                cursor++;
                int current = position;
                value = value + delta + 2;
                position = current + 1;
                decoded[current] = (byte) value;
                if (position == size) {
                    break;
                }
                delta = table[cursor];
            }
        }
        return new String(decoded, 0);
    }

    private static void writeString(short offset, byte lengthKey, int seed, Object[] result) {
        int start = seed + 97;
        int value = offset + 4;
        int size = 23 - lengthKey * 7;
        byte[] table = encodedBytes;
        byte[] decoded = new byte[size];
        decoding: {
            int delta;
            int position;
            int cursor;
            if (table == null) {
                delta = start;
                position = 0;
                cursor = value;
            } else {
                int first = 0;
                position = first + 1;
                decoded[first] = (byte) start;
                if (position == size) {
                    break decoding;
                }
                delta = table[value];
                cursor = value;
                value = start;
            }
            while (true) {
                cursor++;
                int current = position;
                value = value + delta - 4;
                position = current + 1;
                decoded[current] = (byte) value;
                if (position == size) {
                    break;
                }
                delta = table[cursor];
            }
        }
        result[0] = new String(decoded, 0);
    }

    private static void readString(int key, char[] chars, Object[] result) {
        StringDecoder decoder = new StringDecoder();
        char[] charArray = StringDecoder.decryptChars(xorKey ^ 0x1bd8c383114e4d56L, chars, key);
        decoder.prevIndex = 4;
        while (decoder.prevIndex < charArray.length) {
            decoder.index = decoder.prevIndex - 4;
            charArray[decoder.prevIndex] = (char) (int) (charArray[decoder.prevIndex]
                    ^ charArray[decoder.prevIndex % 4]
                    ^ decoder.index * (xorKey ^ 0x1bd8c383114e4d56L));
            decoder.prevIndex++;
        }
        result[0] = new String(charArray, 4, charArray.length - 4);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }
}
