/*
 * Forwards each zzib call to a wrapped zzee delegate, often under a different member name. zzk
 * adds a gate before forwarding: it takes a state array and a stamp from static fields of classes
 * resolved by reflection, and rebuilds both through reflective calls when no stamp is stored or
 * the stamp is stale. It then compares two int slots of the state and throws on mismatch. Three
 * table-driven decoders over the static arrays produce the class and member names for reflection
 * at runtime. Throwables from inside zzk leave through rethrow with their type kept.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import o.DecodeCursor;

public final class MeasurementServiceWrapper implements zzib {
    /**
     * Source table for decryptStringAlt; zzk also reads its entries as decoder seeds.
     */
    public static final byte[] emptyBytes = {};
    public static final int extraSeed;
    /**
     * Source table for decryptString; zzk reads entries 25 and 32 as seeds, one naming the stamp
     * field and the other the state field.
     */
    public static final byte[] stringTable;
    public static final int keyLength;
    /**
     * Source table for decodeBytes, whose entries also seed the decodeBytes calls in zzk.
     */
    private static byte[] cipherBytes;
    /**
     * zzk masks this with 0xe5 to get an offset seed: 63 & 0xe5 = 0b00111111 & 0b11100101 = 37.
     */
    public static final int maskValue;
    /**
     * decodeChars XORs this with its fixed 64-bit constant to get the per-position multiplier.
     */
    private static long xorKey;
    /**
     * Source table for decodeChars; every decode must stay within its length.
     */
    private static char[] charTable;
    /**
     * Receives every forwarded call; only the constructor assigns it.
     */
    private zzee delegate;

    static {
        // All tables and seeds are assigned once at class load, before any decoder can read them.
        extraSeed = 21;
        stringTable = new byte[]{};
        keyLength = 188;
        cipherBytes = new byte[]{};
        maskValue = 63;
        xorKey = 7292267530968116291L;
        charTable = new char[]{};
    }

    @Override
    public final int zza(final String s) {
        return this.delegate.zza(s);
    }

    @Override
    public final long zzb() {
        return this.delegate.zzb();
    }

    /**
     * The interface and delegate names differ here, so zzg goes to the delegate's zzh, and the
     * following getters map in the same way to zzl, zzm and zzn.
     */
    @Override
    public final Object zzg(final int n) {
        return this.delegate.zzh(n);
    }

    @Override
    public final String zzh() {
        return this.delegate.zzl();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzm();
    }

    @Override
    public final String zzj() {
        return this.delegate.zzn();
    }

    @Override
    public final String zzk() {
        // Throwables raised inside, including causes unwrapped from reflective calls, pass out
        // through rethrow unchanged.
        try {
            Object[] state;
            // Both branches leave the state array in state before the slot comparison: a cache hit
            // breaks out of done, while a miss breaks out of cacheCheck into the refresh code.
            done: {
                cacheCheck: {
                    // Uses the cached state unless no stamp is stored or the stamp is more than 2044 behind
                    try {
                        // The seed expressions evaluate to fixed values: getDefaultSize(0, 0)
                        // returns 0, giving 99, and Color.rgb(0, 0, 0) is -16777216, so the char
                        // seed is 0.
                        Class holderClass = (Class) ClassResolver.resolve(99 - View.getDefaultSize(0, 0),
                                8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                (char) (Color.rgb(0, 0, 0) + 16777216));
                        byte fieldSeed = (byte) stringTable[25];
                        byte fieldSeed2 = (byte) fieldSeed;
                        long storedStamp = holderClass.getField(decryptString(fieldSeed, fieldSeed2, (byte) fieldSeed2)).getLong(null);
                        // -1 means no stamp has been stored yet, so a refresh is forced.
                        if (storedStamp == -1L) {
                            break cacheCheck;
                        }
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // With positive CPU time this is 22, the same length the refresh path uses
                        // when it decodes this class name with the same key 21075.
                        int nameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 21;
                        int nameOffset = -1 - TextUtils.indexOf("", '0');
                        char nameKey = (char) (21075 - TextUtils.getOffsetBefore("", 0));
                        Object[] className = new Object[1];
                        decodeChars(nameLength, nameOffset, nameKey, className);
                        Class<?> sourceClass = Class.forName((String) className[0]);
                        int methodLength = 15 - Color.blue(0);
                        int methodOffset = TextUtils.getOffsetAfter("", 0) + 22;
                        char methodKey = (char) (32881 - TextUtils.indexOf("", "", 0));
                        Object[] methodName = new Object[1];
                        decodeChars(methodLength, methodOffset, methodKey, methodName);
                        // Example: with a stamp of 10000, a current value of 12045 forces a
                        // refresh, while 12044 keeps the cached state.
                        if (storedStamp + 2044L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break cacheCheck;
                        }
                    } catch (Exception e) {
                        // Any reflective failure during the check becomes a RuntimeException
                        // without its cause.
                        throw new RuntimeException();
                    }
                    // This resolves to the same holder class as the stamp lookup (99, then 8 while
                    // elapsed realtime is positive, then 0), but reads the state field seeded by
                    // entry 32.
                    int classSeed = View.combineMeasuredStates(0, 0) + 99;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holderClass = (Class) ClassResolver.resolve(classSeed,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 7,
                            (char) View.resolveSize(0, 0));
                    byte fieldSeed = (byte) stringTable[32];
                    byte fieldSeed2 = (byte) fieldSeed;
                    state = (Object[]) holderClass.getField(decryptString(fieldSeed, fieldSeed2, (byte) fieldSeed2)).get(null);
                    break done;
                }
                // Refresh path: a decoded static no-argument method supplies a Context, and its
                // application context is preferred.
                int contextClassLength = 26 - TextUtils.getOffsetBefore("", 0);
                int contextClassOffset = 37 - TextUtils.getOffsetAfter("", 0);
                char contextClassKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassLength, contextClassOffset, contextClassKey, contextClassName);
                Class<?> contextSourceClass = Class.forName((String) contextClassName[0]);
                int contextMethodLength = 18 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                int contextMethodOffset = 62 - TextUtils.indexOf("", '0');
                char contextMethodKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 59607);
                Object[] contextMethodName = new Object[1];
                decodeChars(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodName);
                Context context = (Context) contextSourceClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context no state can be built, so the call is forwarded to the
                // delegate unchecked.
                if (context == null) {
                    return this.delegate.zzo();
                }
                int intValue;
                try {
                    // Passes this wrapper to a decoded static method taking Object to obtain the
                    // int that seeds the state computation.
                    Object[] arguments = {this};
                    byte valueSeed = (byte) cipherBytes[25];
                    byte lengthSeed = (byte) cipherBytes[9];
                    Object[] className = new Object[1];
                    decodeBytes(valueSeed, (byte) valueSeed, lengthSeed, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodValueSeed = (byte) cipherBytes[9];
                    byte methodOffsetSeed = (byte) -cipherBytes[31];
                    byte methodLengthSeed = (byte) cipherBytes[9];
                    Object[] methodName = new Object[1];
                    decodeBytes(methodValueSeed, methodOffsetSeed, methodLengthSeed, methodName);
                    intValue = (Integer) targetClass.getMethod((String) methodName[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    // Reflective invocation wraps the real throwable as its cause, so that cause
                    // is thrown instead; a throwable without a cause is rethrown itself.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments follow the parameter order: the context, the int from the call
                    // above, and the constant 4.
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = intValue;
                    arguments[0] = context;
                    byte classSeed = (byte) emptyBytes[24];
                    byte classSeed2 = (byte) classSeed;
                    Class<?> targetClass = Class.forName(decryptStringAlt(classSeed, classSeed2, (byte) classSeed2));
                    byte methodSeed = (byte) emptyBytes[5];
                    byte methodSeed2 = (byte) methodSeed;
                    String methodName = decryptStringAlt(methodSeed, methodSeed2, (byte) methodSeed2);
                    Class[] parameterTypes = new Class[3];
                    byte valueSeed = (byte) -cipherBytes[32];
                    // Evaluates to 37 with maskValue 63.
                    byte offsetSeed = (byte) (maskValue & 0xe5);
                    byte lengthSeed = (byte) cipherBytes[25];
                    Object[] parameterClassName = new Object[1];
                    decodeBytes(valueSeed, offsetSeed, lengthSeed, parameterClassName);
                    // The first parameter type is itself decoded at runtime; the other two are
                    // int.
                    parameterTypes[0] = Class.forName((String) parameterClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) targetClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // getMaxKeyCode() >> 16 is 0 and AudioTrack.getMaxVolume() is positive, so the
                // seeds are 99 and 8, the holder read on a cache hit, and the new state lands in
                // the field that cache hits read.
                int stateClassSeed = 99 - (KeyEvent.getMaxKeyCode() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                Class stateHolderClass = (Class) ClassResolver.resolve(stateClassSeed,
                        9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                byte stateFieldSeed = (byte) stringTable[32];
                byte stateFieldSeed2 = (byte) stateFieldSeed;
                // The state is stored before the stamp, so a stamp is never written for a state
                // that failed to build.
                stateHolderClass.getField(decryptString(stateFieldSeed, stateFieldSeed2, (byte) stateFieldSeed2)).set(null, state);
                long longValue;
                try {
                    // This reads the current value with the same decoded class and method as the
                    // staleness check, and that value becomes the new stamp.
                    int nameLength = 22 - KeyEvent.getDeadChar(0, 0);
                    int nameOffset = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    char nameKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 21075);
                    Object[] className = new Object[1];
                    decodeChars(nameLength, nameOffset, nameKey, className);
                    Class<?> sourceClass = Class.forName((String) className[0]);
                    int methodLength = 15 - View.MeasureSpec.getMode(0);
                    // ImageFormat.getBitsPerPixel(0) returns -1 for the unknown format, so the
                    // offset is 22, matching the staleness check.
                    int methodOffset = 21 - ImageFormat.getBitsPerPixel(0);
                    char methodKey = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 32881);
                    Object[] methodName = new Object[1];
                    decodeChars(methodLength, methodOffset, methodKey, methodName);
                    longValue = ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long value = longValue;
                // These seeds again resolve to 99 and 8, because complexToFloat(0) is 0, so the
                // stamp goes into the same holder the check reads with entry 25.
                int stampClassSeed = (ViewConfiguration.getPressedStateDuration() >> 16) + 99;
                float complexToFloat = TypedValue.complexToFloat(0);
                long uptimeMillis = SystemClock.uptimeMillis();
                Class stampHolderClass = (Class) ClassResolver.resolve(stampClassSeed,
                        8 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1));
                byte stampFieldSeed = (byte) stringTable[25];
                byte stampFieldSeed2 = (byte) stampFieldSeed;
                stampHolderClass.getField(decryptString(stampFieldSeed, stampFieldSeed2, (byte) stampFieldSeed2)).set(null, value);
            }
            // Each of slots 0 and 1 holds an int array, and only element 0 of each is compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // On a mismatch, two static helpers each receive the whole state array before the call
            // fails with a RuntimeException carrying the slot-0 value.
            if (actual != expected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] arguments = {state};
                    // getPackedPositionForGroup(0) is 0, so the class seed is 1209.
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    first = ((Class) ClassResolver.resolve((packedPositionForGroup < 0L ? -1
                            : packedPositionForGroup == 0L ? 0 : 1) + 1209, TextUtils.getOffsetBefore("", 0) + 34,
                            (char) TextUtils.indexOf("", "")))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(first);
                Object second;
                try {
                    Object[] arguments = {state};
                    // The seeds are 1209 and, while CPU time is positive, 34, the same class as
                    // the previous helper.
                    int classSeed = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1209;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    second = ((Class) ClassResolver.resolve(classSeed,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 33,
                            (char) (Color.rgb(0, 0, 0) + 16777216))).getMethod("write", Object[].class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Slots match, so the value comes from the delegate's zzo.
            return this.delegate.zzo();
        } catch (Throwable thrown) {
            // Because rethrow's return type is RuntimeException, this throw statement compiles,
            // while the original throwable is what actually propagates.
            throw rethrow(thrown);
        }
    }

    @Override
    public final List<Bundle> zzm(final String s, final String s2) {
        return this.delegate.zzp(s, s2);
    }

    @Override
    public final Map<String, Object> zzo(final String s, final String s2, final boolean b) {
        return this.delegate.zzq(s, s2, b);
    }

    @Override
    public final void zzp(final String s) {
        this.delegate.zzu(s);
    }

    @Override
    public final void zzq(final String s, final String s2, final Bundle bundle) {
        this.delegate.zzv(s, s2, bundle);
    }

    @Override
    public final void zzr(final String s) {
        this.delegate.zzw(s);
    }

    @Override
    public final void zzs(final String s, final String s2, final Bundle bundle) {
        this.delegate.zzy(s, s2, bundle);
    }

    @Override
    public final void zzt(final String s, final String s2, final Bundle bundle, final long n) {
        this.delegate.zzz(s, s2, bundle, n);
    }

    @Override
    public final void zzu(final zzgw zzgw) {
        this.delegate.zzB(zzgw);
    }

    @Override
    public final void zzv(final Bundle bundle) {
        this.delegate.zzD(bundle);
    }

    @Override
    public final void zzw(final zzgv zzgv) {
        this.delegate.zzJ(zzgv);
    }

    @Override
    public final void zzx(final zzgw zzgw) {
        this.delegate.zzO(zzgw);
    }

    /**
     * Decodes targetBufferLength chars of charTable starting at arrayOffset into a String placed
     * in targetBuffer[0]. arrayOffset + targetBufferLength must not exceed the table length, or an
     * index exception is thrown.
     */
    private static void decodeChars(final int targetBufferLength, final int arrayOffset, final char c, final Object[] targetBuffer) {
        // The cursor's value field serves as the counter for both passes.
        final DecodeCursor index = new DecodeCursor();
        final long[] values = new long[targetBufferLength];
        index.value = 0;
        while (index.value < targetBufferLength) {
            // Each entry is XORed with the constant and cut to its low 16 bits, then XORed with
            // its position times (constant ^ xorKey) and with the key c.
            values[index.value] = (char) (int) (charTable[index.value + arrayOffset] ^ 0xf45aeb1fbcf757edL)
                    ^ index.value * (0xf45aeb1fbcf757edL ^ xorKey) ^ c;
            index.value++;
        }
        final char[] chars = new char[targetBufferLength];
        index.value = 0;
        while (index.value < targetBufferLength) {
            // The second cast again keeps only the low 16 bits, because the position term can set
            // higher bits of the long.
            chars[index.value] = (char) (int) values[index.value];
            index.value++;
        }
        targetBuffer[0] = new String(chars);
    }

    /**
     * The output has lengthSeed * 26 + 5 bytes, and the first byte is 119 - valueSeed * 54. Each
     * later byte adds the next stringTable entry plus 2, read from index offsetSeed * 4 + 4.
     * Example: lengthSeed 0 and offsetSeed 0 give 5 bytes built from entries 4 through 7.
     */
    private static String decryptString(final short lengthSeed, final int offsetSeed, final byte valueSeed) {
        int index = offsetSeed * 4 + 4;
        final int length = lengthSeed * 26 + 5;
        final byte[] table = stringTable;
        int value = 119 - valueSeed * 54;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int position;
        if (table == null) {
            final int start = index;
            position = 0;
            index++;
            value = last + start + 2;
        } else {
            position = 0;
        }
        while (true) {
            // The byte is written before the end check, so the last byte needs no further table
            // read.
            result[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor makes each char the unsigned byte with high
                // byte 0, with no charset decoding.
                return new String(result, 0);
            }
            final byte delta = table[index];
            position++;
            index++;
            value = value + delta + 2;
        }
    }

    /**
     * The output has 84 - lengthSeed * 80 bytes and starts at valueSeed * 15 + 99. Each later byte
     * adds the next emptyBytes entry minus 5. The index is advanced before each read, so
     * lengthSeed 1 and offsetSeed 1 give 4 bytes built from entries 4, 5 and 6.
     */
    private static String decryptStringAlt(final int lengthSeed, final short offsetSeed, final int valueSeed) {
        final byte[] table = emptyBytes;
        final int length = 84 - lengthSeed * 80;
        int index = 6 - offsetSeed * 3;
        int value = valueSeed * 15 + 99;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int position;
        if (table == null) {
            value = index + last - 5;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value = value + table[index] - 5;
        }
    }

    /**
     * Stores the delegate that every forwarded call and the final step of zzk use.
     */
    public MeasurementServiceWrapper(final zzee delegate) {
        this.delegate = delegate;
    }

    /**
     * The output has 23 - lengthSeed * 7 bytes and starts at 106 - valueSeed. Each later byte
     * subtracts the next cipherBytes entry plus 4. Reads begin at index 41 - offsetSeed itself, so
     * lengthSeed 2 gives 9 bytes from the 8 entries at indices 41 - offsetSeed to 48 - offsetSeed.
     * The result goes into array[0].
     */
    private static void decodeBytes(final short valueSeed, final int offsetSeed, final byte lengthSeed, final Object[] array) {
        int index = 41 - offsetSeed;
        // Holds the output length first, then the running value (in the non-null case)
        int current = 23 - lengthSeed * 7;
        final int initialValue = 106 - valueSeed;
        final byte[] table = cipherBytes;
        final byte[] result = new byte[current];
        decoded: {
            int delta;
            int limit;
            int position;
            if (table == null) {
                delta = index;
                limit = current;
                position = 0;
            } else {
                final int first = 0;
                limit = current;
                current = initialValue;
                position = first + 1;
                result[first] = (byte) current;
                // A one-byte result ends here, before any table read.
                if (position == limit) {
                    break decoded;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                // This is the same subtract-and-4 step that was applied to the initial value, now
                // repeated for each later byte.
                current = current - delta - 4;
                final int target = position;
                position = target + 1;
                result[target] = (byte) current;
                if (position == limit) {
                    break;
                }
                delta = table[index];
            }
        }
        array[0] = new String(result, 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original throwable is thrown with its
        // type intact, even a checked one.
        throw (T) thrown;
    }
}
