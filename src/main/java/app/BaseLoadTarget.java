/*
 * Base for LoadTarget implementations: drawable and lifecycle callbacks do nothing, and write/read
 * keep a single Request2. onStart takes an Object[] state and a saved long from static fields of a
 * class found through ClassLookup.find. It reuses them unless the long is -1 or 1931 below a
 * reflectively obtained current value. Otherwise it rebuilds the state from the Context and a
 * value computed from this, then stores both back. If the first ints of state[0] and state[1]
 * differ, two reflected methods receive the state and a RuntimeException is thrown.
 */
package app;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseLoadTarget<Z> implements LoadTarget<Z> {
    /**
     * Last Request2 given to write; read returns it, and it stays null until write is called.
     */
    private Request2 storedValue;

    /**
     * Final, so subclasses cannot replace this no-op; the other empty callbacks may be overridden.
     */
    @Override
    public final void onRelease() {
    }

    @Override
    public void replaceDrawable(Drawable drawable) {
    }

    @Override
    public void read(Drawable drawable) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void applyDrawable(Drawable drawable) {
    }

    // Loads the cached state (or rebuilds and stores it) and fails when its two recorded values differ.
    @Override
    public void onStart() {
        // Checked exceptions from reflection and the rethrown causes all leave through rethrow, so
        // onStart needs no throws clause.
        try {
            Object[] state;
            // Leaving cacheCheck by break means rebuild the state; reaching the end of cacheCheck
            // loads the cached state and then breaks stateReady to skip the rebuild.
            stateReady: {
                cacheCheck: {
                    try {
                        // The framework calls feed the lookup arguments; for example a key repeat
                        // timeout of 500 shifted right by 16 is 0, so the first argument is 99.
                        // The lookups at the other three holder sites reduce the same way to 99, 8
                        // and 0.
                        Class holder = (Class) ClassLookup.find((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 99, ExpandableListView.getPackedPositionGroup(0L) + 8,
                                (char) (android.os.Process.myTid() >> 22));
                        byte key = (byte) -encryptedBytesA[25];
                        // This field name uses seeds (-A[25], -A[25], A[32]); the write near the
                        // end uses the same seeds, so both touch one field.
                        long savedAt = holder.getField(get(key, (byte) key, (byte) encryptedBytesA[32])).getLong(null);
                        // -1 marks a timestamp that was never saved, which forces a rebuild.
                        if (savedAt == -1L) {
                            break cacheCheck;
                        }
                        int classSeed = 55897 - TextUtils.getCapsMode("", 0, 0);
                        char[] classChars = {};
                        Object[] classOut = new Object[1];
                        decodeChars(classSeed, classChars, classOut);
                        Class<?> sourceClass = Class.forName((String) classOut[0]);
                        int methodSeed = (ViewConfiguration.getPressedStateDuration() >> 16) + 44171;
                        char[] methodChars = {};
                        Object[] methodOut = new Object[1];
                        decodeChars(methodSeed, methodChars, methodOut);
                        // The cache counts as stale once the current value is more than 1931 above
                        // the saved one.
                        if (savedAt + 1931L < ((Long) sourceClass.getDeclaredMethod((String) methodOut[0])
                                .invoke(null)).longValue()) {
                            break cacheCheck;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the freshness check leaves as a
                        // RuntimeException without a message or cause.
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassLookup.find(View.resolveSize(0, 0) + 99,
                            8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (char) View.MeasureSpec.getMode(0));
                    byte[] data = encryptedBytesA;
                    byte key = (byte) data[32];
                    // The state field name uses the swapped seeds (A[32], A[32], -A[25]), matching
                    // the write after the rebuild.
                    state = (Object[]) holder.getField(get(key, (byte) key, (byte) -data[25])).get(null);
                    break stateReady;
                }
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // Packing group 0 gives 0, so the signum adds 0 and the seed is 30773.
                int contextSeed = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 30773;
                char[] contextChars = {};
                Object[] contextOut = new Object[1];
                decodeChars(contextSeed, contextChars, contextOut);
                Class<?> providerClass = Class.forName((String) contextOut[0]);
                // Thread priorities lie in -20..19, so adding 20 and shifting by 6 always gives 0
                // and the seed is 57059.
                int getterSeed = 57059 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                char[] getterChars = {};
                Object[] getterOut = new Object[1];
                decodeChars(getterSeed, getterChars, getterOut);
                Context context = (Context) providerClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the method returns before building state, so the comparison
                // below is skipped.
                if (context == null) {
                    return;
                }
                int intValue;
                try {
                    Object[] args = {this};
                    byte first = (byte) encryptedBytesB[25];
                    byte second = (byte) first;
                    Object[] nameOut = new Object[1];
                    decodeStringB(first, second, (byte) second, nameOut);
                    Class<?> ownerClass = Class.forName((String) nameOut[0]);
                    byte methodFirst = (byte) encryptedBytesB[7];
                    byte methodSecond = (byte) encryptedBytesB[25];
                    byte methodThird = (byte) encryptedBytesB[31];
                    Object[] methodOut = new Object[1];
                    decodeStringB(methodFirst, methodSecond, methodThird, methodOut);
                    // The int is obtained by passing this object to a static method that takes one
                    // Object.
                    intValue = (Integer) ownerClass.getMethod((String) methodOut[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[3];
                    // Arguments are the Context, the int just computed and 4, matching the
                    // parameter types built below: the decoded class, int and int.
                    args[2] = 4;
                    args[1] = intValue;
                    args[0] = context;
                    byte first = (byte) encryptedBytesD[6];
                    byte second = (byte) first;
                    Class<?> ownerClass = Class.forName(decodeStringC(first, second, (byte) (second + 1)));
                    byte methodKey = (byte) (encryptedBytesD[14] - 1);
                    String methodName = decodeStringC(methodKey, (byte) methodKey, (byte) encryptedBytesD[6]);
                    Class[] parameterTypes = new Class[3];
                    byte typeFirst = (byte) encryptedBytesB[32];
                    byte typeSecond = (byte) encryptedBytesB[7];
                    Object[] typeOut = new Object[1];
                    decodeStringB(typeFirst, typeSecond, (byte) (typeSecond | 0x24), typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) ownerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int holderSeed = ExpandableListView.getPackedPositionChild(0L) + 100;
                int holderLength = View.combineMeasuredStates(0, 0) + 8;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class holder = (Class) ClassLookup.find(holderSeed, holderLength,
                        (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                byte[] data = encryptedBytesA;
                byte key = (byte) data[32];
                // The new state is stored in the same field the cached path reads.
                holder.getField(get(key, (byte) key, (byte) -data[25])).set(null, state);
                long longValue;
                try {
                    int classSeed = View.resolveSizeAndState(0, 0, 0) + 55897;
                    char[] classChars = {};
                    Object[] classOut = new Object[1];
                    decodeChars(classSeed, classChars, classOut);
                    Class<?> sourceClass = Class.forName((String) classOut[0]);
                    // axisFromString returns -1 for an unknown label, so this seed is 44171, the
                    // same as the freshness check.
                    int methodSeed = 44170 - MotionEvent.axisFromString("");
                    char[] methodChars = {};
                    Object[] methodOut = new Object[1];
                    decodeChars(methodSeed, methodChars, methodOut);
                    longValue = ((Long) sourceClass.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long savedAt = longValue;
                Class timeHolder = (Class) ClassLookup.find(99 - TextUtils.indexOf("", ""),
                        (ViewConfiguration.getTapTimeout() >> 16) + 8, (char) TextUtils.indexOf("", "", 0, 0));
                byte[] keyData = encryptedBytesA;
                byte timeKey = (byte) -keyData[25];
                // Saving the current value as the timestamp lets a later onStart within the 1931
                // window reuse this state.
                timeHolder.getField(get(timeKey, (byte) timeKey, (byte) keyData[32])).set(null, savedAt);
            }
            // Runs for cached and rebuilt state alike; each slot is expected to be an int[]
            // holding at least one element.
            int recorded = ((int[]) state[1])[0];
            int observed = ((int[]) state[0])[0];
            if (observed != recorded) {
                List results = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] args = {state};
                    int reportSeed = View.resolveSize(0, 0) + 1209;
                    float length = PointF.length(0.0F, 0.0F);
                    // resolveSize(0, 0) and PointF.length(0, 0) are 0, so the lookup receives 1209
                    // and 34. The second lookup also reaches 1209 and 34, because indexOf finds no
                    // '0' in an empty string and returns -1.
                    firstResult = ((Class) ClassLookup.find(reportSeed,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34,
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(firstResult);
                Object secondResult;
                try {
                    Object[] args = {state};
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    secondResult = ((Class) ClassLookup.find((packedPositionForGroup < 0L ? -1
                            : packedPositionForGroup == 0L ? 0 : 1) + 1209, TextUtils.indexOf("", '0', 0, 0) + 35,
                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                            .getMethod("write", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondResult);
                // The observed value becomes the message, thrown after both reflected methods have
                // received the state.
                throw new RuntimeException(String.valueOf(observed));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void write(Request2 request2) {
        this.storedValue = request2;
    }

    @Override
    public Request2 read() {
        return this.storedValue;
    }

    // Decodes a string from the given chars and seed into result[0].
    private static void decodeChars(int seed, char[] chars, Object[] result) {
        // Each char is XORed with index times seed and with xorKeyLong XOR a constant, and the
        // cast to char keeps the low 16 bits; the output has exactly as many chars as the input.
        CharDecodeState state = new CharDecodeState();
        state.key = seed;
        int length = chars.length;
        long[] values = new long[length];
        state.index = 0;
        while (state.index < chars.length) {
            values[state.index] = chars[state.index]
                    ^ (long) state.index * state.key
                    ^ (xorKeyLong ^ 0xd53422e174ef5852L);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            decoded[state.index] = (char) (int) values[state.index];
            state.index++;
        }
        result[0] = new String(decoded);
    }

    // Decodes a string from encryptedBytesA.
    private static String get(int sizeSeed, short valueSeed, short offsetSeed) {
        // offset is advanced before every read, so the first table byte used is at offset + 1.
        // Each later byte is the previous value minus that table byte plus 2, and sizeSeed 1
        // yields 31 bytes.
        byte[] data = encryptedBytesA;
        int value = 119 - valueSeed * 54;
        int offset = 7 - offsetSeed * 4;
        int size = sizeSeed * 26 + 5;
        byte[] out = new byte[size];
        int last = size - 1;
        int pos;
        if (data == null) {
            value = offset + -value + 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            offset++;
            if (pos == last) {
                return new String(out, 0);
            }
            byte next = data[offset];
            pos++;
            value = value + -next + 2;
        }
    }

    // Decodes a string from encryptedBytesD.
    private static String decodeStringC(int offsetSeed, short sizeSeed, short valueSeed) {
        // pos starts at -1 and is pre-incremented, and reads begin at offset itself. Each later
        // byte is the previous value plus the table byte plus 3, and sizeSeed 1 yields 44 - 40 = 4
        // bytes.
        byte[] data = encryptedBytesD;
        int offset = 7 - offsetSeed * 3;
        int value = 114 - valueSeed * 15;
        int size = 44 - sizeSeed * 40;
        byte[] out = new byte[size];
        int pos = -1;
        int last = size - 1;
        if (data == null) {
            offset++;
            pos = -1;
            value = value + last + 3;
        }
        while (true) {
            pos++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            byte next = data[offset];
            offset++;
            value = value + next + 3;
        }
    }

    // Decodes a string from encryptedBytesB into result[0].
    private static void decodeStringB(short valueSeed, byte sizeSeed, int offsetSeed, Object[] result) {
        // The loop stops once size bytes are written; each later byte is the previous value plus
        // the table byte minus 4, and sizeSeed 1 yields 23 bytes.
        int offset = 41 - offsetSeed;
        int size = sizeSeed * 7 + 16;
        int value = 106 - valueSeed;
        byte[] data = encryptedBytesB;
        byte[] out = new byte[size];
        int pos;
        if (data == null) {
            int previous = offset;
            pos = 0;
            offset++;
            value = value + previous - 4;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (++pos == size) {
                result[0] = new String(out, 0);
                return;
            }
            byte next = data[offset];
            offset++;
            value = value + next - 4;
        }
    }

    /**
     * decodeStringC reads this table, and onStart takes seed bytes from indexes 6 and 14.
     */
    public static final byte[] encryptedBytesD = new byte[]{};
    public static final int xorKeyE = 220;
    /**
     * get reads this table, and onStart takes the field-name seeds from indexes 25 and 32.
     */
    public static final byte[] encryptedBytesA = new byte[]{};
    public static final int xorKeyB = 53;
    /**
     * decodeStringB reads this table, and onStart takes seed bytes from indexes 7, 25, 31 and 32.
     */
    private static byte[] encryptedBytesB = new byte[]{};
    public static final int xorKeyC = 181;
    /**
     * Mixed into every char decodeChars produces.
     */
    private static long xorKeyLong = 1255503583572812570L;

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
