/*
 * On each error event, loads a two-element state array and throws when the first ints of its two
 * int arrays differ. The array is kept in a static field of a class that ClassLookup finds, next
 * to a stored long. It is reused while that long is set and no more than 1952 behind a freshly
 * read long. Otherwise it is rebuilt through reflective calls that start from the application
 * context, then stored again together with the new long. The class, method and field names for
 * those calls come from the private decoders, which turn byte tables or char arrays into strings.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class SecurityCheckAction implements ErrorEventAction {
    /**
     * Byte tables read by the decoders; some of their entries are also passed in as decoder
     * arguments.
     */
    public static final byte[] emptyTable = {};
    public static final int maxIndex = 93;
    public static final byte[] stringTable = {};
    public static final int baseIndex = 48;
    private static byte[] secondaryTable = {};
    public static final int decodeKey = 163;
    /**
     * Each key char is XORed with a fixed long and narrowed to its low 16 bits, which gives the
     * four round keys of decodeChars.
     */
    private static char keyCharA = '\u32e9';
    private static char keyCharB = '\u228b';
    private static char keyCharC = '\udd62';
    private static char keyCharD = '\ub110';
    private SecurityConfig config;
    private LocalDataEncryption encryption;

    public SecurityCheckAction(SecurityConfig securityConfig, LocalDataEncryption encryption) {
        this.config = securityConfig;
        this.encryption = encryption;
    }

    // Builds a string from the running sums over stringTable.
    private static String decodeLiteralA(byte start, byte sizeKey, short seedKey) {
        int index = start + 4;
        int value = 119 - (seedKey * 54);
        // Length is 31 - 26*sizeKey, so sizeKey 0 gives 31 bytes and sizeKey 1 gives 5.
        int length = 31 - (sizeKey * 26);
        byte[] table = stringTable;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        if (table == null) {
            value = index + value + 2;
            pos = -1;
        }
        while (true) {
            pos += 1;
            index += 1;
            // The first byte is the seed value itself (119 when seedKey is 0); each later byte
            // adds the next table entry plus 2.
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte-0 String constructor maps each byte to a char from 0 to 255 without
                // using a charset.
                return new String(out, 0);
            }
            // Index is bumped before it is read, so the first table entry used is table[start +
            // 5].
            value = value + table[index] + 2;
        }
    }

    // Builds a string from the running differences over emptyTable.
    private static String decodeLiteralB(short start, int sizeKey, int seedKey) {
        byte[] table = emptyTable;
        // Length is 65 - 61*sizeKey, so sizeKey 0 gives 65 bytes and sizeKey 1 gives 4.
        int length = 65 - (sizeKey * 61);
        int index = start + 4;
        int value = 114 - (seedKey * 15);
        byte[] out = new byte[length];
        int pos;
        if (table == null) {
            pos = 0;
            value = (length + (-index)) + 2;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            // Stops after length bytes, so length must be at least 1.
            if (next == length) {
                return new String(out, 0);
            }
            index += 1;
            byte delta = table[index];
            pos = next;
            // Unlike decodeLiteralA, each step subtracts the table entry and then adds 2.
            value = value + (-delta) + 2;
        }
    }

    // Builds a string from the running sums over secondaryTable and stores it in out[0].
    private static void decodeBytes(short start, short offset, short sizeKey, Object[] out) {
        byte[] table = secondaryTable;
        // Length is 23 - 7*sizeKey: 23, 16, 9 or 2 bytes for sizeKey 0 to 3.
        int length = 23 - (sizeKey * 7);
        int index = 40 - offset;
        // The first byte is start + 97; each later byte adds table[41 - offset + k] minus 4.
        int value = start + 97;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int pos;
        if (table == null) {
            value = (value + last) - 4;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bytes[pos] = (byte) value;
            index += 1;
            int next = pos + 1;
            if (pos == last) {
                // The result goes out through the array slot because the method returns nothing.
                out[0] = new String(bytes, 0);
                return;
            } else {
                value = (value + table[index]) - 4;
                pos = next;
            }
        }
    }

    /**
     * Runs the whole check on every event without reading the event. Any throwable, checked or
     * not, leaves through sneakyThrow.
     */
    @Override
    public final void subscribe(ErrorEvent errorEvent) {
        try {
            Object[] state;
            // Reaching break loaded skips the rebuild; break refresh falls through to the rebuild
            // code after the inner block.
            loaded: {
                // The cached state is reused unless it is missing or stale.
                refresh: {
                    try {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long lastValue = ((Class) ClassLookup.find(100
                                - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                KeyEvent.getDeadChar(0, 0) + 8, (char) (ViewConfiguration.getTapTimeout() >> 16)))
                                .getField(decodeLiteralA(stringTable[10], stringTable[32], stringTable[25])).getLong(null);
                        // A stored value of -1 forces a rebuild.
                        if (lastValue == -1L) {
                            break refresh;
                        }
                        float length = PointF.length(0.0F, 0.0F);
                        // PointF.length(0, 0) is 0 and its sign is 0, so the class name is 22
                        // chars.
                        int classNameLength = 22 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        char[] classNameChars = {};
                        Object[] classNameOut = new Object[1];
                        decodeChars(classNameLength, classNameChars, classNameOut);
                        Class<?> sourceClass = Class.forName((String) classNameOut[0]);
                        float maxVolume = AudioTrack.getMaxVolume();
                        // AudioTrack.getMaxVolume() is 1.0, so the method name is 16 - 1 = 15
                        // chars. The rebuild path later reads the same 22-char class and 15-char
                        // method.
                        int methodNameLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char[] methodNameChars = {};
                        Object[] methodNameOut = new Object[1];
                        decodeChars(methodNameLength, methodNameChars, methodNameOut);
                        // The state counts as stale when the current value is more than 1952 above
                        // the stored one. With stored 1000, a current value of 2952 still reuses
                        // the state, but 2953 rebuilds it.
                        if (lastValue + 1952L < ((Long) sourceClass.getDeclaredMethod((String) methodNameOut[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here is replaced by a bare RuntimeException, so
                        // the cause is not kept.
                        throw new RuntimeException();
                    }
                    // Both zero-valued calls give find(99, 8, 0); the rebuild stores the new state
                    // through the same lookup and field name.
                    Class stateHolder = (Class) ClassLookup.find(99 - Gravity.getAbsoluteGravity(0, 0),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 8, (char) View.combineMeasuredStates(0, 0));
                    state = (Object[]) stateHolder.getField(decodeLiteralA((byte) -stringTable[25], stringTable[25],
                            stringTable[32])).get(null);
                    break loaded;
                }
                // getOffsetBefore("", 0) is 0, so the class name is 26 chars; the method name
                // below is 18 chars because the edge slop shifted right by 16 is 0.
                int classNameLength = TextUtils.getOffsetBefore("", 0) + 26;
                char[] classNameChars = {};
                Object[] classNameOut = new Object[1];
                decodeChars(classNameLength, classNameChars, classNameOut);
                Class<?> contextSource = Class.forName((String) classNameOut[0]);
                int methodNameLength = (ViewConfiguration.getEdgeSlop() >> 16) + 18;
                char[] methodNameChars = {};
                Object[] methodNameOut = new Object[1];
                decodeChars(methodNameLength, methodNameChars, methodNameOut);
                Context context = (Context) contextSource.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
                // Only the application context is used; when none is available the check ends
                // quietly without throwing.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return;
                }
                int token;
                try {
                    Object[] tokenArgs = {this};
                    byte first = secondaryTable[32];
                    byte second = secondaryTable[25];
                    byte third = secondaryTable[7];
                    Object[] tokenClassOut = new Object[1];
                    decodeBytes(first, second, third, tokenClassOut);
                    Class<?> tokenClass = Class.forName((String) tokenClassOut[0]);
                    byte methodFirst = (byte) (secondaryTable[32] - 1);
                    byte methodSecond = secondaryTable[31];
                    byte methodThird = secondaryTable[7];
                    Object[] tokenMethodOut = new Object[1];
                    decodeBytes(methodFirst, methodSecond, methodThird, tokenMethodOut);
                    // The token comes from a static one-argument method that is given this object.
                    token = (Integer) tokenClass.getMethod((String) tokenMethodOut[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    // Unwrapping rethrows the invoked method's own exception instead of the
                    // reflection wrapper around it.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The static method takes a context class and two ints; it gets the token and
                    // the constant 4, and its Object[] result becomes the new state.
                    Object[] args = {context, token, 4};
                    Class<?> stateClass = Class.forName(decodeLiteralB(emptyTable[12], emptyTable[37], emptyTable[33]));
                    String methodName = decodeLiteralB(emptyTable[6], emptyTable[33], emptyTable[37]);
                    byte key = secondaryTable[25];
                    byte sizeKey = secondaryTable[25];
                    Object[] contextClassOut = new Object[1];
                    // The offset argument is the key byte with bits 0x25 forced on.
                    decodeBytes(key, (byte) (key | 0x25), sizeKey, contextClassOut);
                    Class[] parameterTypes = {Class.forName((String) contextClassOut[0]), int.class, int.class};
                    state = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // 98 - (-1), 8 - 0 and -1 + 1 give find(99, 8, 0), the same holder the reuse path
                // reads.
                Class stateHolder = (Class) ClassLookup.find(98 - TextUtils.lastIndexOf("", '0', 0),
                        8 - Color.red(0), (char) (TextUtils.lastIndexOf("", '0') + 1));
                stateHolder.getField(decodeLiteralA((byte) -stringTable[25], stringTable[25], stringTable[32]))
                        .set(null, state);
                long currentValue;
                try {
                    // Computes 22 + 0 and 15 - 0, so this re-reads the same 22-char class and
                    // 15-char method used in the staleness test.
                    int sourceNameLength = View.resolveSizeAndState(0, 0, 0) + 22;
                    char[] sourceNameChars = {};
                    Object[] sourceNameOut = new Object[1];
                    decodeChars(sourceNameLength, sourceNameChars, sourceNameOut);
                    Class<?> sourceClass = Class.forName((String) sourceNameOut[0]);
                    int sourceMethodLength = 15 - TextUtils.getOffsetAfter("", 0);
                    char[] sourceMethodChars = {};
                    Object[] sourceMethodOut = new Object[1];
                    decodeChars(sourceMethodLength, sourceMethodChars, sourceMethodOut);
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodOut[0]).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                int classIndex = TextUtils.indexOf("", "", 0, 0) + 99;
                int classGroup = TextUtils.lastIndexOf("", '0', 0) + 9;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class valueHolder = (Class) ClassLookup.find(classIndex, classGroup,
                        (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                // This writes the field name the staleness test reads, so later calls compare
                // against this value.
                valueHolder.getField(decodeLiteralA(stringTable[10], stringTable[32], stringTable[25]))
                        .set(null, boxedValue);
            }
            // Both state[0] and state[1] must be int arrays with at least one element.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // A mismatch between the two recorded values aborts with an exception.
            if (actual != expected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {state};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    // Both sign terms are 1 on a running device, which gives find(1209, 34, 0);
                    // the static method receives the whole state array.
                    first = ((Class) ClassLookup.find((zoomControlsTimeout < 0L ? -1
                            : zoomControlsTimeout == 0L ? 0 : 1) + 1208,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 33,
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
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
                    Object[] args = {state};
                    int classIndex = 1209 - View.resolveSize(0, 0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    // Both sign terms are 1, which gives find(1209, 34, 0), the same class as
                    // above, with its static write method called on the state array.
                    second = ((Class) ClassLookup.find(classIndex,
                            35 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                            (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)))
                            .getMethod("write", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                // The message is the actual value as decimal text.
                throw new RuntimeException(String.valueOf(actual));
            }
        } catch (Throwable thrown) {
            // Every failure in the check, including the unwrapped reflection causes, leaves
            // through here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes pairs of chars with a 16-round block cipher and stores the first length chars in out[0].
    private static void decodeChars(int length, char[] input, Object[] out) {
        // The input is read in pairs, so it needs an even length, and length must not exceed
        // input.length.
        DecodeCursor cursor = new DecodeCursor();
        char[] output = new char[input.length];
        cursor.index = 0;
        char[] pair = new char[2];
        while (cursor.index < input.length) {
            pair[0] = input[cursor.index];
            pair[1] = input[cursor.index + 1];
            // 58224 is 16 * 40503 mod 65536, so subtracting 40503 once per round brings the sum
            // back to 0 after 16 rounds.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                // Compound assignment narrows back to char, so all arithmetic wraps modulo 65536;
                // each half is updated from the other half, the sum and two key words.
                pair[1] -= pair[0] + sum ^ (pair[0] << 4) + (char) (int) (keyCharD ^ 0x78fecd3da287aacL)
                        ^ (pair[0] >>> 5) + (char) (int) (keyCharB ^ 0x78fecd3da287aacL);
                pair[0] -= pair[1] + sum ^ (pair[1] << 4) + (char) (int) (keyCharC ^ 0x78fecd3da287aacL)
                        ^ (pair[1] >>> 5) + (char) (int) (keyCharA ^ 0x78fecd3da287aacL);
                sum -= 40503;
            }
            output[cursor.index] = pair[0];
            output[cursor.index + 1] = pair[1];
            // The cursor's index is both the read position and the write position, advancing by
            // one pair at a time.
            cursor.index += 2;
        }
        // Only the first length decoded chars are kept; the rest of the decoded output is
        // discarded.
        out[0] = new String(output, 0, length);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown as it is, even when it is checked.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
