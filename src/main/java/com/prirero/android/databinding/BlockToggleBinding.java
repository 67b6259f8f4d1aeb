/*
 * Holds direct references to the checkbox, switch, title and subtitle of the block_toggle layout
 * under its RelativeLayout root, and builds them either by inflating the layout or by binding a
 * view that is already inflated. The inflate methods hand the inflated root to bind, which looks
 * each child up in turn and fails with the resource name of the first one missing. getRoot returns
 * the root only after a check that goes through reflectively resolved classes. That check reuses
 * or refreshes a shared state array and a stored timestamp, then compares two counters in that
 * array. The private decode helpers turn the static arrays into the class, method and field names
 * those reflective calls use.
 */
package com.prirero.android.databinding;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirero.sanofi17.R;

import java.util.ArrayList;

import internal.CheckBoxView;
import internal.DecodeCursor;
import internal.ReflectionHelper;
import internal.SwitchView;
import internal.ViewFinder;

public final class BlockToggleBinding {
    /**
     * Byte table read by decodeMemberName; each name it yields depends on the start position, seed
     * and length key passed in, so entries must not be reordered while callers keep their current
     * arguments.
     */
    public static final byte[] FIELD_NAME_DATA = {};
    public static final int FIELD_NAME_SEED;
    private static byte[] classNameData;
    public static final int CLASS_NAME_SEED;
    /**
     * Source for decodeChars, which unmasks every char before slicing; it is assigned in the
     * static initializer, so it is set before any decode call.
     */
    private static char[] encodedChars;

    static {
        FIELD_NAME_SEED = 41;
        classNameData = new byte[]{};
        CLASS_NAME_SEED = 103;
        encodedChars = new char[]{};
    }

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBoxView toggleCheckbox;

    @NonNull
    public final TextView toggleSubtitle;

    @NonNull
    public final SwitchView toggleSwitch;

    @NonNull
    public final TextView toggleTitle;

    /**
     * Private, so bind is the only way to build an instance, and it passes only views it found,
     * which keeps every field non-null.
     */
    private BlockToggleBinding(@NonNull RelativeLayout rootView, @NonNull CheckBoxView toggleCheckbox,
            @NonNull TextView toggleSubtitle, @NonNull SwitchView toggleSwitch,
            @NonNull TextView toggleTitle) {
        this.rootView = rootView;
        this.toggleCheckbox = toggleCheckbox;
        this.toggleSubtitle = toggleSubtitle;
        this.toggleSwitch = toggleSwitch;
        this.toggleTitle = toggleTitle;
    }

    /**
     * Returns the root view, but first runs a cached-state check that either reuses the state
     * array or rebuilds it, and ends in an exception when the counters in that state disagree.
     */
    @NonNull
    public RelativeLayout getRoot() {
        // Every Throwable from the reflective steps, checked ones included, leaves through
        // rethrowUnchecked, so the method need not declare them.
        try {
            Object[] state;
            // Reuses the state held by a reflectively resolved class while its timestamp is fresh,
            // otherwise rebuilds the state and stores it together with a new timestamp.
            resolved: {
                rebuild: {
                    try {
                        // Reads a static long timestamp field from a class found by
                        // ReflectionHelper.lookupClass; the platform calls folded into the
                        // arguments produce the offset, length and key values that lookup expects.
                        long storedAt = ((Class) ReflectionHelper.lookupClass(TextUtils.getOffsetBefore("", 0) + 91,
                                7 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (43856 - Color.argb(0, 0, 0, 0))))
                                .getField(decodeMemberName((byte) -FIELD_NAME_DATA[17], (byte) -FIELD_NAME_DATA[4],
                                        (byte) (FIELD_NAME_DATA[2] - 1)))
                                .getLong(null);
                        // A stored value of -1 counts as no timestamp, so control leaves this
                        // block and goes straight to the rebuild code.
                        if (storedAt == -1L) {
                            break rebuild;
                        }
                        int[] classNameParams = {};
                        byte[] classNameFlags = {};
                        Object[] className = new Object[1];
                        decodeChars(true, classNameParams, classNameFlags, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        int[] methodNameParams = {};
                        byte[] methodNameFlags = {};
                        Object[] methodName = new Object[1];
                        decodeChars(false, methodNameParams, methodNameFlags, methodName);
                        // The cached state is reused only while the current clock reading is at
                        // most 1876 past the stored one; for example, with 1000 stored, a reading
                        // of 2876 keeps the cache, while 2877 breaks out to rebuild.
                        if (storedAt + 1876L < ((Long) clockClass.getDeclaredMethod((String) methodName[0])
                                .invoke(null)).longValue()) {
                            break rebuild;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the freshness check becomes a bare
                        // RuntimeException, and the original cause is not kept.
                        throw new RuntimeException();
                    }
                    // Reuse path: reads the cached Object[] from a static field of the
                    // state-holder class and then skips the whole rebuild.
                    int offset = 91 - (KeyEvent.getMaxKeyCode() >> 16);
                    int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 8;
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    Class stateHolder = (Class) ReflectionHelper.lookupClass(offset, length,
                            (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 43855));
                    byte nameKey = (byte) 22;
                    state = (Object[]) stateHolder.getField(decodeMemberName(nameKey, (byte) (nameKey + 5),
                            (byte) FIELD_NAME_DATA[10])).get(null);
                    break resolved;
                }
                // Rebuild path: gets an int token by passing this binding to a static method of a
                // class named by decodeName, then calls a second static method with that token to
                // get a fresh state array.
                int token;
                try {
                    Object[] callArgs = {this};
                    byte lengthKey = (byte) (classNameData[5] + 1);
                    byte startKey = (byte) -classNameData[5];
                    Object[] className = new Object[1];
                    decodeName(lengthKey, startKey, (byte) (startKey - 1), className);
                    Class<?> providerClass = Class.forName((String) className[0]);
                    byte methodLengthKey = (byte) (classNameData[5] + 1);
                    byte methodSeed = (byte) -classNameData[5];
                    Object[] methodName = new Object[1];
                    decodeName(methodLengthKey, (byte) methodLengthKey, methodSeed, methodName);
                    token = (Integer) providerClass.getMethod((String) methodName[0], Object.class)
                            .invoke(null, callArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps the callee's exception in InvocationTargetException, so
                    // its cause is rethrown to surface the real error; lookup failures with no
                    // cause are rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] callArgs = {token};
                    state = (Object[]) ((Class) ReflectionHelper.lookupClass(90 - TextUtils.indexOf("", '0'),
                            8 - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (43855 - TextUtils.indexOf("", '0'))))
                            .getMethod(decodeMemberName((byte) FIELD_NAME_DATA[11], (byte) FIELD_NAME_DATA[10],
                                    (byte) -FIELD_NAME_DATA[46]), int.class)
                            .invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The fresh state goes into the same static field the reuse path reads, so later
                // calls inside the time window can skip the rebuild.
                Class stateHolder = (Class) ReflectionHelper.lookupClass(
                        91 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        KeyEvent.normalizeMetaState(0) + 8, (char) (TextUtils.indexOf("", "") + 43856));
                byte nameKey = (byte) 22;
                stateHolder.getField(decodeMemberName(nameKey, (byte) (nameKey + 5), (byte) FIELD_NAME_DATA[10]))
                        .set(null, state);
                // The clock is read only after the state has been stored, and the saved reading
                // becomes the start of the next freshness window.
                long now;
                try {
                    int[] classNameParams = {};
                    byte[] classNameFlags = {};
                    Object[] className = new Object[1];
                    decodeChars(true, classNameParams, classNameFlags, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    int[] methodNameParams = {};
                    byte[] methodNameFlags = {};
                    Object[] methodName = new Object[1];
                    decodeChars(false, methodNameParams, methodNameFlags, methodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                // Writes the new reading into the same field the freshness check reads at the top,
                // which closes the cycle between the two paths.
                Class timestampHolder = (Class) ReflectionHelper.lookupClass((realtimeNanos < 0L ? -1
                        : realtimeNanos == 0L ? 0 : 1) + 90, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 8,
                        (char) (43856 - TextUtils.indexOf("", "")));
                byte[] nameData = FIELD_NAME_DATA;
                timestampHolder.getField(decodeMemberName((byte) -nameData[17], (byte) -nameData[4],
                        (byte) (nameData[2] - 1))).set(null, timestamp);
            }
            // The state must hold int arrays at indices 0 and 1, whose first elements are
            // compared, and a String at index 2; any other shape throws ClassCastException here or
            // below.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // When the counters differ, the root is not returned; if actual is zero or negative,
            // the array allocation or the values[-1] index already throws before the Toast call.
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                int[] values = new int[actual];
                int lastIndex = actual - 1;
                values[lastIndex] = 1;
                // actual * lastIndex is always even, so the index below is -1 and this throws.
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
            }
            return rootView;
        } catch (Throwable thrown) {
            // rethrowUnchecked does not return normally; the throw keyword only lets this path end
            // without a return value.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Passes no parent, so the inflated root gets no layout params from a container.
     */
    @NonNull
    public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so bind receives the layout's own
        // root rather than the parent; the root is then added by hand.
        View root = inflater.inflate(R.layout.block_toggle, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockToggleBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id that failed, and
        // the error message names that view.
        int id;
        missingId: {
            id = R.id.toggleCheckbox;
            CheckBoxView toggleCheckbox = (CheckBoxView) ViewFinder.findChildViewById(rootView, id);
            if (toggleCheckbox == null) {
                break missingId;
            }

            id = R.id.toggleSubtitle;
            TextView toggleSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (toggleSubtitle == null) {
                break missingId;
            }

            id = R.id.toggleSwitch;
            SwitchView toggleSwitch = (SwitchView) ViewFinder.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.toggleTitle;
            TextView toggleTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (toggleTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new BlockToggleBinding((RelativeLayout) rootView, toggleCheckbox, toggleSubtitle,
                    toggleSwitch, toggleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Builds a string from encodedChars: unmask each char, take params[1] chars starting at
     * params[0], optionally rebuild them from flags, rotate left by params[3], reverse when asked,
     * subtract params[2] from each, and store the result in out[0].
     */
    private static void decodeChars(boolean reverse, int[] params, byte[] flags, Object[] out) {
        DecodeCursor cursor = new DecodeCursor();
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] source = encodedChars;
        if (source != null) {
            int sourceLength = source.length;
            char[] decoded = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                // The char cast keeps only the low 16 bits, so only the low 16 bits of the long
                // mask affect each char.
                decoded[i] = (char) (int) (source[i] ^ 0xb2b5b1d1e98dfe8eL);
            }
            source = decoded;
        }
        char[] chars = new char[length];
        System.arraycopy(source, offset, chars, 0, length);
        if (flags != null) {
            char[] expanded = new char[length];
            cursor.index = 0;
            char previous = '\0';
            while (cursor.index < length) {
                if (flags[cursor.index] == 1) {
                    // Each output char is twice the input plus the flag bit, minus the previous
                    // output; for example, input 5 with flag 1 after a previous value of 3 gives
                    // 5*2+1-3 = 8.
                    expanded[cursor.index] = (char) ((chars[cursor.index] << 1) + 1 - previous);
                } else {
                    expanded[cursor.index] = (char) ((chars[cursor.index] << 1) - previous);
                }
                previous = expanded[cursor.index];
                cursor.index++;
            }
            chars = expanded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab;
            // a rotation larger than length makes split negative and arraycopy throws.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                reversed[cursor.index] = chars[length - cursor.index - 1];
                cursor.index++;
            }
            chars = reversed;
        }
        if (shift > 0) {
            cursor.index = 0;
            while (cursor.index < length) {
                // Subtracts params[2], the same value held in shift, from every char.
                chars[cursor.index] = (char) (chars[cursor.index] - params[2]);
                cursor.index++;
            }
        }
        out[0] = new String(chars);
    }

    /**
     * Produces 33 - lengthKey bytes: the first is 119 - 2*seed, and each next byte subtracts the
     * table entry at the running position and adds 3, with reads starting at start + 5.
     */
    private static String decodeMemberName(short start, byte seed, short lengthKey) {
        int value = 119 - seed * 2;
        int position = start + 4;
        byte[] data = FIELD_NAME_DATA;
        int length = 33 - lengthKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            value = position + -last + 3;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte form of the String constructor with 0 maps each byte to one char in
                // the range 0 to 255, so negative bytes do not turn into multi-byte sequences.
                return new String(result, 0);
            }
            index++;
            value = value + -data[position] + 3;
        }
    }

    /**
     * Fills out[0] with 16 - 3*lengthKey bytes: the first is 106 - seed, and each later byte adds
     * the table entry at the running position plus 2, with reads starting at start*15 + 4; for
     * example, lengthKey 2 gives 10 bytes.
     */
    private static void decodeName(byte lengthKey, short start, int seed, Object[] out) {
        int value = start * 15 + 4;
        byte[] data = classNameData;
        int length = 16 - lengthKey * 3;
        int step = 106 - seed;
        byte[] result = new byte[length];
        done: {
            int count;
            int position;
            if (data == null) {
                count = 0;
                position = value;
            } else {
                int next = 0;
                position = value;
                value = step;
                count = next + 1;
                result[next] = (byte) value;
                if (count == length) {
                    break done;
                }
                step = data[position];
            }
            while (true) {
                value = value + step + 2;
                position++;
                int next = count;
                count = next + 1;
                result[next] = (byte) value;
                if (count == length) {
                    break;
                }
                step = data[position];
            }
        }
        out[0] = new String(result, 0);
    }

    // Throws any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so no cast check happens at run time and the original throwable propagates
        // with its own type.
        throw (T) thrown;
    }
}
