/*
 * Before accepting an upstream subscription, onSubscribe runs a consistency check on a two-element
 * state array. It reads a timestamp from a class found through ClassLookup. When the timestamp is
 * -1 or too old by a reflectively located clock, it rebuilds the state through reflectively
 * resolved methods and writes the state and a fresh clock reading back. Otherwise it reuses the
 * state already stored there. If the first ints of the state's two arrays differ, two handlers
 * receive the state and a RuntimeException is thrown. Only then does it apply the one-subscription
 * rule, storing the first subscription and requesting unbounded demand. The decode helpers rebuild
 * names from the static tables.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.ArrayList;
import java.util.List;
import o.DecodeCursor;

/**
 * Keeps its upstream in a plain field rather than an atomic reference, and inlines its check and
 * subscription logic in one method.
 */
public abstract class DefaultStreamSubscriber<T> implements StreamSubscriber<T> {
    /**
     * Table read only by decodeBytesB, which walks it from an offset derived from its seed; index
     * 6 supplies the seed for the state class name.
     */
    public static final byte[] EMPTY_DATA = {};

    /**
     * Only its low three bits (SEED_E & 7) are used, as the seed for the state method name.
     */
    public static final int SEED_E = 193;

    public static final byte[] DATA_A = {};

    public static final int SEED_B = 99;

    private static byte[] KEY_BYTES = {};

    public static final int KEY_INT = 164;

    /**
     * Mixed into every character key in decodeChars, after an xor with a fixed 64-bit constant.
     */
    private static long KEY_LONG = 5550610358003465405L;

    /**
     * Null until the first subscription is accepted; any later onSubscribe that finds it set
     * cancels the newcomer instead of replacing it.
     */
    private StreamSubscription upstream;

    /**
     * Control flows through three labelled blocks: leaving refreshState forces a rebuild, leaving
     * stateReady skips it with cached state, and leaving integrityCheck skips the comparison and
     * goes straight to subscription handling.
     */
    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        try {
            int accepted;
            // Reads a cached state pair, refreshing it reflectively when it is missing or stale,
            // and fails when its two values differ.
            integrityCheck: {
                Object[] checkState;
                stateReady: {
                    refreshState: {
                        try {
                            int classKey = (KeyEvent.getMaxKeyCode() >> 16) + 99;
                            // Stays 0 unless no upstream exists yet; it alone decides whether the
                            // new subscription is stored and asked for demand.
                            accepted = 0;
                            int classIndex = TextUtils.indexOf("", '0', 0, 0) + 9;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class cacheHolder = (Class) ClassLookup.find(classKey, classIndex,
                                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                            byte seed = (byte) DATA_A[32];
                            // A stored value of -1 always sends control to the rebuild path,
                            // whatever the clock says.
                            long lastCheck = cacheHolder.getField(decodeBytesA(seed, (byte) seed, (byte) -DATA_A[25]))
                                    .getLong(null);
                            if (lastCheck == -1L) {
                                break refreshState;
                            }
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int clockClassKey = 35252 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                            char[] clockClassChars = {};
                            Object[] clockClassName = new Object[1];
                            decodeChars(clockClassKey, clockClassChars, clockClassName);
                            Class<?> clockClass = Class.forName((String) clockClassName[0]);
                            int clockMethodKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14969;
                            char[] clockMethodChars = {};
                            Object[] clockMethodName = new Object[1];
                            decodeChars(clockMethodKey, clockMethodChars, clockMethodName);
                            // Rebuilds when more than 1941 clock units have passed: with lastCheck
                            // 10000 and a clock of 11942, 11941 < 11942 triggers a rebuild, while
                            // a clock of 11941 keeps the cached state.
                            if (lastCheck + 1941L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0])
                                    .invoke(null)).longValue()) {
                                break refreshState;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the timestamp or the clock
                            // becomes a RuntimeException with no message or cause.
                            throw new RuntimeException();
                        }
                        // Fresh-cache path: reads the state array already stored on the holder and
                        // skips the rebuild.
                        Class stateHolder = (Class) ClassLookup.find(TextUtils.lastIndexOf("", '0') + 100,
                                8 - View.getDefaultSize(0, 0), (char) (android.os.Process.myTid() >> 22));
                        byte[] data = DATA_A;
                        byte fieldSeed = (byte) -data[25];
                        checkState = (Object[]) stateHolder.getField(decodeBytesA(fieldSeed, (byte) fieldSeed,
                                (byte) data[32])).get(null);
                        break stateReady;
                    }
                    // Rebuild path: obtains a Context by invoking a static no-argument method
                    // located by name, then narrows it to the application context.
                    int contextClassKey = Color.red(0) + 37217;
                    char[] contextClassChars = {};
                    Object[] contextClassName = new Object[1];
                    decodeChars(contextClassKey, contextClassChars, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    int contextMethodKey = TextUtils.lastIndexOf("", '0', 0, 0) + 7994;
                    char[] contextMethodChars = {};
                    Object[] contextMethodName = new Object[1];
                    decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context there is nothing to rebuild from, so the comparison below
                    // is skipped and subscription handling proceeds directly.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int checkValue;
                    // Passes this subscriber to a static method taking one Object and unboxes its
                    // Integer result; that value becomes the second argument of the state builder.
                    try {
                        Object[] checkArgs = {this};
                        byte classA = (byte) KEY_BYTES[32];
                        byte classB = (byte) KEY_BYTES[0];
                        byte classC = (byte) KEY_BYTES[25];
                        Object[] checkClassName = new Object[1];
                        decodeBytesC(classA, classB, classC, checkClassName);
                        Class<?> checkClass = Class.forName((String) checkClassName[0]);
                        byte methodA = (byte) (KEY_BYTES[32] - 1);
                        byte methodB = (byte) (KEY_BYTES[35] - 1);
                        byte methodC = (byte) KEY_BYTES[25];
                        Object[] checkMethodName = new Object[1];
                        decodeBytesC(methodA, methodB, methodC, checkMethodName);
                        checkValue = (Integer) checkClass.getMethod((String) checkMethodName[0], Object.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        // Reflective invocation wraps the target's exception, so the cause is
                        // thrown when present to surface the real failure, otherwise the original
                        // error.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Slots are filled to match the parameter types built below, in order: the
                        // resolved class (filled with the context), int checkValue, and int 4.
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = checkValue;
                        stateArgs[0] = context;
                        byte classSeed = (byte) EMPTY_DATA[6];
                        byte classSeedCopy = (byte) classSeed;
                        Class<?> stateClass = Class.forName(decodeBytesB(classSeed, classSeedCopy, (byte) classSeedCopy));
                        byte methodSeed = (byte) (SEED_E & 7);
                        byte methodSeedCopy = (byte) methodSeed;
                        String stateMethodName = decodeBytesB(methodSeed, methodSeedCopy, (byte) methodSeedCopy);
                        Class[] stateParams = new Class[3];
                        byte paramA = (byte) KEY_BYTES[25];
                        byte paramB = (byte) KEY_BYTES[9];
                        byte paramC = (byte) KEY_BYTES[7];
                        Object[] paramClassName = new Object[1];
                        decodeBytesC(paramA, paramB, paramC, paramClassName);
                        stateParams[0] = Class.forName((String) paramClassName[0]);
                        stateParams[1] = int.class;
                        stateParams[2] = int.class;
                        // The builder must return an Object[] whose first two entries are int
                        // arrays, as the comparison after the rebuild indexes them that way.
                        checkState = (Object[]) stateClass.getMethod(stateMethodName, stateParams).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the rebuilt state back on the holder so that calls within the time
                    // window take the fresh-cache path and reuse it.
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    Class stateHolder = (Class) ClassLookup.find(100
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7,
                            (char) View.resolveSize(0, 0));
                    byte[] data = DATA_A;
                    byte fieldSeed = (byte) -data[25];
                    stateHolder.getField(decodeBytesA(fieldSeed, (byte) fieldSeed, (byte) data[32])).set(null, checkState);
                    // The clock is read again after storing the state, and this reading becomes
                    // the next lastCheck that the age test compares against.
                    long now;
                    try {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int clockClassKey = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 35250;
                        char[] clockClassChars = {};
                        Object[] clockClassName = new Object[1];
                        decodeChars(clockClassKey, clockClassChars, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int clockMethodKey = 14970 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        char[] clockMethodChars = {};
                        Object[] clockMethodName = new Object[1];
                        decodeChars(clockMethodKey, clockMethodChars, clockMethodName);
                        now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        // Like the first timestamp read, any reflection failure here surfaces as a
                        // bare RuntimeException.
                        throw new RuntimeException();
                    }
                    // Boxed because Field.set takes an Object and the field holds a long.
                    Long nowValue = now;
                    Class timeHolder = (Class) ClassLookup.find((ViewConfiguration.getScrollDefaultDelay()
                            >> 16) + 99, (ViewConfiguration.getEdgeSlop() >> 16) + 8,
                            (char) (android.os.Process.myPid() >> 22));
                    byte[] timeData = DATA_A;
                    byte timeSeed = (byte) timeData[32];
                    timeHolder.getField(decodeBytesA(timeSeed, (byte) timeSeed, (byte) -timeData[25])).set(null, nowValue);
                }
                // Only element 0 of each int array is compared; both the cached and the rebuilt
                // paths reach this point with checkState assigned.
                int expected = ((int[]) checkState[1])[0];
                int actual = ((int[]) checkState[0])[0];
                if (actual != expected) {
                    // On mismatch, two static handlers each receive the whole state array, first
                    // then second, and their results are collected before the throw.
                    List<Object> results = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {checkState};
                        first = ((Class) ClassLookup.find(1209 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (android.os.Process.myPid() >> 22) + 34, (char) (ImageFormat.getBitsPerPixel(0) + 1)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(first);
                    Object second;
                    try {
                        Object[] args = {checkState};
                        second = ((Class) ClassLookup.find(Color.rgb(0, 0, 0) + 16778425,
                                34 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) View.MeasureSpec.getSize(0)))
                                .getMethod("write", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(second);
                    // The exception message is the differing value taken from checkState[0], so
                    // subscription never proceeds on a mismatch.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Reached after a passed check or a missing context; the remaining code enforces at
            // most one upstream.
            StreamSubscription current = upstream;
            Class type = getClass();
            NullChecks.requireNonNull(subscription, "next is null");
            // A second subscription is always cancelled; the duplicate is reported only when the
            // existing upstream is not the CANCELLED sentinel, so resubscribing after cancellation
            // stays quiet.
            if (current != null) {
                subscription.cancel();
                if (current != SubscriptionHelper.CANCELLED) {
                    SubscriptionErrors.reportDoubleSubscription(type);
                }
            } else {
                accepted = 1;
            }
            if (accepted != 0) {
                // Only the first subscription is kept, and it is asked for Long.MAX_VALUE, which
                // Reactive Streams treats as unbounded demand.
                this.upstream = subscription;
                if (subscription != null) {
                    subscription.request(Long.MAX_VALUE);
                }
            }
        } catch (Throwable th) {
            // Any failure above, including checked exceptions from reflection or the unwrapped
            // causes, escapes unchanged through rethrow.
            throw rethrow(th);
        }
    }

    // Xors each char with a key derived from its position, the given key and KEY_LONG.
    private static void decodeChars(int key, char[] value, Object[] out) {
        // Works in two passes: the first builds a 64-bit mix per position, the second keeps only
        // the low 16 bits of each through the int-then-char cast.
        DecodeCursor state = new DecodeCursor();
        state.key = key;
        int length = value.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < value.length) {
            mixed[state.index] = value[state.index] ^ ((((long) state.index) * state.key) ^ (KEY_LONG ^ 0xd53422e174ef5852L));
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < value.length) {
            decoded[state.index] = (char) ((int) mixed[state.index]);
            state.index++;
        }
        out[0] = new String(decoded);
    }

    // Builds a string from running differences over DATA_A.
    private static String decodeBytesA(short lengthSeed, int offsetSeed, short valueSeed) {
        // Length, starting offset and first byte come from the seeds: for example, lengthSeed 1
        // gives 31 - 26 = 5 bytes and valueSeed 1 gives a first byte of 119 - 54 = 65.
        int length = 31 - lengthSeed * 26;
        int offset = 8 - offsetSeed * 4;
        int start = 119 - valueSeed * 54;
        byte[] data = DATA_A;
        byte[] result = new byte[length];
        int current = length - 1;
        decode: {
            int step;
            int position;
            int last;
            if (data == null) {
                step = start;
                position = 0;
                last = current;
            } else {
                position = 0;
                result[position] = (byte) start;
                if (position == current) {
                    break decode;
                }
                position++;
                step = data[offset];
                last = current;
                current = start;
            }
            while (true) {
                offset++;
                // Each byte after the first is the previous value minus the table entry plus 2,
                // with the offset advancing one entry per byte from 8 - offsetSeed * 4.
                current = current + -step + 2;
                result[position] = (byte) current;
                if (position == last) {
                    break;
                }
                position++;
                step = data[offset];
            }
        }
        // The hibyte constructor maps each byte to a char with high byte zero, so negative bytes
        // become chars 128 to 255.
        return new String(result, 0);
    }

    // Builds a string from running differences over EMPTY_DATA.
    private static String decodeBytesB(byte lengthSeed, short offsetSeed, short valueSeed) {
        // Same scheme as decodeBytesA with other constants: first byte 99 + 15 * valueSeed, length
        // 44 - 40 * lengthSeed, offset 7 - 3 * offsetSeed.
        int start = valueSeed * 15 + 99;
        int length = 44 - lengthSeed * 40;
        byte[] data = EMPTY_DATA;
        int offset = 7 - offsetSeed * 3;
        byte[] result = new byte[length];
        int position = -1;
        int current = length - 1;
        decode: {
            int step;
            int last;
            if (data == null) {
                step = start;
                last = current;
            } else {
                position++;
                result[position] = (byte) start;
                if (position == current) {
                    break decode;
                }
                step = data[offset];
                last = current;
                current = start;
            }
            while (true) {
                offset++;
                // Each step subtracts the table entry and adds 3, where decodeBytesA adds 2.
                current = current + -step + 3;
                position++;
                result[position] = (byte) current;
                if (position == last) {
                    break;
                }
                step = data[offset];
            }
        }
        return new String(result, 0);
    }

    // Builds a string from running sums over KEY_BYTES.
    private static void decodeBytesC(int valueSeed, int offsetSeed, int lengthSeed, Object[] out) {
        // First byte is 97 + valueSeed and the length is 16 + 7 * lengthSeed; each later byte adds
        // the next table entry and subtracts 4.
        int current = 97 + valueSeed;
        int length = (7 * lengthSeed) + 16;
        byte[] data = KEY_BYTES;
        int offset = offsetSeed + 4;
        byte[] result = new byte[length];
        int position = 0;
        if (data == null) {
            current = ((current + length) - 4);
        }
        while (true) {
            result[position] = (byte) current;
            // The offset is advanced before every read, so the first table entry used is at
            // offsetSeed + 5, not offsetSeed + 4.
            offset++;
            if (++position == length) {
                // The result goes into out[0] once the last position is written, using the same
                // zero-hibyte conversion as the other decoders.
                out[0] = new String(result, 0);
                return;
            }
            current = current + data[offset] - 4;
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable, checked or not, is
     * thrown without a throws clause; the RuntimeException return type lets callers write throw
     * rethrow(th), though it never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
