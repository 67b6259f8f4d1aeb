/*
 * Provides a base Converter that leaves convert to subclasses and reads the input and output
 * JavaTypes from the subclass's resolved Converter supertype. Before resolving that type,
 * _findConverterType runs a reflective check. It reads a stored timestamp. If none is stored, or
 * the stored one is too far behind a clock reading, it gets an application Context, obtains a
 * token and a result array through reflectively named methods, and stores the array and a new
 * timestamp in static fields of classes returned by ClassLocator; otherwise it reuses the stored
 * array. It throws when two int entries of that array differ. Every class, method and field name
 * it uses comes from the private helpers, which build strings from the static tables and keys.
 */
package com.fasterxml.jackson.databind.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.List;

import guard.CharCursor;
import guard.ClassLocator;

/**
 * Basic implementation of {@link Converter} which provides implementations
 * for some of methods to reduce boilerplate.
 *
 * @param <IN> Input value type
 * @param <OUT> Output value type
 */
public abstract class StdConverter<IN,OUT>
    implements Converter<IN,OUT>
{
    /**
     * Byte table read by decodeReflectName and indexed directly to pick the seeds for the
     * reflective check call.
     */
    public static final byte[] REFLECT_NAME_DATA = {};
    public static final int REFLECT_NAME_KEY;
    /**
     * Byte table read by decodeFieldName and indexed for the seeds naming the timestamp and cache
     * fields.
     */
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_KEY;
    /**
     * Byte table read by decodeName and indexed for the seeds naming the token class, its method
     * and a parameter type.
     */
    private static byte[] nameData;
    public static final int NAME_KEY;
    /**
     * With useCharIndices, selects which index array decodeString reads; both are only assigned
     * true in the static initializer, so only its byte-index branch runs.
     */
    private static boolean useByteIndices;
    private static char[] stringAlphabet;
    private static boolean useCharIndices;
    /**
     * XORed with a 64-bit constant in decodeString to give the shift subtracted from every
     * selected character.
     */
    private static int decodeKey;

    static {
        REFLECT_NAME_KEY = 16;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_KEY = 41;
        nameData = new byte[]{};
        NAME_KEY = 226;
        useByteIndices = true;
        stringAlphabet = new char[]{};
        useCharIndices = true;
        decodeKey = 1365901461;
    }

    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public abstract OUT convert(IN value);

    @Override
    public JavaType getInputType(TypeFactory typeFactory) {
        // Index 0 of the Converter supertype's type parameters is IN.
        return _findConverterType(typeFactory).containedType(0);
    }

    @Override
    public JavaType getOutputType(TypeFactory typeFactory) {
        // Index 1 is OUT; both getters resolve the full supertype again on each call.
        return _findConverterType(typeFactory).containedType(1);
    }

    /*
    /**********************************************************************
    /* Internal methods
    /**********************************************************************
     */

    protected JavaType _findConverterType(TypeFactory tf) {
        // Every throwable from the check or the type lookup passes through sneakyThrow, so callers
        // see its original type without a throws clause.
        try {
            // Labelled blocks steer control: leaving checkDone skips the comparison, leaving
            // haveCache reaches the comparison with cache set, and leaving refresh enters the
            // rebuild path.
            checkDone: {
                Object[] cache;
                haveCache: {
                    refresh: {
                        // Refresh when no timestamp was stored or the stored one is too old
                        try {
                            int timeClassId = 99 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int timeGroup = (android.os.Process.myPid() >> 22) + 8;
                            long nanos = SystemClock.elapsedRealtimeNanos();
                            // Reads a static long field, named by decodeFieldName, from a class
                            // returned by ClassLocator.locate; the rebuild path writes the same
                            // field after each rebuild.
                            long lastCheck = ((Class) ClassLocator.locate(timeClassId, timeGroup,
                                    (char) ((nanos < 0L ? -1 : nanos == 0L ? 0 : 1) - 1)))
                                    .getField(decodeFieldName((byte) -FIELD_NAME_DATA[25], (byte) FIELD_NAME_DATA[19],
                                            (byte) -FIELD_NAME_DATA[25])).getLong(null);
                            // -1 means no check time is stored, so control goes to the rebuild
                            // path.
                            if (lastCheck == -1L) {
                                break refresh;
                            }
                            // The clock class and a no-argument static method on it are both named
                            // by decodeString; the method's Long result is compared with the
                            // stored time.
                            int clockClassOffset = 127 - (ViewConfiguration.getTouchSlop() >> 8);
                            byte[] clockClassIndices = {};
                            Object[] clockClassResult = new Object[1];
                            decodeString(clockClassOffset, clockClassIndices, null, null, clockClassResult);
                            Class<?> clockClass = Class.forName((String) clockClassResult[0]);
                            int clockMethodOffset = TextUtils.indexOf("", "", 0, 0) + 127;
                            byte[] clockMethodIndices = {};
                            Object[] clockMethodResult = new Object[1];
                            decodeString(clockMethodOffset, clockMethodIndices, null, null, clockMethodResult);
                            // Example: stored 1000 and clock 3000 gives 2985 < 3000, so the
                            // rebuild runs; with a clock of 2500 the stored array is reused.
                            if (lastCheck + 1985L < ((Long) clockClass.getDeclaredMethod((String) clockMethodResult[0])
                                    .invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure in the freshness test surfaces as a
                            // RuntimeException with no message or cause.
                            throw new RuntimeException();
                        }
                        // Reuse path: fetch the previously stored result array from a static field
                        // on a located holder class.
                        long nanos = SystemClock.elapsedRealtimeNanos();
                        Class cacheHolder = (Class) ClassLocator.locate(100
                                - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1),
                                8 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                (char) TextUtils.indexOf("", "", 0, 0));
                        byte[] fieldKey = FIELD_NAME_DATA;
                        cache = (Object[]) cacheHolder.getField(decodeFieldName((byte) fieldKey[32], (byte) fieldKey[25],
                                (byte) fieldKey[32])).get(null);
                        // Skips the rebuild, so no Context, token or clock call is needed on this
                        // path.
                        break haveCache;
                    }
                    // Rebuild path: a static no-argument method on a class named by decodeString
                    // returns the Context.
                    int contextClassOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
                    byte[] contextClassIndices = {};
                    Object[] contextClassResult = new Object[1];
                    decodeString(contextClassOffset, contextClassIndices, null, null, contextClassResult);
                    Class<?> contextSource = Class.forName((String) contextClassResult[0]);
                    long threadMillis = SystemClock.currentThreadTimeMillis();
                    int contextMethodOffset = (threadMillis < -1L ? -1 : threadMillis == -1L ? 0 : 1) + 126;
                    byte[] contextMethodIndices = {};
                    Object[] contextMethodResult = new Object[1];
                    decodeString(contextMethodOffset, contextMethodIndices, null, null, contextMethodResult);
                    Context context = (Context) contextSource.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    // Narrows to the application context; if either step yields null, the
                    // comparison is skipped and only type resolution runs.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break checkDone;
                    }
                    int token;
                    try {
                        // The token method is static, takes one Object parameter and is invoked
                        // with this converter.
                        Object[] tokenArgs = {this};
                        byte classLengthSeed = (byte) nameData[7];
                        byte classStart = (byte) nameData[32];
                        Object[] tokenClassResult = new Object[1];
                        decodeName(37, classLengthSeed, classStart, tokenClassResult);
                        Class<?> tokenClass = Class.forName((String) tokenClassResult[0]);
                        byte methodOffset = (byte) nameData[35];
                        byte methodLengthSeed = (byte) nameData[7];
                        byte methodStart = (byte) (nameData[32] - 1);
                        Object[] tokenMethodResult = new Object[1];
                        decodeName(methodOffset, methodLengthSeed, methodStart, tokenMethodResult);
                        token = (Integer) tokenClass.getMethod((String) tokenMethodResult[0], Object.class)
                                .invoke(null, tokenArgs);
                    } catch (Throwable e) {
                        // For reflective calls the cause is the exception thrown by the target, so
                        // rethrowing it shows callers the real failure instead of
                        // InvocationTargetException.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are context, token and 4, in the order of the three parameter
                        // types built below.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = token;
                        checkArgs[0] = context;
                        byte classLength = (byte) (REFLECT_NAME_DATA[28] - 1);
                        byte classSeed = (byte) REFLECT_NAME_DATA[6];
                        Class<?> checkClass = Class.forName(decodeReflectName(classLength, classSeed, (byte) classSeed));
                        byte methodLength = (byte) REFLECT_NAME_DATA[6];
                        byte methodSeed = (byte) (methodLength + 1);
                        String checkMethod = decodeReflectName(methodLength, methodSeed, (byte) methodSeed);
                        // getMethod needs the exact declared signature: a type loaded by name,
                        // then two ints.
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) nameData[25];
                        Object[] typeResult = new Object[1];
                        decodeName(typeSeed, typeSeed, typeSeed, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        cache = (Object[]) checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the new array in the same field the reuse path reads, so later calls
                    // inside the freshness window skip the rebuild.
                    Class cacheHolder = (Class) ClassLocator.locate(98
                            - ExpandableListView.getPackedPositionChild(0L), ImageFormat.getBitsPerPixel(0) + 9,
                            (char) KeyEvent.keyCodeFromString(""));
                    byte[] cacheKey = FIELD_NAME_DATA;
                    cacheHolder.getField(decodeFieldName((byte) cacheKey[32], (byte) cacheKey[25], (byte) cacheKey[32]))
                            .set(null, cache);
                    // A fresh clock reading taken after the array is stored becomes the time that
                    // the next freshness test compares against.
                    long now;
                    try {
                        int clockClassOffset = 127 - TextUtils.getCapsMode("", 0, 0);
                        byte[] clockClassIndices = {};
                        Object[] clockClassResult = new Object[1];
                        decodeString(clockClassOffset, clockClassIndices, null, null, clockClassResult);
                        Class<?> clockClass = Class.forName((String) clockClassResult[0]);
                        int clockMethodOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
                        byte[] clockMethodIndices = {};
                        Object[] clockMethodResult = new Object[1];
                        decodeString(clockMethodOffset, clockMethodIndices, null, null, clockMethodResult);
                        now = ((Long) clockClass.getDeclaredMethod((String) clockMethodResult[0]).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Boxed because Field.set takes an Object, then unboxed by the getLong read in
                    // the freshness test.
                    Long timestamp = now;
                    Class timeHolder = (Class) ClassLocator.locate(ExpandableListView.getPackedPositionGroup(0L)
                            + 99, MotionEvent.axisFromString("") + 9, (char) Gravity.getAbsoluteGravity(0, 0));
                    byte[] timeKey = FIELD_NAME_DATA;
                    timeHolder.getField(decodeFieldName((byte) -timeKey[25], (byte) timeKey[19], (byte) -timeKey[25]))
                            .set(null, timestamp);
                }
                // cache[0] and cache[1] must both be int arrays; only their first elements are
                // compared, for example 7 and 7 passes.
                int expected = ((int[]) cache[1])[0];
                int actual = ((int[]) cache[0])[0];
                // On a mismatch, two static methods on a located class each receive the cache;
                // their results are collected, and a RuntimeException carrying the actual value is
                // thrown.
                if (actual != expected) {
                    List<Object> details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] reportArgs = {cache};
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        firstDetail = ((Class) ClassLocator.locate(1210
                                - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                33 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (char) (KeyEvent.getMaxKeyCode() >> 16)))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        // Unwraps the target's exception, as with the token call.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(firstDetail);
                    Object secondDetail;
                    try {
                        Object[] reportArgs = {cache};
                        long elapsed = SystemClock.elapsedRealtime();
                        secondDetail = ((Class) ClassLocator.locate(1210
                                - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1),
                                33 - (byte) KeyEvent.getModifierMetaStateMask(), (char) Color.red(0)))
                                .getMethod("write", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    // The message is only the decimal value read from cache[0].
                    throw new RuntimeException(String.valueOf(actual));
                }
            }

            TypeFactory typeFactory = tf;
            // Resolves the runtime subclass and walks up to Converter, so IN and OUT come from the
            // concrete type arguments the subclass binds.
            JavaType type = typeFactory.constructType(getClass())
                    .findSuperType(Converter.class);

            // A raw or unresolved subclass leaves fewer than two contained types, and
            // containedType(0) or (1) would then give nothing usable.
            if ((type == null) || (type.containedTypeCount() < 2)) {
                throw new IllegalStateException("Cannot find OUT type parameter for Converter of type "+getClass().getName());
            }
            return type;
        } catch (Throwable thrown) {
            // Never returns normally; the throw statement only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Builds a string from the xor-decoded alphabet, picking characters by the given indices in reverse order
    private static void decodeString(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] out) {
        // The cursor holds the length and position shared by the loop of whichever branch runs.
        CharCursor cursor = new CharCursor();
        char[] alphabet = stringAlphabet;
        // Each alphabet char is XORed with the 64-bit constant and cast back to char, which keeps
        // only the low 16 bits.
        if (alphabet != null) {
            int length = alphabet.length;
            char[] decoded = new char[length];
            for (int index = 0; index < length; index++) {
                decoded[index] = (char) (int) (alphabet[index] ^ 0xb9bd3974516a0058L);
            }
            alphabet = decoded;
        }
        // The shift is the low 32 bits of the constant XORed with decodeKey.
        int shift = (int) (0xb9bd3974516a0058L ^ decodeKey);
        if (useByteIndices) {
            cursor.length = byteIndices.length;
            char[] chars = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                // Output position i reads index length-1-i, so the string is built in reverse
                // order; for example, indices {2,5} with offset 1 read alphabet[6] then
                // alphabet[3], each minus shift.
                chars[cursor.index] = (char) (alphabet[byteIndices[cursor.length - 1 - cursor.index] + offset] - shift);
                cursor.index++;
            }
            out[0] = new String(chars);
            return;
        }
        if (useCharIndices) {
            cursor.length = charIndices.length;
            char[] chars = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                // The char and int branches subtract offset instead of adding it.
                chars[cursor.index] = (char) (alphabet[charIndices[cursor.length - 1 - cursor.index] - offset] - shift);
                cursor.index++;
            }
            out[0] = new String(chars);
            return;
        }
        cursor.length = intIndices.length;
        char[] chars = new char[cursor.length];
        cursor.index = 0;
        while (cursor.index < cursor.length) {
            chars[cursor.index] = (char) (alphabet[intIndices[cursor.length - 1 - cursor.index] - offset] - shift);
            cursor.index++;
        }
        out[0] = new String(chars);
    }

    // Decodes a name from FIELD_NAME_DATA as a running sum of deltas
    private static String decodeFieldName(byte lengthSeed, short offsetSeed, short valueSeed) {
        // Output length is lengthSeed*26+5, and the first byte is 119-valueSeed*54, truncated to a
        // byte.
        byte[] data = FIELD_NAME_DATA;
        int value = 119 - valueSeed * 54;
        int length = lengthSeed * 26 + 5;
        int index = offsetSeed + 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        // With no table, the first value is adjusted by the start index instead.
        if (data == null) {
            position = 0;
            value = value + -index + 2;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                // String(byte[], 0) maps each byte to the char with the same low 8 bits, so no
                // charset is involved.
                return new String(bytes, 0);
            }
            position++;
            index++;
            // Each later byte is the previous value minus the next table entry plus 2; the index
            // starts at offsetSeed+5 for the second byte.
            value = value + -data[index] + 2;
        }
    }

    // Decodes a name from REFLECT_NAME_DATA as a running sum of deltas
    private static String decodeReflectName(short lengthSeed, byte offsetSeed, byte valueSeed) {
        // The first delta is taken from index 7-offsetSeed*3 of the table.
        int delta = 7 - offsetSeed * 3;
        byte[] data = REFLECT_NAME_DATA;
        int value = valueSeed * 15 + 99;
        // The first byte is valueSeed*15+99 and the length is lengthSeed*40+4.
        int length = lengthSeed * 40 + 4;
        byte[] bytes = new byte[length];
        done: {
            int position;
            int index;
            if (data == null) {
                position = 0;
                index = delta;
            } else {
                int first = 0;
                position = first + 1;
                bytes[first] = (byte) value;
                // A length of 1 stops after the first byte.
                if (position == length) {
                    break done;
                }
                byte step = data[delta];
                index = delta;
                delta = step;
            }
            while (true) {
                index++;
                int current = position;
                // Each later byte is the previous value minus the current delta plus 3; the next
                // delta is then read from the following table entry.
                value = value + -delta + 3;
                position = current + 1;
                bytes[current] = (byte) value;
                if (position == length) {
                    break;
                }
                delta = data[index];
            }
        }
        return new String(bytes, 0);
    }

    // Decodes a name from nameData as a running sum of deltas
    private static void decodeName(int offset, int lengthSeed, int start, Object[] out) {
        // Length shrinks by 7 per lengthSeed unit: seed 0 gives 23 bytes and seed 2 gives 9.
        int length = 23 - lengthSeed * 7;
        // The first byte is start+97, with start truncated to a byte when stored.
        int value = start + 97;
        byte[] data = nameData;
        int index = offset + 4;
        byte[] bytes = new byte[length];
        int position;
        if (data == null) {
            int next = index;
            next++;
            position = 0;
            value = length + index - 4;
            index = next;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            // The loop ends once length bytes are written and leaves the string in out[0] for the
            // caller.
            if (++position == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte step = data[index];
            index++;
            // Each later byte adds the table entry minus 4; the index starts at offset+4.
            value = value + step - 4;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is rethrown unchanged
        // while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
