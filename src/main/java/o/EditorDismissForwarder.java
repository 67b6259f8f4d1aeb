package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.internal.a1;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards an annotation editor dismissal to the KeyStore's dismiss listener, but only after a
 * check of two check values. The check values array is read from a static field while a stored
 * stamp is recent enough. Otherwise it is computed reflectively from the application context and a
 * value derived from the KeyStore, and the new values and a new stamp are stored. The first ints
 * of the array's first two entries must be equal; if not, two helper methods are called and a
 * RuntimeException is thrown. Every reflected class and member name is rebuilt at run time by
 * decodeKey, decodeName or the KeyStore decode methods.
 */
public final class EditorDismissForwarder implements a1.a {
    public static final int encodedKeyLengthB = 180;
    public static final int encodedKeyLengthE = 80;
    public static final byte[] encodedKeysD = {};
    public static final byte[] encodedKeysA = {};

    /**
     * Gives the argument for the reflective value lookup and holds the dismiss listener that the
     * event goes to.
     */
    private KeyStore keyStore;

    public EditorDismissForwarder(KeyStore keyStore) {
        this.keyStore = keyStore;
    }

    /**
     * Rebuilds a string from encodedKeysA. Its length is 31 - s2 * 26, so s2 = 0 gives 31 and s2 =
     * 1 gives 5. The first byte is 119 - s * 54. Each later byte is the previous byte minus the
     * next table byte plus 2, reading the table from index 8 - i * 4. The String(byte[], int)
     * constructor with high byte 0 turns each byte into a char from 0 to 255.
     */
    private static String decodeKey(short s, int i, short s2) {
        byte[] bArr = encodedKeysA;
        int length = 31 - s2 * 26;
        int value = 119 - s * 54;
        int index = 8 - i * 4;
        byte[] bArr2 = new byte[length];
        int last = length - 1;
        int i3 = 0;
        if (bArr == null) {
            value = index++ + -value + 2;
        }
        while (true) {
            bArr2[i3] = (byte) value;
            if (i3 == last) {
                return new String(bArr2, 0);
            }
            i3++;
            byte b = bArr[index];
            index++;
            value = value + -b + 2;
        }
    }

    /**
     * Uses the same scheme over encodedKeysD. The length is 84 - i * 80, the first byte is i2 * 15
     * + 99 and reading starts at index 7 - s * 3. Each next byte adds the table byte and subtracts
     * 5. The counter is checked right after each write, so exactly length bytes are written and no
     * table entry past the last one needed is read.
     */
    private static String decodeName(int i, int i2, short s) {
        int length = 84 - i * 80;
        int value = i2 * 15 + 99;
        byte[] bArr = encodedKeysD;
        int index = 7 - s * 3;
        byte[] bArr2 = new byte[length];
        int i3 = 0;
        if (bArr == null) {
            value = index + length - 5;
            index++;
        }
        while (true) {
            bArr2[i3] = (byte) value;
            if (++i3 == length) {
                return new String(bArr2, 0);
            }
            byte b = bArr[index];
            index++;
            value = value + b - 5;
        }
    }

    @Override
    public final void a(a1 annotationEditorBottomBar, boolean z) {
        // The check runs before the listener is called, so a dismissal is not reported when any
        // step of the check throws.
        try {
            KeyStore keyStore = this.keyStore;
            verify: {
                Object[] checkValues;
                // Stored check values are reused while the stored stamp is recent enough, else recomputed and stored.
                boolean cached = false;
                try {
                    // On empty strings these TextUtils and MeasureSpec calls return fixed values,
                    // so the arguments are 99, 8 and 0. The other three state-class lookups below
                    // also come to 99, 8 and 0, given that the shifted platform durations stay
                    // below 65536.
                    Class stateClass = (Class) ClassResolver.resolve(99 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 9, (char) (-1 - TextUtils.indexOf("", '0', 0)));
                    byte first = (byte) -encodedKeysA[25];
                    byte second = (byte) encodedKeysA[32];
                    long stamp = stateClass.getField(decodeKey(first, second, (byte) second)).getLong(null);
                    // A stamp of -1 forces the check values to be recomputed.
                    if (stamp != -1L) {
                        byte seed = (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) + 106);
                        char[] chars = {};
                        int length = 22 - (android.os.Process.myTid() >> 22);
                        Object[] result = new Object[1];
                        KeyStore.decodeChars(seed, chars, length, result);
                        Class<?> clockClass = Class.forName((String) result[0]);
                        byte methodSeed = (byte) (Gravity.getAbsoluteGravity(0, 0) + 9);
                        char[] methodChars = {};
                        int methodLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 15;
                        Object[] methodResult = new Object[1];
                        KeyStore.decodeChars(methodSeed, methodChars, methodLength, methodResult);
                        // Stored values are reused while stamp + 1949 is at least the reflected
                        // clock value. For example, with a stamp of 10000, a clock of 11949 reuses
                        // the values and a clock of 11950 recomputes them.
                        cached = stamp + 1949L >= ((Long) clockClass.getDeclaredMethod((String) methodResult[0])
                                .invoke(null)).longValue();
                    }
                } catch (Exception e) {
                    // Any failure while reading the stamp or the clock becomes a bare
                    // RuntimeException without its cause.
                    throw new RuntimeException();
                }
                if (cached) {
                    int i = 99 - ExpandableListView.getPackedPositionType(0L);
                    float minVolume = AudioTrack.getMinVolume();
                    Class stateClass = (Class) ClassResolver.resolve(i,
                            8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte first = (byte) encodedKeysA[32];
                    byte second = (byte) -encodedKeysA[25];
                    // The key arguments are those of the stamp lookup with the two swapped, and
                    // they match the later write of new values, so this reads the field that the
                    // recompute branch fills.
                    checkValues = (Object[]) stateClass.getField(decodeKey(first, second, (byte) second)).get(null);
                } else {
                    byte seed = (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 100);
                    char[] chars = {};
                    int length = 26 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    Object[] result = new Object[1];
                    KeyStore.decodeChars(seed, chars, length, result);
                    Class<?> contextClass = Class.forName((String) result[0]);
                    byte methodSeed = (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 62);
                    char[] methodChars = {};
                    int methodLength = TextUtils.getOffsetAfter("", 0) + 18;
                    Object[] methodResult = new Object[1];
                    KeyStore.decodeChars(methodSeed, methodChars, methodLength, methodResult);
                    // Gets a Context from a static no-argument method and switches to its
                    // application context. If either one is null, the check is skipped and the
                    // dismissal is still forwarded.
                    Context context = (Context) contextClass.getMethod((String) methodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break verify;
                    }
                    int keyStoreValue;
                    // Derives an int from the KeyStore through a static method that takes one
                    // Object. Reflective failures are unwrapped so the callee's own exception
                    // propagates instead of InvocationTargetException.
                    try {
                        Object[] valueArgs = {keyStore};
                        byte classSeed = (byte) KeyStore.keyTable[25];
                        byte classKey = (byte) KeyStore.keyTable[32];
                        byte classMask = (byte) (KeyStore.keySeed & 0x2d);
                        Object[] className = new Object[1];
                        KeyStore.decodeBytes(classSeed, classKey, classMask, className);
                        Class<?> valueClass = Class.forName((String) className[0]);
                        byte nameSeed = (byte) KeyStore.keyTable[25];
                        byte nameMask = (byte) KeyStore.keyTable[35];
                        Object[] methodName = new Object[1];
                        KeyStore.decodeBytes(nameSeed, (byte) (nameSeed | 8), nameMask, methodName);
                        keyStoreValue = (Integer) valueClass.getMethod((String) methodName[0], Object.class)
                                .invoke(null, valueArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are (context, keyStoreValue, 4), which fit the parameter
                        // types built below: the decoded context type, int and int. The result is
                        // the array whose first two entries are compared at the end.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = keyStoreValue;
                        checkArgs[0] = context;
                        byte classSeed = (byte) encodedKeysD[24];
                        byte classKey = (byte) classSeed;
                        Class<?> checkClass = Class.forName(decodeName(classSeed, classKey, (byte) classKey));
                        byte checkSeed = (byte) encodedKeysD[5];
                        byte checkKey = (byte) checkSeed;
                        String checkMethod = decodeName(checkSeed, checkKey, (byte) checkKey);
                        Class[] parameterTypes = new Class[3];
                        byte typeSeed = (byte) KeyStore.keyTable[7];
                        byte typeKey = (byte) KeyStore.keyTable[25];
                        Object[] typeName = new Object[1];
                        KeyStore.decodeBytes(typeSeed, typeKey, (byte) typeKey, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        checkValues = (Object[]) checkClass.getMethod(checkMethod, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class stateClass = (Class) ClassResolver.resolve((ViewConfiguration.getMinimumFlingVelocity()
                            >> 16) + 99, Color.red(0) + 8, (char) Drawable.resolveOpacity(0, 0));
                    byte valuesKey = (byte) encodedKeysA[32];
                    byte valuesSeed = (byte) -encodedKeysA[25];
                    // Stores the new values in the field that the cached branch reads. The current
                    // clock then goes into the stamp field, so a later call inside the window can
                    // skip this computation.
                    stateClass.getField(decodeKey(valuesKey, valuesSeed, (byte) valuesSeed)).set(null, checkValues);
                    long now;
                    try {
                        // The class and method arguments here are the same as in the freshness
                        // test, so the stored stamp and later comparisons use the same clock.
                        byte clockSeed = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 106);
                        char[] clockChars = {};
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int clockLength = 22 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        Object[] clockName = new Object[1];
                        KeyStore.decodeChars(clockSeed, clockChars, clockLength, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        byte nowSeed = (byte) (9 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        char[] nowChars = {};
                        int nowLength = (ViewConfiguration.getEdgeSlop() >> 16) + 15;
                        Object[] nowName = new Object[1];
                        KeyStore.decodeChars(nowSeed, nowChars, nowLength, nowName);
                        now = ((Long) clockClass.getDeclaredMethod((String) nowName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The value is boxed because Field.set takes an Object; Field.set unboxes it
                    // for a primitive field.
                    Long stamp = now;
                    int stampClassId = (ViewConfiguration.getLongPressTimeout() >> 16) + 99;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class stampClass = (Class) ClassResolver.resolve(stampClassId,
                            8 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1));
                    byte stampSeed = (byte) -encodedKeysA[25];
                    byte stampKey = (byte) encodedKeysA[32];
                    stampClass.getField(decodeKey(stampSeed, stampKey, (byte) stampKey)).set(null, stamp);
                }
                // Entries 0 and 1 must be int arrays with at least one element. A wrong type or an
                // empty array throws, and like every other failure here it leaves through the
                // outer catch.
                int expected = ((int[]) checkValues[1])[0];
                int actual = ((int[]) checkValues[0])[0];
                if (actual != expected) {
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {checkValues};
                        // On a mismatch, two static methods are each called with the whole check
                        // values array before the throw. Both lookups pass 1209, 34 and 0, because
                        // the empty-string and zero-size calls return fixed values.
                        first = ((Class) ClassResolver.resolve(TextUtils.indexOf("", '0') + 1210,
                                TextUtils.lastIndexOf("", '0', 0) + 35, (char) Color.green(0)))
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
                        Object[] args = {checkValues};
                        int classId = View.resolveSize(0, 0) + 1209;
                        int classKey = View.resolveSizeAndState(0, 0, 0) + 34;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        second = ((Class) ClassResolver.resolve(classId, classKey,
                                (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))))
                                .getMethod("write", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(second);
                    // The message is the first int of entry 0.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Reached when the two values match or when no context was found.
            KeyStore.OnEditorDismissedListener listener = keyStore.dismissListener;
            if (listener != null) {
                listener.onAnnotationEditorDismissed(keyStore, z);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or unchecked, passes through unchanged, so callers see the
            // original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
