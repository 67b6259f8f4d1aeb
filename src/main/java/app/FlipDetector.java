/*
 * Turns accelerometer events into a flip gesture. Each reading is low-pass filtered and classified
 * as face up, face down or neither, using the z axis and the overall magnitude. A small state
 * machine then calls the callback once a face-down hold is followed by a face-up hold. Before
 * filtering, smooth runs a reflective check and caches its result, with a time value, in static
 * fields of a resolved class; an absent or stale cache is recomputed, which needs a Context. The
 * decode helpers rebuild the class, method and field names these reflective calls use from byte
 * tables and numeric keys.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import o.DecodeCursor;

final class FlipDetector implements SensorEventListener {
    private final ShakeCallback listener;
    /**
     * Progress of the gesture. It starts at -1, meaning no baseline has been seen, and neither
     * flip branch accepts -1, so only a hold in state 0 can leave it. It becomes 0 (armed) after
     * that hold, 1 after a face-down hold, and 0 again when the flip completes or the device sits
     * in between for too long.
     */
    private int lastState = -1;
    // -1 while z reads about +g, 1 while it reads about -g, 0 otherwise
    private int currentState = 0;
    /**
     * Timestamp, in the sensor's nanosecond units, of the event at which currentState last
     * changed. While it is still -1, the first event measures its elapsed time from -1 instead of
     * from a real entry time.
     */
    private long stateStartTime = -1;
    /**
     * Filter memory that persists across events. smooth returns this same array, so callers must
     * read it before the next event overwrites it.
     */
    private final float[] smoothed = new float[3];
    public static final byte[] encodedTextD;
    private static int xorSeed;
    private static byte[] cipherBytes;
    private static int xorOffsetB;
    private static int xorOffsetA;
    private static short[] cipherShorts;
    /**
     * Byte table that decodeA walks; its entries at positions 25 and 32 also serve as key bytes
     * for the field names of the cache class.
     */
    public static final byte[] encodedTextA;
    public static final int keyE;
    public static final int keyB;
    private static byte[] encodedBytes;
    public static final int readLimit;

    static {
        encodedTextD = new byte[]{};
        keyE = 61;
        encodedTextA = new byte[]{};
        keyB = 101;
        encodedBytes = new byte[]{};
        readLimit = 140;
        xorOffsetA = -1451467244;
        xorOffsetB = -196847852;
        cipherBytes = new byte[]{};
        xorSeed = 2145162583;
    }

    /**
     * Receives one call for each completed face-down-then-face-up flip.
     */
    public interface ShakeCallback {
        void read();
    }

    /**
     * The callback is not null-checked here; a null callback fails only when a flip completes and
     * read() is called.
     */
    public FlipDetector(ShakeCallback callback) {
        this.listener = callback;
    }

    /**
     * Accuracy changes are ignored; every decision uses the values in each event.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Classification works on filtered values, so a single noisy sample cannot switch the
        // state by itself.
        float[] values = smooth(event.values);
        int previous = this.currentState;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // This is the squared magnitude, so the bounds below are squares: 7.8 squared is 60.84 and
        // 11.8 squared is 139.24. Comparing squares avoids a square root.
        float a = (x * x) + (y * y) + (z * z);
        this.currentState = 0;
        if (z > 7.8f && z < 11.8f) {
            this.currentState = -1;
        }
        if (((z < -7.8f ? 1 : 0) & (z > -11.8f ? 1 : 0)) != 0) {
            this.currentState = 1;
        }
        // A z value near plus or minus g only counts when the total force is also near g. For
        // example, a reading of x=9, y=0, z=9 gives a=162, which forces state 0 even though z
        // alone would pass as face up.
        if (a < 60.840004f || a > 139.24f) {
            this.currentState = 0;
        }
        // The hold timer restarts only when the state changes, so elapsedTime is how long the
        // current state has lasted without a break.
        if (previous != this.currentState) {
            this.stateStartTime = event.timestamp;
        }
        long elapsedTime = event.timestamp - this.stateStartTime;
        int currentStateTemp = this.currentState;
        switch (currentStateTemp) {
            case -1:
                // The flip completes when face up has lasted more than 0.25 s after a recorded
                // face-down hold. lastState goes back to 0 before the callback, so one flip gives
                // one call.
                if (elapsedTime > 250000000 && this.lastState == 1) {
                    PreferredColorSpace.onOrientationStep();
                    this.lastState = 0;
                    this.listener.read();
                    return;
                }
                return;
            case 0:
                // An in-between pose held for more than 1 s re-arms the machine. This also cancels
                // a half-done flip, so after face down the device must reach face up within a
                // second of passing through the middle. Trace: hold flat-ish for 1 s (lastState
                // becomes 0), then face down for 0.3 s (lastState becomes 1), then through the
                // middle in under 1 s and face up for 0.3 s, which calls read().
                if (elapsedTime > 1000000000 && this.lastState != 0) {
                    PreferredColorSpace.onOrientationStep();
                    this.lastState = 0;
                    return;
                }
                return;
            case 1:
                // Face down counts only from the armed state. Repeated face-down readings after
                // lastState is already 1 do nothing.
                if (elapsedTime > 250000000 && this.lastState == 0) {
                    PreferredColorSpace.onOrientationStep();
                    this.lastState = 1;
                    return;
                }
                return;
            default:
                return;

        }
    }

    /**
     * Exponential low-pass filter. Before filtering it runs a reflective check, which may throw
     * instead of returning.
     */
    private float[] smooth(float[] rawValues) {
        try {
            int i = 0;
            checked: {
                Object[] dataA;
                stored: {
                    refresh: {
                        try {
                            // Resolves the class whose static fields hold the cached check result
                            // and the time it was stored.
                            Class cacheClass = (Class) stop.resolveClass(99 - TextUtils.getCapsMode("", 0, 0),
                                    ExpandableListView.getPackedPositionChild(0L) + 9,
                                    (char) (KeyEvent.getMaxKeyCode() >> 16));
                            byte nameKey = (byte) encodedTextA[32];
                            byte nameKey2 = (byte) nameKey;
                            long storedTime = cacheClass.getField(decodeA(nameKey, nameKey2, (byte) nameKey2)).getLong(null);
                            // A stored time of -1 means no result has been cached yet, so control
                            // jumps past the refresh block to the recompute code.
                            if (storedTime == -1L) {
                                break refresh;
                            }
                            // The cached result stays valid until the stored time plus 1885,
                            // compared against the value returned by a reflected no-argument
                            // static method.
                            long expiry = storedTime + 1885L;
                            int classStart = 694105266 - Color.argb(0, 0, 0, 0);
                            int classBase = View.MeasureSpec.getMode(0) + 1952923155;
                            byte classMask = (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 23);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            short classShift = (short) (-34
                                    - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                            int classLength = View.getDefaultSize(0, 0) + 9;
                            Object[] className = new Object[1];
                            decodeE(classStart, classBase, classMask, classShift, classLength, className);
                            Class<?> clockClass = Class.forName((String) className[0]);
                            int methodStart = 694105287 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            int methodBase = 1952923159 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1);
                            byte methodMask = (byte) (View.getDefaultSize(0, 0) + 101);
                            short methodShift = (short) (109 - TextUtils.lastIndexOf("", '0', 0));
                            int methodLength = 2 - View.resolveSizeAndState(0, 0, 0);
                            Object[] methodName = new Object[1];
                            decodeE(methodStart, methodBase, methodMask, methodShift, methodLength, methodName);
                            // Past expiry, control leaves the refresh block and recomputes.
                            // Otherwise the cached array is read below.
                            if (expiry < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure here becomes a bare RuntimeException, and the
                            // original exception is not kept.
                            throw new RuntimeException();
                        }
                        int cacheStart = 99 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float minVolume = AudioTrack.getMinVolume();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class cacheClass = (Class) stop.resolveClass(cacheStart,
                                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8,
                                (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
                        byte fieldKey = (byte) -encodedTextA[25];
                        byte fieldKey2 = (byte) fieldKey;
                        // Cached array still valid: break stored skips the recompute and goes
                        // straight to the comparison of its two int entries.
                        dataA = (Object[]) cacheClass.getField(decodeA(fieldKey, fieldKey2, (byte) fieldKey2)).get(null);
                        break stored;
                    }
                    int contextStart = 694105301 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int contextBase = 1952923155 - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1);
                    byte contextMask = (byte) (KeyEvent.getDeadChar(0, 0) + 9);
                    short contextShift = (short) (25 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    int contextLength = KeyEvent.normalizeMetaState(0) + 13;
                    Object[] holderName = new Object[1];
                    decodeE(contextStart, contextBase, contextMask, contextShift, contextLength, holderName);
                    Class<?> holderClass = Class.forName((String) holderName[0]);
                    int getterStart = 677328110 - Color.rgb(0, 0, 0);
                    int getterBase = 1952923157 - Color.alpha(0);
                    byte getterMask = (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) - 52);
                    double quartSec2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    short getterShift = (short) (98 - (quartSec2 > 0.0 ? 1 : quartSec2 == 0.0 ? 0 : -1));
                    int getterLength = 5 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] getterName = new Object[1];
                    decodeE(getterStart, getterBase, getterMask, getterShift, getterLength, getterName);
                    // The Context comes from a reflected static getter, and its application
                    // context is preferred when one is returned.
                    Context context = (Context) holderClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context no check is possible. break checked skips both the
                        // recompute and the comparison and goes straight to filtering.
                        break checked;
                    }
                    int hash;
                    try {
                        Object[] hashArgs = {this};
                        byte classKey = (byte) encodedBytes[25];
                        byte classKey2 = (byte) classKey;
                        Object[] hashClassName = new Object[1];
                        decodeB(classKey, classKey2, (byte) classKey2, hashClassName);
                        Class<?> hashClass = Class.forName((String) hashClassName[0]);
                        byte methodKey = (byte) encodedBytes[31];
                        byte methodKey2 = (byte) encodedBytes[7];
                        byte methodKey3 = (byte) encodedBytes[25];
                        Object[] hashMethodName = new Object[1];
                        decodeB(methodKey, methodKey2, methodKey3, hashMethodName);
                        // Computes an int from this instance through a reflected static method.
                        // The result is passed to the check below.
                        hash = (Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable exception) {
                        // Reflective invoke wraps exceptions thrown by the target, so the cause is
                        // rethrown when present to surface the real failure.
                        Throwable cause = exception.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exception;
                    }
                    try {
                        Object[] checkArgs = new Object[3];
                        // The check receives, in order, the Context, the hash and the constant 4.
                        // Its parameter types are built to match: a decoded class name, then int,
                        // then int.
                        checkArgs[2] = 4;
                        checkArgs[1] = hash;
                        checkArgs[0] = context;
                        Class<?> checkClass = Class.forName(decodeD((byte) encodedTextD[6], (byte) encodedTextD[21], (byte) encodedTextD[37]));
                        String checkMethod = decodeD((byte) encodedTextD[37], (byte) encodedTextD[33], (byte) encodedTextD[6]);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) encodedBytes[32];
                        byte typeKey2 = (byte) encodedBytes[7];
                        Object[] parameterName = new Object[1];
                        decodeB(37, typeKey, typeKey2, parameterName);
                        parameterTypes[0] = Class.forName((String) parameterName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        dataA = (Object[]) checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable exception) {
                        Throwable cause = exception.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exception;
                    }
                    Class cacheClass = (Class) stop.resolveClass((KeyEvent.getMaxKeyCode() >> 16) + 99,
                            (byte) KeyEvent.getModifierMetaStateMask() + 9, (char) (android.os.Process.myTid() >> 22));
                    byte fieldKey = (byte) -encodedTextA[25];
                    byte fieldKey2 = (byte) fieldKey;
                    // Stores the fresh result in the cache field before the time is written. Each
                    // later call then reads it until the expiry test above fails.
                    cacheClass.getField(decodeA(fieldKey, fieldKey2, (byte) fieldKey2)).set(null, dataA);
                    long now;
                    try {
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int clockStart = (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 694105266;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int clockBase = 1952923156 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        byte clockMask = (byte) (23 - Drawable.resolveOpacity(0, 0));
                        short clockShift = (short) (-34 - ExpandableListView.getPackedPositionType(0L));
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int clockLength = 9 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                        Object[] clockName = new Object[1];
                        decodeE(clockStart, clockBase, clockMask, clockShift, clockLength, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int nowStart = 694105286 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1);
                        int nowBase = View.MeasureSpec.getSize(0) + 1952923159;
                        byte nowMask = (byte) (101 - Color.green(0));
                        short nowShift = (short) (110 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                        int nowLength = ExpandableListView.getPackedPositionChild(0L) + 3;
                        Object[] nowName = new Object[1];
                        decodeE(nowStart, nowBase, nowMask, nowShift, nowLength, nowName);
                        // Reads the current value from the same reflected clock method that the
                        // expiry test uses, so the stored time and the later comparison share one
                        // source.
                        now = ((Long) clockClass.getDeclaredMethod((String) nowName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        // As above, the cause of a reflective failure is dropped.
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    Class timeCacheClass = (Class) stop.resolveClass(99
                            - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 8, (char) KeyEvent.normalizeMetaState(0));
                    byte timeKey = (byte) encodedTextA[32];
                    byte timeKey2 = (byte) timeKey;
                    // Writing the time last means the -1 marker is replaced only after a result
                    // has been stored.
                    timeCacheClass.getField(decodeA(timeKey, timeKey2, (byte) timeKey2)).set(null, timestamp);
                }
                // Both the cached and the fresh paths arrive here with dataA set. Entries 0 and 1
                // must each be int arrays with at least one element, or this line throws.
                int first = ((int[]) dataA[1])[0];
                int second = ((int[]) dataA[0])[0];
                // When the two values match, no action is taken and the filter runs. When they
                // differ, two reflected methods are called with dataA and the method then throws.
                if (second != first) {
                    List<Object> items = new ArrayList<Object>();
                    Object itemA;
                    try {
                        itemA = ((Class) stop.resolveClass((ViewConfiguration.getEdgeSlop() >> 16) + 1209,
                                34 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) Color.alpha(0)))
                                .getMethod("AudioAttributesCompatParcelizer", new Class[]{Object[].class}).invoke(null, new Object[]{dataA});
                    } catch (Throwable exception) {
                        Throwable cause = exception.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exception;
                    }
                    // The list only gathers the two results; it is not used after the throw below.
                    items.add(itemA);
                    Object itemB;
                    try {
                        itemB = ((Class) stop.resolveClass((ViewConfiguration.getKeyRepeatTimeout() >> 16)
                                + 1209, ExpandableListView.getPackedPositionChild(0L) + 35,
                                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod("write", new Class[]{Object[].class}).invoke(null, new Object[]{dataA});
                    } catch (Throwable exception) {
                        Throwable cause = exception.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw exception;
                    }
                    items.add(itemB);
                    // The exception message is the first int of entry 0. This throw passes through
                    // the outer catch and reaches the caller of onSensorChanged.
                    throw new RuntimeException(String.valueOf(second));
                }
            }
            // low-pass filter over the three axes
            for (; i < 3; i++) {
                // Each axis moves 70% of the way toward the new sample. For example, starting from
                // 0, raw readings of 10 and 10 give 7, then 7 + 0.7 * 3 = 9.1.
                this.smoothed[i] = this.smoothed[i] + (0.7f * (rawValues[i] - this.smoothed[i]));
            }
            return this.smoothed;
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping, even though smooth
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes an obfuscated string into out[0].
    private static void decodeE(int start, int base, byte mask, short shift, int length, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        StringBuilder builder = new StringBuilder();
        // Length is length plus a value derived from xorSeed. A sum of -1 means the length is read
        // from the table instead.
        int total = length + (int) (xorSeed ^ 0x518765bf7fdc955aL);
        int fromTable;
        if (total == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] bytes = cipherBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int k = 0; k < size; k++) {
                    decoded[k] = (byte) (int) (bytes[k] ^ 0x518765bf7fdc955aL);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                total = (byte) ((byte) (int) (cipherBytes[start
                        + (int) (xorOffsetA ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                        + (int) (xorSeed ^ 0x518765bf7fdc955aL));
            } else {
                total = (short) ((short) (int) (cipherShorts[start
                        + (int) (xorOffsetA ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                        + (int) (xorSeed ^ 0x518765bf7fdc955aL));
            }
        }
        // A non-positive total skips the loop, so out[0] gets an empty string.
        if (total > 0) {
            state.index = start + total - 2 + (int) (xorOffsetA ^ 0x518765bf7fdc955aL)
                    + fromTable;
            state.current = (char) (base
                    + (int) (xorOffsetB ^ 0x518765bf7fdc955aL));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = cipherBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int k = 0; k < size; k++) {
                    decoded[k] = (byte) (int) (bytes[k] ^ 0x518765bf7fdc955aL);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.count = 1;
            // Runs total - 1 times after the first character, so the string has exactly total
            // characters.
            while (state.count < total) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (cipherBytes[state.index--]
                            ^ 0x518765bf7fdc955aL);
                    state.current = (char) (state.previous
                            + ((byte) (value + shift) ^ mask));
                } else {
                    short value = (short) (int) (cipherShorts[state.index--]
                            ^ 0x518765bf7fdc955aL);
                    state.current = (char) (state.previous
                            + ((short) (value + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    /**
     * Builds a string whose first byte is seed * 54 + 65; each later byte is the previous value
     * minus the next table byte, plus 2, reading forward from 8 - offset * 4. The length is 31 -
     * lengthKey * 26, so lengthKey 1 gives 5 bytes. Each value is truncated to a byte.
     */
    private static String decodeA(short seed, short offset, byte lengthKey) {
        int length = 31 - lengthKey * 26;
        int value = seed * 54 + 65;
        byte[] source = encodedTextA;
        int index = 8 - offset * 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (source == null) {
            value = index + -value + 2;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            if (pos == last) {
                // This String constructor sets each character's high byte to 0, so every byte maps
                // to the character 0 to 255 with the same unsigned value.
                return new String(result, 0);
            }
            byte step = source[index];
            pos++;
            value = value + -step + 2;
            index++;
        }
    }

    /**
     * Builds a string of 65 - lengthKey * 61 bytes, for example 4 when lengthKey is 1. The first
     * byte is 114 - seed * 15, and each later byte is the previous value plus the next table byte,
     * plus 2.
     */
    private static String decodeD(byte seed, byte offset, int lengthKey) {
        int length = 65 - lengthKey * 61;
        byte[] source = encodedTextD;
        int value = 114 - seed * 15;
        int index = offset + 4;
        byte[] result = new byte[length];
        int pos;
        if (source == null) {
            value = index + length + 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            // The index advances before it is read, so the first table byte used is at offset + 5,
            // not offset + 4.
            index++;
            if (++pos == length) {
                return new String(result, 0);
            }
            value = value + source[index] + 2;
        }
    }

    /**
     * Writes to out[0] a string of lengthKey * 7 + 16 bytes, for example 16 when lengthKey is 0.
     * It starts at 106 - seed, and each later byte is the previous value plus the next table byte
     * minus 4, reading forward from 41 - offset.
     */
    private static void decodeB(int offset, byte seed, short lengthKey, Object[] out) {
        int index = 41 - offset;
        int value = 106 - seed;
        int length = lengthKey * 7 + 16;
        byte[] source = encodedBytes;
        byte[] result = new byte[length];
        int pos;
        if (source == null) {
            index++;
            value = value + length - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            // Checking before the table is read means the last byte needs no further table entry,
            // so a string of n bytes reads n - 1 table bytes.
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            byte step = source[index];
            index++;
            value = value + step - 4;
            pos = next;
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so any Throwable leaves without being
     * declared. The RuntimeException return type exists only so callers can write throw and
     * satisfy flow analysis; the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
