/*
 * Builds strings that begin with a shared prefix, which is either the value stored through
 * setCachedPrefix or, when none is stored, one decoded by buildFromClock; appendTo, buildSecond
 * and buildThird then append text decoded by decodeChars. decodeChars adds a base to each char and
 * passes it with seed to a static method that is looked up by reflection. It then rotates and
 * reverses the result. The names of those reflective methods come from decryptEntry, which expands
 * byte deltas from cipherBytesA. The static initializer sets seed before any of these methods can
 * run.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class runIfValid {

    // Prefix set through setCachedPrefix(); null when unset.
    public static String cachedPrefix;
    // Byte table read by decryptEntry().
    public static final byte[] cipherBytesA = {};
    public static final int cipherOffsetB;
    // Key mixed into every character by decodeChars().
    private static int seed;
    /**
     * Counters are kept in the range 0 to 127; each update adds a constant to one counter and
     * stores the result modulo 128 in another.
     */
    private static int counterOffsetA;
    private static int counterOffsetB;
    private static int counterOffsetC;
    private static int counterOff;

    static {
        cipherOffsetB = 245;
        counterOffsetA = 0;
        counterOffsetB = 1;
        counterOffsetC = 0;
        counterOff = 1;
        initSeed();
        ExpandableListView.getPackedPositionForChild(0, 0);
        View.combineMeasuredStates(0, 0);
        SystemClock.elapsedRealtimeNanos();
        // With counterOffsetC at 0, counterOff becomes 21 % 128 = 21.
        int step = counterOffsetC + 21;
        counterOff = step % 128;
        int parity = step % 2;
    }

    /**
     * The prefix built on the fallback path is returned but not written back to cachedPrefix, so
     * it is rebuilt on each call until setCachedPrefix stores a value.
     */
    public static String currentPrefix() {
        int step = counterOff + 53;
        counterOffsetC = step % 128;
        int parity = step % 2;
        int zero = 0;
        String prefix;
        if ((parity != 0 ? 1 : 0) != 1) {
            int present;
            try {
                prefix = cachedPrefix;
                present = prefix != null ? 1 : zero;
            } catch (Exception e) {
                throw e;
            }
            if (present == 1) {
                return prefix;
            }
        } else {
            prefix = cachedPrefix;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
            if (prefix != null) {
                return prefix;
            }
        }
        // Reached when cachedPrefix is null.
        prefix = buildFromClock();
        int step2 = counterOff + 71;
        counterOffsetC = step2 % 128;
        int parity2 = step2 % 2;
        return prefix;
    }

    /**
     * Stores the prefix that currentPrefix returns from then on; passing null or an empty string
     * clears it, and currentPrefix then falls back to buildFromClock.
     */
    public static void setCachedPrefix(String prefix) {
        if ((TextUtils.isEmpty(prefix) ? 1 : 0) != 0) {
            int step = counterOffsetC + 49;
            counterOff = step % 128;
            if ((step % 2 == 0 ? 66 : 55) != 55) {
                try {
                    int trap = 65 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Empty and null are both stored as null, so currentPrefix needs only one null check.
            prefix = null;
            try {
                int step2 = counterOffsetC + 13;
                counterOff = step2 % 128;
                int parity = step2 % 2;
            } catch (Exception e) {
                throw e;
            }
        }
        cachedPrefix = prefix;
        int step = counterOffsetC + 11;
        counterOff = step % 128;
        int parity = step % 2;
    }

    /**
     * The result is the current prefix, then one decoded segment, then tail. makeMeasureSpec(0, 0)
     * and getSize(0) are both 0, so rotation is 14 and base is 140.
     */
    public static String appendTo(String tail) {
        StringBuilder builder = new StringBuilder().append(currentPrefix());
        int rotation = 14 - View.MeasureSpec.makeMeasureSpec(0, 0);
        int length = 14 - TextUtils.indexOf("", "", 0, 0);
        int base = 140 - View.MeasureSpec.getSize(0);
        char[] data = {};
        Object[] outputBuffer = new Object[1];
        decodeChars(rotation, length, base, data, true, outputBuffer);
        // Interning lets every call share one String instance for the decoded segment.
        String result = builder.append(((String) outputBuffer[0]).intern()).append(tail).toString();
        int step = counterOff + 41;
        counterOffsetC = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            try {
                ((runIfValid) null).superHashCode();
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * The result is the current prefix followed by two separately decoded segments, in that order.
     */
    public static String buildSecond() {
        StringBuilder builder = new StringBuilder().append(currentPrefix());
        int rotation = 9 - TextUtils.indexOf("", '0', 0, 0);
        int length = 19 - KeyEvent.normalizeMetaState(0);
        // For any jump-tap timeout below 65536 the shift yields 0, so base is 149.
        int base = 149 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char[] charData = {};
        Object[] outputBuffer = new Object[1];
        decodeChars(rotation, length, base, charData, true, outputBuffer);
        StringBuilder withFirst = builder.append(((String) outputBuffer[0]).intern());
        // The second segment has its own rotation, length and base, and its own output buffer.
        int rotation2 = 14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int length2 = (KeyEvent.getMaxKeyCode() >> 16) + 18;
        int base2 = View.MeasureSpec.makeMeasureSpec(0, 0) + 147;
        char[] charData2 = {};
        Object[] outputBuffer2 = new Object[1];
        decodeChars(rotation2, length2, base2, charData2, true, outputBuffer2);
        String result = withFirst.append(((String) outputBuffer2[0]).intern()).toString();
        int step = counterOff + 67;
        counterOffsetC = step % 128;
        if ((step % 2 != 0 ? 83 : 41) != 41) {
            try {
                ((runIfValid) null).superHashCode();
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * The result is the current prefix followed by one decoded segment. Color.alpha(0) is 0, so
     * rotation is 9. getPackedPositionChild(0L) returns -1 for a group position, so base is 152.
     */
    public static String buildThird() {
        StringBuilder builder = new StringBuilder().append(currentPrefix());
        int rotation = Color.alpha(0) + 9;
        int length = (android.os.Process.myTid() >> 22) + 11;
        int base = ExpandableListView.getPackedPositionChild(0L) + 153;
        char[] keys = {};
        Object[] result = new Object[1];
        decodeChars(rotation, length, base, keys, true, result);
        String decoded = builder.append(((String) result[0]).intern()).toString();
        int step = counterOff + 59;
        counterOffsetC = step % 128;
        if ((step % 2 != 0 ? 94 : 87) != 94) {
            return decoded;
        }
        try {
            ((runIfValid) null).superHashCode();
            return decoded;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Shifts each char by base, mixes it with the seed, then optionally rotates and reverses the result.
    private static void decodeChars(int rotation, int length, int base, char[] keyChars, boolean reverse, Object[] output) {
        // Any Throwable raised here is rethrown unchanged through sneakyThrow, without being
        // wrapped.
        try {
            // The factory holds the loop index, the current char and the rotation. index is never
            // incremented in this method, so both loops rely on the reflective helper to advance
            // it.
            getWorkerFactory factory = new getWorkerFactory();
            char[] data = new char[length];
            factory.index = 0;
            while (factory.index < length) {
                factory.current = keyChars[factory.index];
                // The base is added before mixing: a key char of 5 with base 140 gives 145.
                data[factory.index] = (char) (base + factory.current);
                int idx = factory.index;
                char currentChar = data[idx];
                int key = seed;
                byte first;
                byte second;
                char mixed;
                try {
                    Object[] reflectionArgs = new Object[2];
                    reflectionArgs[1] = key;
                    reflectionArgs[0] = (int) currentChar;
                    // Resolves a class through stop.resolveClass, then invokes its static two-int
                    // method with the shifted char and seed. The Character it returns replaces the
                    // char.
                    Class<?> mixer = (Class<?>) stop.resolveClass(90 - android.os.Process.getGidForName(""),
                            8 - TextUtils.indexOf("", "", 0, 0),
                            (char) ((android.os.Process.myTid() >> 22) + 43856));
                    first = (byte) 0;
                    second = (byte) first;
                    mixed = (Character) mixer.getMethod(decryptEntry(first, second, (byte) (second + 1)), int.class, int.class)
                            .invoke(null, reflectionArgs);
                } catch (Throwable throwable) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException, so
                    // unwrapping rethrows the callee's own exception.
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
                data[idx] = mixed;
                // reflective helper updates the factory state
                try {
                    Object[] reflectionArgs = new Object[2];
                    reflectionArgs[1] = factory;
                    reflectionArgs[0] = factory;
                    ((Class<?>) stop.resolveClass(362 - KeyEvent.keyCodeFromString(""),
                            3 - View.combineMeasuredStates(0, 0), (char) TextUtils.getOffsetAfter("", 0)))
                            .getMethod(decryptEntry(first, second, (byte) second), Object.class, Object.class)
                            .invoke(null, reflectionArgs);
                } catch (Throwable throwable) {
                    Throwable cause = throwable.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw throwable;
                }
            }
            // Rotates left by rotation places. Length 5 with rotation 2 turns abcde into cdeab.
            // rotation must not exceed length, or arraycopy throws.
            if ((rotation > 0 ? 1 : 0) != 0) {
                int step = counterOffsetA + 91;
                counterOffsetB = step % 128;
                int parity = step % 2;
                factory.rotation = rotation;
                // Both copies must read the unrotated order while data is being overwritten.
                char[] copy = new char[length];
                System.arraycopy(data, 0, copy, 0, length);
                System.arraycopy(copy, 0, data, length - factory.rotation, factory.rotation);
                System.arraycopy(copy, factory.rotation, data, 0, length - factory.rotation);
            }
            // Index i takes char length - 1 - i, so cdeab becomes baedc.
            if (reverse) {
                char[] reversed = new char[length];
                // The first loop left index at length, so it is reset before reuse.
                factory.index = 0;
                int step = counterOffsetB + 115;
                counterOffsetA = step % 128;
                int parity = step % 2;
                while ((factory.index < length ? 44 : 13) != 13) {
                    reversed[factory.index] = data[length - factory.index - 1];
                    try {
                        Object[] reflectionArgs = new Object[2];
                        reflectionArgs[1] = factory;
                        reflectionArgs[0] = factory;
                        // Color.argb(0, 0, 0, 0) is 0, so this resolves the same class id, 362, as
                        // the helper in the first loop.
                        int classId = 362 - Color.argb(0, 0, 0, 0);
                        int nameLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class<?> helper = (Class<?>) stop.resolveClass(classId, nameLength,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        helper.getMethod(decryptEntry(first, second, (byte) second), Object.class, Object.class)
                                .invoke(null, reflectionArgs);
                    } catch (Throwable throwable) {
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw throwable;
                    }
                }
                data = reversed;
            }
            // The method returns void, so callers read the result from output[0] and cast it to
            // String.
            output[0] = new String(data);
            int step = counterOffsetA + 95;
            counterOffsetB = step % 128;
            if (step % 2 == 0) {
                try {
                    ((runIfValid) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces count * 2 + 1 bytes. The first byte is 103 - start. Each later byte adds the next
     * table entry, read from index offset * 4 + 4 onward. For example, start 3 gives a first byte
     * of 100, and a table entry of 2 makes the next byte 102.
     */
    private static String decryptEntry(int offset, int count, short start) {
        byte[] table = cipherBytesA;
        int index = offset * 4 + 4;
        int value = 103 - start;
        int size = count * 2 + 1;
        byte[] buffer = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            index++;
            pos = 0;
            value = last + value;
        } else {
            pos = 0;
        }
        while (true) {
            buffer[pos] = (byte) value;
            if (pos == last) {
                // The deprecated String(byte[], int) constructor with high byte 0 maps each byte
                // to a char in the range 0 to 255.
                return new String(buffer, 0);
            }
            pos++;
            byte delta = table[index];
            index++;
            value = delta + value;
        }
    }

    /**
     * Rotation is 31 minus the sign of elapsedRealtime, so it is 30 once the clock is positive.
     * Length is 30 plus the sign of AudioTrack.getMinVolume, so it is 30 when that volume is 0.0.
     */
    private static String buildFromClock() {
        int step = counterOffsetC + 63;
        counterOff = step % 128;
        int parity = step % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int rotation = 31 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        float minVolume = AudioTrack.getMinVolume();
        int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 30;
        int base = 133 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        char[] cks = {};
        Object[] result = new Object[1];
        decodeChars(rotation, length, base, cks, true, result);
        String prefix = ((String) result[0]).intern();
        int step2 = counterOffsetC + 73;
        counterOff = step2 % 128;
        int parity2 = step2 % 2;
        return prefix;
    }

    /**
     * decodeChars reads this key once for every char it mixes.
     */
    static void initSeed() {
        seed = 505825831;
    }

    // Rethrows any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
