/*
 * Gives ID3 metadata entries a stored frame identifier, which toString returns, and a
 * describeContents that runs a check before returning 0. The check reads a cached timestamp and a
 * state array through reflection, rebuilding both when the stamp is -1 or is more than 1851 units
 * behind a clock that is also reached by reflection. It then compares one int from each of two
 * arrays in the state. decodeString, decodeLiteral and decodeText build the names used for those
 * reflective lookups from the static tables, so the static initializer must run before any of
 * them.
 */
package com.google.android.exoplayer2.metadata.id3;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.ArrayList;

import o.DecodeCursor;
import guard.ClassCache;

/**
 * Subclasses pass their frame identifier to the constructor. describeContents is the only member
 * here that does more than return a field.
 */
public abstract class Id3Frame implements Metadata.Entry {
    /**
     * Read by decodeString as a running-difference table. describeContents also reads single
     * entries from it as seed and offset arguments.
     */
    public static final byte[] cipherBytes = {};
    public static final int cipherSeed;
    /**
     * Read by decodeLiteral as its difference table. describeContents reads index 5 as the seed
     * for both of its decodeLiteral calls.
     */
    private static byte[] keyBytes;
    public static final int keySeed;
    /**
     * decodeText unmasks each entry into a fresh array, so this field itself is never modified.
     */
    private static int[] cipherKey;
    public final String id;

    static {
        cipherSeed = 245;
        keyBytes = new byte[]{};
        keySeed = 106;
        cipherKey = new int[]{};
    }

    /**
     * The id is stored exactly as given, with no validation.
     */
    public Id3Frame(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }

    // Decrypts pairs of packed ints with a 16-round Feistel cipher into a string of the given length.
    private static void decodeText(int length, int[] data, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        char[] block = new char[4];
        // Each packed int yields two chars, so the buffer is twice as long as the input. The loop
        // reads index + 1, so data is consumed in pairs of ints.
        char[] chars = new char[data.length << 1];
        int[] key = cipherKey;
        if (key != null) {
            int keyLength = key.length;
            int[] unmasked = new int[keyLength];
            for (int k = 0; k < keyLength; k++) {
                // The int is widened to long for the XOR, and the cast keeps only the low 32 bits
                // of the result.
                unmasked[k] = (int) (key[k] ^ 0xb291a3518b22c4c7L);
            }
            key = unmasked;
        }
        // permuteKey changes the array it is given, so the cipher works on a copy of the round
        // keys.
        int[] roundKeys = (int[]) key.clone();
        state.index = 0;
        while (state.index < data.length) {
            block[0] = (char) (data[state.index] >> 16);
            block[1] = (char) data[state.index];
            block[2] = (char) (data[state.index + 1] >> 16);
            block[3] = (char) data[state.index + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // The keys are permuted once before and once after each block. Every block therefore
            // sees a different key schedule, and the calls must stay in this order.
            DecodeCursor.permuteKey(roundKeys);
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                state.right = DecodeCursor.round(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // This swap undoes the swap made in the last round before the output whitening with
            // keys 16 and 17.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int left = state.left;
            int right = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            DecodeCursor.permuteKey(roundKeys);
            chars[state.index << 1] = block[0];
            chars[(state.index << 1) + 1] = block[1];
            chars[(state.index << 1) + 2] = block[2];
            chars[(state.index << 1) + 3] = block[3];
            state.index += 2;
        }
        // The result is cut to length chars, so length may not exceed twice data.length.
        out[0] = new String(chars, 0, length);
    }

    /**
     * Produces length + 5 bytes. The first byte is 119 - 2 * seed, and each later byte is the
     * previous one minus table[position] plus 3. Because position starts at offset + 4 and is
     * incremented before it is read, the first table index used is offset + 5. For seed 22 the
     * first byte is 119 - 44 = 75.
     */
    private static String decodeString(short length, byte offset, byte seed) {
        int size = length + 5;
        int value = 119 - seed * 2;
        byte[] table = cipherBytes;
        int position = offset + 4;
        byte[] result = new byte[size];
        int count;
        if (table == null) {
            count = 0;
            value = position + -value + 3;
        } else {
            count = 0;
        }
        while (true) {
            int next = count + 1;
            result[count] = (byte) value;
            position++;
            if (next == size) {
                // With the hibyte constructor and a high byte of 0, each byte becomes one char in
                // the range 0 to 255.
                return new String(result, 0);
            }
            byte current = table[position];
            count = next;
            value = value + -current + 3;
        }
    }

    /**
     * Produces 16 - 2 * lengthSeed bytes and starts reading the table at 19 - 15 * startSeed. The
     * first byte is valueSeed + 105, and each next byte is the previous one minus the table byte
     * plus 2. For example, lengthSeed 1 gives 14 bytes, and startSeed 1 starts at index 4.
     */
    private static void decodeLiteral(byte lengthSeed, byte startSeed, short valueSeed, Object[] out) {
        int start = 19 - startSeed * 15;
        int value = valueSeed + 105;
        byte[] table = Id3Frame.keyBytes;
        int length = 16 - lengthSeed * 2;
        byte[] result = new byte[length];
        int count = -1;
        int last = length - 1;
        int position;
        if (table == null) {
            position = start;
            position++;
            value = start - value + 2;
        } else {
            position = start;
        }
        while (true) {
            count++;
            result[count] = (byte) value;
            if (count == last) {
                out[0] = new String(result, 0);
                return;
            }
            int next = value - table[position];
            position++;
            value = next + 2;
        }
    }

    // Runs an integrity check, refreshing the cached check state when it is missing or stale.
    @Override
    public int describeContents() {
        try {
            Object[] checkState;
            resolved: {
                refresh: {
                    try {
                        // The ClassCache arguments are built from platform calls that fold to
                        // small fixed numbers. For example, indexOf on an empty string returns -1,
                        // so 7 - (-1) gives 8.
                        int maximumFlingVelocity = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 91;
                        int indexOf = 7 - TextUtils.indexOf("", '0');
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long stamp = ((Class) ClassCache.get(maximumFlingVelocity, indexOf,
                                (char) (43857
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getField(decodeString((byte) -cipherBytes[47], (byte) -cipherBytes[17], (byte) -cipherBytes[4])).getLong(null);
                        // A stamp of -1 means nothing has been cached yet, so control goes
                        // straight to the rebuild.
                        if (stamp == -1L) {
                            break refresh;
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int classNameLength = 23 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        int[] classNameData = {};
                        Object[] className = new Object[1];
                        decodeText(classNameLength, classNameData, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        int methodNameLength = 15 - View.getDefaultSize(0, 0);
                        int[] methodNameData = {};
                        Object[] methodName = new Object[1];
                        decodeText(methodNameLength, methodNameData, methodName);
                        // A stamp that is older than now by more than 1851 clock units counts as
                        // stale and also forces a rebuild. Otherwise the cached state is read
                        // below and the rebuild is skipped.
                        if (stamp + 1851L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure is replaced by a RuntimeException that carries no
                        // cause.
                        throw new RuntimeException();
                    }
                    Class cls = (Class) ClassCache.get(90 - TextUtils.lastIndexOf("", '0', 0),
                            (KeyEvent.getMaxKeyCode() >> 16) + 8, (char) (TextUtils.indexOf("", "", 0) + 43856));
                    byte offset = (byte) -cipherBytes[46];
                    byte seed = (byte) 22;
                    // Leaving through resolved skips both the rebuild and the storing of the state
                    // and stamp.
                    checkState = (Object[]) cls.getField(decodeString(offset, seed, (byte) (seed + 5))).get(null);
                    break resolved;
                }
                int checksum;
                try {
                    // The checksum method receives this entry as its only Object argument.
                    Object[] args = {this};
                    byte lengthSeed = (byte) (keyBytes[5] - 1);
                    byte valueSeed = (byte) keyBytes[5];
                    Object[] className = new Object[1];
                    decodeLiteral(lengthSeed, (byte) lengthSeed, valueSeed, className);
                    Class<?> checkClass = Class.forName((String) className[0]);
                    byte methodLengthSeed = (byte) (keyBytes[5] - 1);
                    byte methodStartSeed = (byte) keyBytes[5];
                    Object[] methodName = new Object[1];
                    decodeLiteral(methodLengthSeed, methodStartSeed, (byte) (methodStartSeed - 1), methodName);
                    checksum = (Integer) checkClass.getMethod((String) methodName[0], Object.class).invoke(null, args);
                } catch (Throwable th) {
                    // Reflective invoke wraps exceptions thrown by the target, so the cause is
                    // rethrown when there is one. Otherwise the throwable itself is rethrown.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] args = {checksum};
                    // The checksum is turned into the state array by a second static method that
                    // takes one int.
                    checkState = (Object[]) ((Class) ClassCache.get(ExpandableListView.getPackedPositionType(0L)
                            + 91, TextUtils.indexOf("", "", 0, 0) + 8,
                            (char) (43855 - (byte) KeyEvent.getModifierMetaStateMask())))
                            .getMethod(decodeString((byte) cipherBytes[10], (byte) cipherBytes[11], (byte) cipherBytes[10]), int.class).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Class stateHolder = (Class) ClassCache.get(TextUtils.getTrimmedLength("") + 91,
                        ImageFormat.getBitsPerPixel(0) + 9, (char) (43904 - AndroidCharacter.getMirror('0')));
                byte offset = (byte) -cipherBytes[46];
                byte seed = (byte) 22;
                // The new state is stored in the same field that the cached path reads from.
                stateHolder.getField(decodeString(offset, seed, (byte) (seed + 5))).set(null, checkState);
                long now;
                try {
                    float maxVolume = AudioTrack.getMaxVolume();
                    int classNameLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21;
                    int[] classNameData = {};
                    Object[] className = new Object[1];
                    decodeText(classNameLength, classNameData, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    int methodNameLength = TextUtils.indexOf("", '0') + 16;
                    int[] methodNameData = {};
                    Object[] methodName = new Object[1];
                    decodeText(methodNameLength, methodNameData, methodName);
                    // The current clock reading becomes the new stamp.
                    now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class stampHolder = (Class) ClassCache.get((zoomControlsTimeout < 0L ? -1
                        : zoomControlsTimeout == 0L ? 0 : 1) + 90,
                        9 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        (char) (View.resolveSize(0, 0) + 43856));
                byte[] table = cipherBytes;
                // Storing the stamp last means a later call within 1851 units will reuse the state
                // stored above.
                stampHolder.getField(decodeString((byte) -table[47], (byte) -table[17], (byte) -table[4])).set(null, stamp);
            }
            // Slot 1 holds the expected value and slot 0 the actual value, each as element 0 of an
            // int array. Slot 2 is cast to String on a mismatch.
            int expected = ((int[]) checkState[1])[0];
            int actual = ((int[]) checkState[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) checkState[2]);
                // The index actual * last % 2 - 1 is always -1, because the product of two
                // consecutive ints is even, and this stays true after overflow. A mismatch
                // therefore ends in an array exception before Toast runs, or in
                // NegativeArraySizeException when actual is negative.
                int[] trap = new int[actual];
                int last = actual - 1;
                trap[last] = 1;
                Toast.makeText(null, trap[actual * last % 2 - 1], 1).show();
            }
            // 0 is returned only when the two values match.
            return 0;
        } catch (Throwable th) {
            // sneakyThrow passes checked throwables on unchanged, without declaring them on
            // describeContents.
            throw sneakyThrow(th);
        }
    }

    /**
     * Because T is erased, the cast is unchecked, and the original throwable is thrown as is. The
     * declared return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
