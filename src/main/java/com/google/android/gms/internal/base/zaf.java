package com.google.android.gms.internal.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.ClassResolver;
import app.StartWorkRecord;
import app.StateHolder;
import app.StringDecoder;

final class zaf extends Drawable.ConstantState {
    public static final byte[] encodedDataD = {};
    public static final int encodedSeedE;
    public static final byte[] encodedDataA;
    public static final int encodedSeedB;
    private static byte[] fallbackData;
    public static final int fallbackSeed;
    private static long key;

    static {
        encodedSeedE = 102;
        encodedDataA = new byte[]{};
        encodedSeedB = 180;
        fallbackData = new byte[]{};
        fallbackSeed = 146;
        key = 2188415781086491003L;
    }

    private zaf() {
    }

    @Override
    public final Drawable newDrawable() {
        try {
            Object[] counts;
            boolean fresh;
            // The stored counts are reused while the stored stamp is set and at most 1912 behind the current value.
            try {
                long stamp = ((Class<?>) ClassResolver.resolve(TextUtils.getOffsetBefore("", 0) + 99,
                        7 - TextUtils.indexOf("", '0', 0), (char) Color.green(0)))
                        .getField(decodeStringOne(encodedDataA[32], encodedDataA[25], encodedDataA[32])).getLong(null);
                if (stamp == -1L) {
                    fresh = false;
                } else {
                    int clockClassSeed = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1;
                    char[] clockClassData = {};
                    Object[] clockClassName = new Object[1];
                    read(clockClassSeed, clockClassData, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int clockMethodSeed = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                    char[] clockMethodData = {};
                    Object[] clockMethodName = new Object[1];
                    read(clockMethodSeed, clockMethodData, clockMethodName);
                    fresh = !(stamp + 1912L < (Long) clockClass.getDeclaredMethod((String) clockMethodName[0])
                            .invoke(null));
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }

            if (fresh) {
                Class<?> countsHolder = (Class<?>) ClassResolver.resolve(98 - TextUtils.lastIndexOf("", '0', 0),
                        ExpandableListView.getPackedPositionGroup(0L) + 8, (char) (-16777216 - Color.rgb(0, 0, 0)));
                counts = (Object[]) countsHolder
                        .getField(decodeStringOne(encodedDataA[25], encodedDataA[32], encodedDataA[25])).get(null);
            } else {
                // Rebuild the counts from the application context and store them together with a new stamp.
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int contextClassSeed = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                char[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                read(contextClassSeed, contextClassData, contextClassName);
                Class<?> contextSource = Class.forName((String) contextClassName[0]);
                int contextMethodSeed = 1 - TextUtils.indexOf("", "", 0);
                char[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                read(contextMethodSeed, contextMethodData, contextMethodName);
                Context context = (Context) contextSource.getMethod((String) contextMethodName[0])
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return zag.zaa();
                }
                int instanceCode;
                try {
                    Object[] instanceArgs = {this};
                    byte classByte = fallbackData[25];
                    Object[] instanceClassName = new Object[1];
                    decodeStringThree(classByte, classByte, classByte, instanceClassName);
                    Class<?> instanceClass = Class.forName((String) instanceClassName[0]);
                    Object[] instanceMethodName = new Object[1];
                    decodeStringThree(fallbackData[25], fallbackData[7], fallbackData[31], instanceMethodName);
                    instanceCode = (Integer) instanceClass.getMethod((String) instanceMethodName[0], Object.class)
                            .invoke(null, instanceArgs);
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
                    loadArgs[1] = instanceCode;
                    loadArgs[0] = context;
                    byte classByte = encodedDataD[6];
                    Class<?> loaderClass = Class.forName(decodeStringTwo(classByte, (byte) (classByte + 1),
                            encodedDataD[6]));
                    byte nameLength = (byte) (encodedDataD[28] - 1);
                    byte nameIndex = encodedDataD[6];
                    String loadName = decodeStringTwo(nameLength, nameIndex, (byte) (nameIndex + 1));
                    Class<?>[] loadTypes = new Class<?>[3];
                    Object[] contextTypeName = new Object[1];
                    decodeStringThree(fallbackData[7], fallbackData[32], (byte) 37, contextTypeName);
                    loadTypes[0] = Class.forName((String) contextTypeName[0]);
                    loadTypes[1] = int.class;
                    loadTypes[2] = int.class;
                    counts = (Object[]) loaderClass.getMethod(loadName, loadTypes).invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float maxVolume = AudioTrack.getMaxVolume();
                Class<?> countsHolder = (Class<?>) ClassResolver.resolve(100
                        - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 8 - View.MeasureSpec.getSize(0),
                        (char) KeyEvent.getDeadChar(0, 0));
                countsHolder.getField(decodeStringOne(encodedDataA[25], encodedDataA[32], encodedDataA[25]))
                        .set(null, counts);
                long now;
                try {
                    int nowClassSeed = -MotionEvent.axisFromString("");
                    char[] nowClassData = {};
                    Object[] nowClassName = new Object[1];
                    read(nowClassSeed, nowClassData, nowClassName);
                    Class<?> nowClass = Class.forName((String) nowClassName[0]);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int nowMethodSeed = 1 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    char[] nowMethodData = {};
                    Object[] nowMethodName = new Object[1];
                    read(nowMethodSeed, nowMethodData, nowMethodName);
                    now = (Long) nowClass.getDeclaredMethod((String) nowMethodName[0]).invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stampValue = now;
                Class<?> stampHolder = (Class<?>) ClassResolver.resolve(
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 99,
                        8 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        (char) (ViewConfiguration.getTapTimeout() >> 16));
                stampHolder.getField(decodeStringOne(encodedDataA[32], encodedDataA[25], encodedDataA[32]))
                        .set(null, stampValue);
            }

            // A mismatch between the two counts is reported and aborts.
            int attachedCount = ((int[]) counts[1])[0];
            int stateCount = ((int[]) counts[0])[0];
            if (stateCount != attachedCount) {
                List<Object> resultList = new ArrayList<>();
                Object first;
                try {
                    Object[] firstArgs = {counts};
                    first = ((Class<?>) ClassResolver.resolve(ImageFormat.getBitsPerPixel(0) + 1210,
                            34 - Color.blue(0), (char) View.MeasureSpec.makeMeasureSpec(0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, firstArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                resultList.add(first);
                Object second;
                try {
                    Object[] secondArgs = {counts};
                    second = ((Class<?>) ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() >> 16)
                            + 1209, 34 - KeyEvent.normalizeMetaState(0),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                            .getMethod("write", Object[].class).invoke(null, secondArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                resultList.add(second);
                new StartWorkRecord(stateCount, attachedCount, StateHolder.defaultState, resultList);
                throw new RuntimeException(String.valueOf(stateCount));
            }
            return zag.zaa();
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    zaf(zae ignored) {
    }

    private static void read(int seed, char[] data, Object[] out) {
        StringDecoder decoder = new StringDecoder();
        char[] chars = StringDecoder.read(key ^ 0x1bd8c383114e4d56L, data, seed);
        decoder.index = 4;
        while (decoder.index < chars.length) {
            decoder.offset = decoder.index - 4;
            chars[decoder.index] = (char) (chars[decoder.index]
                    ^ chars[decoder.index % 4]
                    ^ decoder.offset * (key ^ 0x1bd8c383114e4d56L));
            decoder.index++;
        }
        out[0] = new String(chars, 4, chars.length - 4);
    }

    private static String decodeStringOne(byte indexSeed, byte lengthSeed, short valueSeed) {
        int index = 7 - indexSeed * 4;
        int value = valueSeed * 54 + 65;
        int length = lengthSeed * 26 + 5;
        byte[] data = encodedDataA;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            position = 0;
            value = value + index + 2;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            byte step = data[index];
            position = next;
            value = value + step + 2;
        }
    }

    private static String decodeStringTwo(byte lengthSeed, short valueSeed, byte indexSeed) {
        byte[] data = encodedDataD;
        int index = 6 - indexSeed * 3;
        int value = 114 - valueSeed * 15;
        int length = 44 - lengthSeed * 40;
        byte[] result = new byte[length];
        int position;
        if (data == null) {
            value = index + -value + 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            index++;
            result[position] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value = value + -data[index] + 3;
            position = next;
        }
    }

    private static void decodeStringThree(int lengthSeed, int valueSeed, short indexSeed, Object[] out) {
        byte[] data = fallbackData;
        int value = 106 - valueSeed;
        int index = 40 - indexSeed;
        int length = lengthSeed * 7 + 16;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index + last - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                out[0] = new String(result, 0);
                return;
            }
            byte step = data[index];
            position++;
            value = value + step - 4;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
