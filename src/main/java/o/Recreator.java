/*
 * Runs a reflective consistency check when the class loads and on every Builder.create call, and
 * throws if the check fails. create first tries to reuse a cached Object[] held in a static field
 * of a class from ClassTable.get, together with a stored timestamp. If the stamp is -1, or more
 * than 1863 behind the current clock reading, create rebuilds the array. To do so it obtains the
 * application Context, derives an integer from the builder, calls a loader with both, then stores
 * the array and a fresh timestamp. The first int of data[0] is then compared with the first int of
 * data[1]. All class, method and field names are built at run time by decode, unpackA, unpackD and
 * decodeBytes from the builder's static tables.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

import java.util.ArrayList;
import java.util.List;

public final class Recreator {

    /**
     * Copied from the builder unchanged; it stays null unless Builder.event was assigned before
     * create.
     */
    private final MessagingClientEvent event;

    static {
        // Because create runs during class initialization, a failed check throws from the static
        // initializer. The JVM reports this as ExceptionInInitializerError, and the class cannot
        // be used afterwards.
        new Builder().create();
    }

    public static Builder builder() {
        return new Builder();
    }

    Recreator(MessagingClientEvent event) {
        this.event = event;
    }

    public final MessagingClientEvent getEvent() {
        return this.event;
    }


    /**
     * The tables and keys used to rebuild names are all static; the public event field is the only
     * per-instance state.
     */
    public final static class Builder {
        public MessagingClientEvent event = null;
        public static final int maskLength = 14;

        public static final byte[] cipherD = {};
        public static final int seedB = 70;

        /**
         * Used only at the identity lookup, where mask & 0x2c becomes the first argument to
         * decodeBytes.
         */
        public static final int mask = 219;

        /**
         * keyBytes feeds decodeBytes, while keyChars and keyChar feed decode; decode XORs both
         * char values with a 64-bit constant, and only the low 16 bits survive the char cast.
         */
        private static byte[] keyBytes = {};
        public static final byte[] cipherA = {};
        private static char[] keyChars = {};
        private static char keyChar = '\uf04e';

        /**
         * Returns a Recreator when the comparison passes or no Context is found, and otherwise
         * throws. The labelled blocks steer control: breaking cacheCheck forces a rebuild,
         * breaking loaded skips the rebuild with data already set, and breaking verify skips the
         * comparison.
         */
        public final Recreator create() {
            try {
                verify: {
                    Object[] data;
                    loaded: {
                        // Reuse the stored result unless it is unset or has expired
                        cacheCheck: {
                            try {
                                // The stamp is read here and written at the end of the rebuild
                                // with the same unpackA arguments (cipherA[32], cipherA[25],
                                // cipherA[25]), so both refer to the same static field.
                                Class stampHolder = (Class) ClassTable.get(Color.alpha(0) + 99,
                                        7 - ExpandableListView.getPackedPositionChild(0L),
                                        (char) (ViewConfiguration.getEdgeSlop() >> 16));
                                byte stampFirst = (byte) cipherA[32];
                                byte stampSecond = (byte) cipherA[25];
                                long timestamp = stampHolder.getField(unpackA(stampFirst, stampSecond, (byte) stampSecond)).getLong(null);
                                // -1 is the sentinel for never stored; any other value is treated
                                // as a real clock reading.
                                if (timestamp == -1L) {
                                    break cacheCheck;
                                }
                                float zero = TypedValue.complexToFloat(0);
                                byte clockKey = (byte) ((zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1) + 61);
                                char[] clockName = {};
                                int clockLength = TextUtils.lastIndexOf("", '0', 0, 0) + 23;
                                Object[] clockOut = new Object[1];
                                // decode returns its string through clockOut[0]; the one-element
                                // array serves as an out parameter.
                                decode(clockKey, clockName, clockLength, clockOut);
                                Class<?> clockClass = Class.forName((String) clockOut[0]);
                                byte timeKey = (byte) (8 - (ViewConfiguration.getTouchSlop() >> 8));
                                char[] timeName = {};
                                int timeLength = 14 - MotionEvent.axisFromString("");
                                Object[] timeOut = new Object[1];
                                decode(timeKey, timeName, timeLength, timeOut);
                                // With a stored stamp of 1000, the cache is reused while the clock
                                // reads up to 2863 and rebuilt from 2864 on, because 1000 + 1863
                                // must not fall below the reading. The clock method is invoked
                                // with a null receiver, so it must be static.
                                if (timestamp + 1863L < ((Long) clockClass.getDeclaredMethod((String) timeOut[0]).invoke(null)).longValue()) {
                                    break cacheCheck;
                                }
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            Class dataHolder = (Class) ClassTable.get(99 - View.combineMeasuredStates(0, 0),
                                    Color.red(0) + 8, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                            byte[] cachedTable = cipherA;
                            byte cachedFirst = (byte) cachedTable[25];
                            byte cachedSecond = (byte) cachedTable[32];
                            // Uses the same field-name derivation as the store after a rebuild; a
                            // stored null makes the later data[1] access throw.
                            data = (Object[]) dataHolder.getField(unpackA(cachedFirst, cachedSecond, (byte) cachedSecond)).get(null);
                            break loaded;
                        }
                        // Recompute the result from the application context
                        byte contextClassKey = (byte) (47 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        char[] contextClassName = {};
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int contextClassLength = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 25;
                        Object[] contextClassOut = new Object[1];
                        decode(contextClassKey, contextClassName, contextClassLength, contextClassOut);
                        Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                        float zero = TypedValue.complexToFloat(0);
                        byte contextMethodKey = (byte) ((zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1) + 122);
                        char[] contextMethodName = {};
                        int contextMethodLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 18;
                        Object[] contextMethodOut = new Object[1];
                        decode(contextMethodKey, contextMethodName, contextMethodLength, contextMethodOut);
                        // The Context comes from a static no-argument method looked up by name and
                        // invoked with a null receiver.
                        Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a Context, the comparison and the caching are both skipped and
                        // create returns normally, so the next create call tries the rebuild
                        // again.
                        if (context == null) {
                            break verify;
                        }
                        int identity;
                        try {
                            // The builder itself is the sole argument to a static method taking
                            // Object; a null Integer result would throw NullPointerException when
                            // unboxed into identity.
                            Object[] identityArgs = {this};
                            byte classFirst = (byte) keyBytes[32];
                            byte classSecond = (byte) keyBytes[7];
                            byte classThird = (byte) keyBytes[25];
                            Object[] classOut = new Object[1];
                            decodeBytes(classFirst, classSecond, classThird, classOut);
                            Class<?> identityClass = Class.forName((String) classOut[0]);
                            byte methodFirst = (byte) (mask & 0x2c);
                            byte methodSecond = (byte) keyBytes[7];
                            byte methodThird = (byte) keyBytes[31];
                            Object[] methodOut = new Object[1];
                            decodeBytes(methodFirst, methodSecond, methodThird, methodOut);
                            identity = (Integer) identityClass.getMethod((String) methodOut[0], Object.class).invoke(null, identityArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The arguments are (context, identity, 4), matching the parameter
                            // types built below: a decoded class, then two ints. context must be
                            // an instance of that decoded class, or invoke throws
                            // IllegalArgumentException.
                            Object[] loadArgs = new Object[3];
                            loadArgs[2] = 4;
                            loadArgs[1] = identity;
                            loadArgs[0] = context;
                            byte classFirst = (byte) cipherD[14];
                            byte classSecond = (byte) classFirst;
                            // unpackD receives cipherD[14] twice and one less as the size, while
                            // the method name below uses cipherD[14] - 1 twice and cipherD[14] as
                            // the size.
                            Class<?> loaderClass = Class.forName(unpackD(classFirst, classSecond, (byte) (classSecond - 1)));
                            byte methodFirst = (byte) (cipherD[14] - 1);
                            String methodName = unpackD(methodFirst, (byte) methodFirst, (byte) cipherD[14]);
                            Class[] parameterTypes = new Class[3];
                            byte typeFirst = (byte) keyBytes[25];
                            byte typeSecond = (byte) typeFirst;
                            Object[] typeOut = new Object[1];
                            decodeBytes(typeFirst, typeSecond, (byte) (typeSecond | 0x25), typeOut);
                            parameterTypes[0] = Class.forName((String) typeOut[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The loader's Object[] becomes data for the comparison, so it must
                            // hold int[] arrays at indices 0 and 1.
                            data = (Object[]) loaderClass.getMethod(methodName, parameterTypes).invoke(null, loadArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class dataHolder = (Class) ClassTable.get(Color.red(0) + 99,
                                8 - View.resolveSizeAndState(0, 0, 0), (char) KeyEvent.normalizeMetaState(0));
                        byte[] dataTable = cipherA;
                        byte dataFirst = (byte) dataTable[25];
                        byte dataSecond = (byte) dataTable[32];
                        // data is stored before the clock is read, so a clock failure leaves the
                        // new data paired with the old stamp.
                        dataHolder.getField(unpackA(dataFirst, dataSecond, (byte) dataSecond)).set(null, data);
                        long now;
                        try {
                            byte clockKey = (byte) (60 - ExpandableListView.getPackedPositionChild(0L));
                            char[] clockName = {};
                            int clockLength = View.resolveSize(0, 0) + 22;
                            Object[] clockOut = new Object[1];
                            decode(clockKey, clockName, clockLength, clockOut);
                            Class<?> clockClass = Class.forName((String) clockOut[0]);
                            byte timeKey = (byte) (56 - AndroidCharacter.getMirror('0'));
                            char[] timeName = {};
                            int timeLength = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            Object[] timeOut = new Object[1];
                            decode(timeKey, timeName, timeLength, timeOut);
                            now = ((Long) clockClass.getDeclaredMethod((String) timeOut[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Field.set unwraps the Long into the target field, and the read path's
                        // getLong needs that field to be a primitive long.
                        Long timestamp = now;
                        Class stampHolder = (Class) ClassTable.get(99
                                - (ViewConfiguration.getLongPressTimeout() >> 16), 8 - View.resolveSize(0, 0),
                                (char) (-1 - android.os.Process.getGidForName("")));
                        byte[] stampTable = cipherA;
                        byte stampFirst = (byte) stampTable[32];
                        byte stampSecond = (byte) stampTable[25];
                        stampHolder.getField(unpackA(stampFirst, stampSecond, (byte) stampSecond)).set(null, timestamp);
                    }
                    // Only element 0 of each array is compared; an empty array or an entry that is
                    // not int[] throws, and rethrow passes that exception on unchecked.
                    int expected = ((int[]) data[1])[0];
                    int actual = ((int[]) data[0])[0];

                    // On a mismatch, the results of two reflective calls are collected before the
                    // exception is thrown. The exception's message is the actual value, e.g. "42"
                    // when data[0][0] is 42.
                    if (actual != expected) {
                        List<Object> details = new ArrayList<>();
                        Object firstDetail;
                        try {
                            // Wrapping data in a one-element array makes invoke pass it as the
                            // single Object[] parameter instead of spreading its elements as
                            // separate arguments.
                            Object[] args = {data};
                            int classIndex = Color.alpha(0) + 1209;
                            float length = PointF.length(0.0F, 0.0F);
                            firstDetail = ((Class) ClassTable.get(classIndex,
                                    (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34,
                                    (char) (android.os.Process.getGidForName("") + 1)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        details.add(firstDetail);
                        Object secondDetail;
                        try {
                            // The same one-element wrapping applies, so the write method also
                            // receives the whole data array.
                            Object[] args = {data};
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int classIndex = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1209;
                            int classSize = (byte) KeyEvent.getModifierMetaStateMask() + 35;
                            float minVolume = AudioTrack.getMinVolume();
                            secondDetail = ((Class) ClassTable.get(classIndex, classSize,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                    .getMethod("write", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        details.add(secondDetail);

                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
            } catch (Throwable undeclared$) {
                // Every failure in create, including checked throwables from reflection, leaves as
                // the original throwable; the throw keyword only satisfies the compiler, because
                // rethrow never returns.
                throw rethrow(undeclared$);
            }
            // Reached after a passing comparison, whether data came from the cache or a rebuild,
            // or after verify was broken for lack of a Context.
            return new Recreator(this.event);

        }

        /**
         * Builds a string of length chars from chars. Pairs are substituted through a square grid
         * of width key over the unmasked keyChars, an odd trailing char is shifted down by offset,
         * and every char is then XOR-ed with 0x359a. The string is returned through out[0].
         */
        private static void decode(byte offset, char[] chars, int length, Object[] out) {
            // The cursor carries the pair index and the row and column values of the pair being
            // mapped.
            DecodeCursor state = new DecodeCursor();
            char[] table = keyChars;
            if (table != null) {
                int tableLength = table.length;
                char[] unmasked = new char[tableLength];
                for (int i = 0; i < tableLength; i++) {
                    unmasked[i] = (char) (int) (table[i] ^ 0xde356fb9cffcf04bL);
                }
                table = unmasked;
            }
            char key = (char) (int) (0xde356fb9cffcf04bL ^ keyChar);

            char[] result = new char[length];
            int pairedLength;
            // An odd length leaves the last char outside the pair loop, and it is only shifted by
            // offset: for length 5, pairs cover indices 0 to 3 and index 4 is shifted.
            if (length % 2 != 0) {
                pairedLength = length - 1;
                result[pairedLength] = (char) (chars[pairedLength] - offset);
            } else {
                pairedLength = length;
            }

            // Characters are substituted in pairs through the key table
            if (pairedLength > 1) {
                state.index = 0;
                while (state.index < pairedLength) {
                    state.first = chars[state.index];
                    state.second = chars[state.index + 1];

                    // Two identical chars are not mapped through the grid; each is shifted by
                    // offset instead.
                    if (state.first == state.second) {
                        result[state.index] = (char) (state.first - offset);
                        result[state.index + 1] = (char) (state.second - offset);
                    } else {
                        // A char value is read as a grid cell: with a width of 5, the value 13 is
                        // row 2, column 3.
                        state.firstRow = state.first / key;
                        state.firstColumn = state.first % key;
                        state.secondRow = state.second / key;
                        state.secondColumn = state.second % key;

                        if (state.firstColumn == state.secondColumn) {
                            // Same column: adding key - 1 modulo key subtracts one, so both chars
                            // move up one row, and row 0 wraps to row key - 1.
                            state.firstRow = (state.firstRow + key - 1) % key;
                            state.secondRow = (state.secondRow + key - 1) % key;

                            int u = state.firstRow * key + state.firstColumn;
                            int w = state.secondRow * key + state.secondColumn;

                            result[state.index] = table[u];
                            result[state.index + 1] = table[w];
                        } else if (state.firstRow == state.secondRow) {
                            // Same row: both chars move left one column, wrapping in the same way.
                            state.firstColumn = (state.firstColumn + key - 1) % key;
                            state.secondColumn = (state.secondColumn + key - 1) % key;

                            int u = state.firstRow * key + state.firstColumn;
                            int w = state.secondRow * key + state.secondColumn;

                            result[state.index] = table[u];
                            result[state.index + 1] = table[w];
                        } else {
                            // Otherwise each char keeps its row and takes the other's column: with
                            // width 5, cells (1,2) and (3,4) read table indices 9 and 17.
                            int u = state.firstRow * key + state.secondColumn;
                            int w = state.secondRow * key + state.firstColumn;

                            result[state.index] = table[u];
                            result[state.index + 1] = table[w];
                        }
                    }
                    state.index += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                // The XOR is applied after substitution to every char, including the odd trailing
                // one and any shifted pairs.
                result[i] ^= 0x359a;
            }
            out[0] = new String(result);

        }

        /**
         * The first char is 119 - seed*54 and the length is size*26 + 5. Each further char adds
         * the cipherA entry plus 2 to the previous value, reading cipherA from index 8 -
         * position*4 onward. Example: size 0 gives 5 chars, and seed 2 gives a first value of 11.
         */
        private static String unpackA(short position, short seed, short size) {
            int value = 119 - seed * 54;
            int length = size * 26 + 5;

            byte[] table = cipherA;

            int offset = 8 - position * 4;

            byte[] dest = new byte[length];
            fill: {
                int count;
                int step;
                if (table == null) {
                    count = 0;
                    step = value;
                    value = offset;
                } else {
                    int first = 0;
                    count = first + 1;
                    dest[first] = (byte) value;
                    if (count == length) {
                        break fill;
                    }
                    step = table[offset];
                }
                while (true) {
                    offset++;
                    value = value + step + 2;
                    int next = count;
                    count = next + 1;
                    dest[next] = (byte) value;
                    if (count == length) {
                        break;
                    }
                    step = table[offset];
                }
            }
            // The (byte) casts wrap values into -128..127, and String(bytes, 0) turns each byte's
            // low eight bits into a char from 0 to 255.
            return new String(dest, 0);
        }

        /**
         * The length is 57 - size*52 and the first char is 119 - seed*22. Each following char
         * subtracts the cipherD entry at the next index, starting from 60 - position*56. Example:
         * size 1 gives 5 chars, and seed 5 starts at 9.
         */
        private static String unpackD(short position, int seed, byte size) {
            int length = 57 - size * 52;
            int offset = 59 - position * 56;
            int value = 119 - seed * 22;
            byte[] table = cipherD;
            byte[] dest = new byte[length];
            int last = length - 1;
            int count;
            if (table == null) {
                count = 0;
                value = -offset + value;
            } else {
                count = 0;
            }
            while (true) {
                dest[count] = (byte) value;
                offset++;
                int next = count + 1;
                // The method returns after storing the last char and before the next table read,
                // so exactly length - 1 entries are read.
                if (count == last) {
                    return new String(dest, 0);
                }
                byte step = table[offset];
                count = next;
                value = -step + value;
            }
        }

        /**
         * The length is 23 - size*7 and the first char is start + 97. Each next char adds a
         * keyBytes entry minus 4, reading upward from 41 - position, and the result goes to
         * out[0]. Example: size 2 and start 3 give 9 chars starting at value 100.
         */
        private static void decodeBytes(short start, int size, int position, Object[] out) {
            int length = 23 - size * 7;
            int value = start + 97;
            byte[] table = keyBytes;
            int offset = 41 - position;
            byte[] dest = new byte[length];
            int count = -1;
            int last = length - 1;
            if (table == null) {
                value = offset + last - 4;
                count = -1;
                offset++;
            }
            while (true) {
                count++;
                dest[count] = (byte) value;
                // As in unpackD, the last char is stored before the loop exits, so the table is
                // read length - 1 times.
                if (count == last) {
                    out[0] = new String(dest, 0);
                    return;
                }
                value = value + table[offset] - 4;
                offset++;
            }
        }

        Builder() {
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Erasure turns the cast to T into a no-op, so the original throwable, checked or not,
            // propagates from a method that declares only T.
            throw (T) thrown;
        }

    }

}
