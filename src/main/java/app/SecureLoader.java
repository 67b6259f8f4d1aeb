/*
 * Guards document loading behind a cached pair of check values. lookup and loadDocument both pass
 * the string on to documentBridge, lookup while holding this instance's lock. loadDocument reads a
 * stored stamp by reflection; when it is -1 or more than 1879 behind the current one, it gets an
 * application Context, computes a new value array from it and writes both the array and the new
 * stamp to static fields. It then compares the first int of two entries in the array and throws
 * when they differ. The private helpers turn the static tables into the class, method and field
 * names that reflection uses.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.internal.hd;

import java.util.ArrayList;
import java.util.List;
import o.DecodeCursor;

public final class SecureLoader {

    /**
     * Built in the constructor from this loader and its arguments; each public method that returns
     * normally does so with this object's result.
     */
    public final hd documentBridge;
    public static final int KEY_A;
    /**
     * Held in encoded form; decodeString XORs a fresh copy on each call and never rewrites this
     * field.
     */
    private static char[] charTable;
    private static boolean useSecondPath;
    private static boolean useFirstPath;
    public static final byte[] DATA_A;
    public static final byte[] EMPTY_DATA;
    private static byte[] dataB;
    public static final int KEY_B;
    public static final int keyC;
    private static int keyD;

    SecureLoader(ClientConfig proxy, NativeServerDocumentLayer layer) {
        documentBridge = new hd(this, proxy, layer);
    }

    public final PendingResult<LookupEntry> lookup(String s) {
        PendingResult<LookupEntry> result;
        // Calls to documentBridge from lookup are serialized on this instance's monitor.
        synchronized (this) {
            result = documentBridge.a(s);
        }
        return result;
    }

    // Refreshes the cached check values when they are missing or stale, and fails if the two values disagree.
    public final SessionResult<DocumentHandle> loadDocument(String s) {
        // Any Throwable from the body, including checked ones from reflection or unwrapped causes,
        // leaves through rethrow unchanged, with no throws clause needed.
        try {
            Object[] values;
            // break refresh falls through to the recompute code after the inner block; break
            // compare skips recomputation and goes straight to the comparison.
            compare: {
                refresh: {
                    try {
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class holder = (Class) ClassTable.resolve(99
                                - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 9,
                                (char) Color.alpha(0));
                        byte key = (byte) -DATA_A[25];
                        long storedStamp = holder.getField(decodeBytesA(key, (byte) key, (byte) DATA_A[32])).getLong(null);
                        // A stored stamp of -1 always sends control to the refresh path.
                        if (storedStamp == -1L) {
                            break refresh;
                        }
                        int sourceOffset = 126 - TextUtils.lastIndexOf("", '0', 0, 0);
                        byte[] sourceIndices = {};
                        Object[] sourceName = new Object[1];
                        decodeString(sourceOffset, sourceIndices, null, null, sourceName);
                        Class<?> stampSource = Class.forName((String) sourceName[0]);
                        int methodOffset = TextUtils.indexOf("", '0') + 128;
                        byte[] methodIndices = {};
                        Object[] methodName = new Object[1];
                        decodeString(methodOffset, methodIndices, null, null, methodName);
                        // With a stored stamp of 1000, a current stamp above 2879 triggers a
                        // refresh; 2879 or less reuses the cached array.
                        if (storedStamp + 1879L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any failure in this freshness check becomes a RuntimeException with no
                        // message or cause.
                        throw new RuntimeException();
                    }
                    Class holder = (Class) ClassTable.resolve(View.combineMeasuredStates(0, 0) + 99,
                            (KeyEvent.getMaxKeyCode() >> 16) + 8,
                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    byte[] data = DATA_A;
                    byte key = (byte) data[32];
                    // Fresh enough: the cached array is read from its static field and the stored
                    // stamp is left as is.
                    values = (Object[]) holder.getField(decodeBytesA(key, (byte) key, (byte) -data[25])).get(null);
                    break compare;
                }
                int sourceOffset = 127 - View.MeasureSpec.getMode(0);
                byte[] sourceIndices = {};
                Object[] sourceName = new Object[1];
                decodeString(sourceOffset, sourceIndices, null, null, sourceName);
                Class<?> contextSource = Class.forName((String) sourceName[0]);
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                int methodOffset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 126;
                byte[] methodIndices = {};
                Object[] methodName = new Object[1];
                decodeString(methodOffset, methodIndices, null, null, methodName);
                // Method.invoke treats a null argument array as no arguments, so this calls a
                // public static no-argument method.
                Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context no values can be computed, so the string goes straight to
                // documentBridge, skipping both the cache update and the comparison.
                if (context == null) {
                    return documentBridge.c(s);
                }
                // A null string counts as length 0.
                int length = s != null ? s.length() : 0;
                try {
                    Object[] arguments = new Object[3];
                    // Arguments are (context, string length, 4), matching the parameter types
                    // built below: the decoded type name, int, int.
                    arguments[2] = 4;
                    arguments[1] = length;
                    arguments[0] = context;
                    byte classKey = (byte) EMPTY_DATA[24];
                    Class<?> valueSource = Class.forName(decodeBytesB(classKey, (byte) classKey, (byte) EMPTY_DATA[23]));
                    byte nameKey = (byte) EMPTY_DATA[23];
                    String valueMethod = decodeBytesB(nameKey, (byte) nameKey, (byte) EMPTY_DATA[24]);
                    Class[] parameterTypes = new Class[3];
                    Object[] typeName = new Object[1];
                    decodeName(typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    values = (Object[]) valueSource.getMethod(valueMethod, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    // Method.invoke wraps a target's exception in InvocationTargetException;
                    // throwing the cause surfaces the original, while errors with no cause are
                    // thrown as they are.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class valuesHolder = (Class) ClassTable.resolve((ViewConfiguration.getTapTimeout() >> 16) + 99,
                        TextUtils.getTrimmedLength("") + 8, (char) (android.os.Process.myPid() >> 22));
                byte[] data = DATA_A;
                byte key = (byte) data[32];
                // The array is stored before the stamp is fetched, so if fetching the stamp fails
                // the old stamp stays and the next call recomputes again.
                valuesHolder.getField(decodeBytesA(key, (byte) key, (byte) -data[25])).set(null, values);
                long currentStamp;
                try {
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int stampSourceOffset = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 126;
                    byte[] stampSourceIndices = {};
                    Object[] stampSourceName = new Object[1];
                    decodeString(stampSourceOffset, stampSourceIndices, null, null, stampSourceName);
                    Class<?> stampSource = Class.forName((String) stampSourceName[0]);
                    int stampMethodOffset = 127 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    byte[] stampMethodIndices = {};
                    Object[] stampMethodName = new Object[1];
                    decodeString(stampMethodOffset, stampMethodIndices, null, null, stampMethodName);
                    currentStamp = ((Long) stampSource.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object; reflection unboxes it for a long field.
                Long stamp = currentStamp;
                float minVolume = AudioTrack.getMinVolume();
                Class stampHolder = (Class) ClassTable.resolve(99
                        - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        (ViewConfiguration.getEdgeSlop() >> 16) + 8, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1));
                byte[] stampData = DATA_A;
                byte stampKey = (byte) -stampData[25];
                // This stamp starts the window that the check at the top of the next call measures
                // against.
                stampHolder.getField(decodeBytesA(stampKey, (byte) stampKey, (byte) stampData[32])).set(null, stamp);
            }
            // values[0] and values[1] must both be int arrays with at least one element, or the
            // cast or index throws and propagates through rethrow.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            // With values[1][0] = 7 and values[0][0] = 3, both reflected calls below run and a
            // RuntimeException with message "3" is thrown.
            if (actual != expected) {
                List<Object> results = new ArrayList<>();
                Object first;
                try {
                    Object[] arguments = {values};
                    float pointLength = PointF.length(0.0F, 0.0F);
                    // The whole values array is wrapped in a one-element Object[] so invoke passes
                    // it as the single Object[] parameter instead of spreading its elements.
                    first = ((Class) ClassTable.resolve((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1209,
                            TextUtils.indexOf("", '0') + 35, (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0))))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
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
                    Object[] arguments = {values};
                    second = ((Class) ClassTable.resolve(Color.blue(0) + 1209,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34,
                            (char) KeyEvent.normalizeMetaState(0))).getMethod("write", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(second);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Equal values, such as 5 and 5, let the string reach documentBridge.
            return documentBridge.c(s);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds a string from the decoded character table, reading the given index array backwards.
    private static void decodeString(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decodedTable = new char[length];
            for (int index = 0; index < length; index++) {
                // The XOR is done in long arithmetic and narrowed to char, so only the low 16 bits
                // of the constant affect each character.
                decodedTable[index] = (char) (int) (table[index] ^ 0xb9bd3974516a0058L);
            }
            table = decodedTable;
        }
        // Only the low 32 bits of the constant, XORed with keyD, form the key subtracted from
        // every looked-up character.
        int key = (int) (0xb9bd3974516a0058L ^ keyD);
        if (useFirstPath) {
            state.length = byteIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // For byteIndices {5, 7} and offset 126, chars[0] is table[133] - key and chars[1]
                // is table[131] - key; this branch adds the offset, the other two subtract it.
                chars[state.index] = (char) (table[byteIndices[state.length - 1 - state.index] + offset] - key);
                state.index++;
            }
            out[0] = new String(chars);
            return;
        }
        if (useSecondPath) {
            state.length = charIndices.length;
            char[] chars = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                chars[state.index] = (char) (table[charIndices[state.length - 1 - state.index] - offset] - key);
                state.index++;
            }
            out[0] = new String(chars);
            return;
        }
        // Used only when neither flag is set; it reads the int index array the same way.
        state.length = intIndices.length;
        char[] chars = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            chars[state.index] = (char) (table[intIndices[state.length - 1 - state.index] - offset] - key);
            state.index++;
        }
        out[0] = new String(chars);
    }

    private static String decodeBytesA(int positionSeed, short valueSeed, int lengthSeed) {
        // lengthSeed 1 gives 5 bytes; the first byte is 119 - valueSeed * 54, and each later byte
        // is the previous one minus data[position] plus 2, with position starting at positionSeed
        // * 4 + 4, e.g. data[4] through data[7] for positionSeed 0.
        int length = 31 - lengthSeed * 26;
        int position = positionSeed * 4 + 4;
        int value = 119 - valueSeed * 54;
        byte[] data = DATA_A;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        int index;
        if (data == null) {
            value = value + -lastIndex + 2;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == lastIndex) {
                // The hibyte-0 String constructor maps each byte to the char with the same low 8
                // bits and no charset, so negative bytes become chars 0x80 to 0xFF.
                return new String(result, 0);
            }
            index++;
            value = value + -data[position] + 2;
            position++;
        }
    }

    private static String decodeBytesB(int lengthSeed, byte valueSeed, byte positionSeed) {
        // lengthSeed 1 gives 84 - 80 = 4 bytes; after the first byte each one is the previous
        // minus data[position] minus 5, with position starting at positionSeed * 3 + 4.
        int value = valueSeed * 15 + 99;
        int position = positionSeed * 3 + 4;
        byte[] data = EMPTY_DATA;
        int length = 84 - lengthSeed * 80;
        byte[] result = new byte[length];
        int lastIndex = length - 1;
        done: {
            int index;
            int step;
            if (data == null) {
                step = lastIndex;
                index = 0;
                value = position;
            } else {
                result[0] = (byte) value;
                index = 1;
                // A one-byte result returns right after the first byte without reading data.
                if (lastIndex == 0) {
                    break done;
                }
                step = data[position];
            }
            while (true) {
                position++;
                int current = index;
                value = value + -step - 5;
                result[current] = (byte) value;
                index = current + 1;
                if (current == lastIndex) {
                    break;
                }
                step = data[position];
            }
        }
        return new String(result, 0);
    }

    private static void decodeName(Object[] out) {
        byte[] data = dataB;
        // The name is always 23 bytes: starting from 97, each later byte adds data[position] - 8,
        // with position running from 4 through 25.
        byte[] result = new byte[23];
        int value = 97;
        int position = 3;
        int index;
        if (data == null) {
            value = value + 22 - 8;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            int next = index + 1;
            if (index == 22) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + data[position] - 8;
            index = next;
        }
    }

    /**
     * The cast to the type variable is erased, so any Throwable, checked or not, is thrown as it
     * is; returning RuntimeException lets callers write throw rethrow(x) even though this never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static
    {
        KEY_A = 131;
        DATA_A = (new byte[] {});
        KEY_B = 73;
        dataB = new byte[] {};
        keyC = 89;
        // With useFirstPath true, decodeString always takes the byte-index branch and never
        // consults useSecondPath.
        useFirstPath = true;
        charTable = new char[] {};
        useSecondPath = true;
        EMPTY_DATA = new byte[] {};
        keyD = 1365901426;
    }
}
