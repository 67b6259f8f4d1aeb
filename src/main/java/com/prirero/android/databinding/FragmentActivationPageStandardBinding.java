/*
 * Binds the activation page layout's root frame and five child views, and returns the root only
 * after comparing two integer values. inflate inflates a fixed layout resource and passes the view
 * to bind, which looks up each required child by id and throws with the resource name of the first
 * missing one. getRoot and getTypedRoot first read a timestamp and an array from static fields on
 * a class obtained from ClassRegistry. When the timestamp is -1 or too old, they recompute the
 * array through a reflected call and store both back. Class and member names for reflection are
 * built at runtime by the three private decoders from the static tables.
 */
package com.prirero.android.databinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.sanofi17.R;

import o.BaseFrameLayout;
import common.ClassRegistry;
import o.DecodeCursor;
import common.ValueMismatch;
import common.ViewLookup;

/**
 * Instances come only from bind, so every public view field is non-null once construction
 * succeeds.
 */
public final class FragmentActivationPageStandardBinding {

    // Fields
    private static short[] shortTable;
    /**
     * Read by decodeMemberName and also indexed directly in getTypedRoot to derive the decoder
     * arguments.
     */
    public static final byte[] keyTable = {};
    public static final int keyLength;
    /**
     * Read by decodeName; its element 5 supplies the key bytes for the reflected signature lookup.
     */
    private static byte[] byteTable;
    public static final int offset;
    /**
     * writeSeed, mask and readSeed are only ever used after XOR with the same 64-bit constant and
     * a cast to int, so only the low 32 bits of each result matter.
     */
    private static int writeSeed;
    private static int mask;
    private static byte[] writeTable;
    private static int readSeed;

    /**
     * Returned by getTypedRoot and also the view whose children bind looked up.
     */
    private final BaseFrameLayout rootView;

    public final ImageView accountLogo;

    public final TextView description;

    public final Button nextButton;

    public final TextView text;

    public final TextInputLayout textInput;

    static {
        // All seeds and tables are set once at class load and read by the decoders on every call.
        keyLength = 168;
        byteTable = new byte[]{};
        offset = 17;
        writeSeed = 990906075;
        mask = -1960591647;
        writeTable = new byte[]{};
        readSeed = 2145162497;
    }

    /**
     * Widens getTypedRoot to View, so callers using getRoot pass through the same check.
     */
    public final View getRoot() {
        return getTypedRoot();
    }

    // Checks a cached pair of checksums (refreshing them when the cache is stale) before returning the root view.
    public final BaseFrameLayout getTypedRoot() {
        // Every Throwable, checked or not, leaves through rethrow without being wrapped.
        try {
            Object[] checksums;
            // Breaking out of refresh falls through to recomputation, while breaking out of
            // resolved skips it with checksums already read.
            resolved: {
                refresh: {
                    try {
                        // complexToFraction with zero data yields 0, so the signum term adds
                        // nothing and the lookup keys here are effectively 91, 8 and char 43856
                        // for ordinary touch slop values.
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        Class holderClass = (Class) ClassRegistry.lookup(91
                                - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                (ViewConfiguration.getTouchSlop() >> 8) + 8,
                                (char) (TextUtils.getOffsetBefore("", 0) + 43856));
                        byte nameOffset = (byte) keyTable[20];
                        // Reads a static long timestamp; -1 means no check was recorded yet and
                        // forces recomputation.
                        long lastCheck = holderClass.getField(decodeMemberName(nameOffset, (byte) nameOffset, (byte) -keyTable[31])).getLong(null);
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        // The cache stays valid for 1880 clock units past the stored time; for
                        // example, a stored 10000 gives a deadline of 11880, and a clock reading
                        // of 11881 triggers recomputation.
                        long nextCheck = lastCheck + 1880L;
                        int seed = (ViewConfiguration.getScrollBarSize() >> 8) - 1154257793;
                        int start = TextUtils.indexOf("", "", 0) + 184603814;
                        byte key = (byte) Color.red(0);
                        float length = PointF.length(0.0F, 0.0F);
                        short delta = (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 69;
                        Object[] className = new Object[1];
                        // The single-element array serves as an out parameter, and buildString
                        // writes the decoded text into index 0.
                        buildString(seed, start, key, delta, count, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        int methodSeed = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 1154257772;
                        int methodStart = (ViewConfiguration.getFadingEdgeLength() >> 16) + 184603818;
                        byte methodKey = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        float fraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        short methodDelta = (short) (fraction1 > 0.0F ? 1 : fraction1 == 0.0F ? 0 : -1);
                        float fraction2 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int methodCount = (fraction2 > 0.0F ? 1 : fraction2 == 0.0F ? 0 : -1) - 76;
                        Object[] methodName = new Object[1];
                        buildString(methodSeed, methodStart, methodKey, methodDelta, methodCount, methodName);
                        // A clock reading strictly greater than the deadline means the cache is
                        // stale.
                        if (nextCheck < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure becomes a RuntimeException with no message or
                        // cause.
                        throw new RuntimeException();
                    }
                    // The cached checksums are still fresh
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    long realtime = SystemClock.elapsedRealtime();
                    // On a running process both times are positive, so 92-1 and 9-1 give the same
                    // 91 and 8 keys as the first lookup.
                    Class holderClass = (Class) ClassRegistry.lookup(92
                            - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                            9 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1),
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 43856));
                    byte nameOffset = (byte) 27;
                    // Only element 0 of checksums[0] and of checksums[1] is read later, so the
                    // array must hold at least two int arrays.
                    checksums = (Object[]) holderClass.getField(decodeMemberName(nameOffset, (byte) (nameOffset - 5), (byte) keyTable[20])).get(null);
                    break resolved;
                }
                // Recompute the checksums from the application context
                long realtime = SystemClock.elapsedRealtime();
                // With positive realtime and cpu time this gives seed -1154257758 and start
                // 184603814.
                int seed = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) - 1154257759;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                int start = 184603815 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
                byte key = (byte) View.MeasureSpec.makeMeasureSpec(0, 0);
                short delta = (short) (TextUtils.lastIndexOf("", '0') + 1);
                int count = Color.red(0) - 65;
                Object[] className = new Object[1];
                buildString(seed, start, key, delta, count, className);
                Class<?> contextClass = Class.forName((String) className[0]);
                int methodSeed = TextUtils.getOffsetBefore("", 0) - 1154257733;
                int methodStart = 184603816 - (android.os.Process.myPid() >> 22);
                byte methodKey = (byte) View.resolveSize(0, 0);
                short methodDelta = (short) Drawable.resolveOpacity(0, 0);
                int methodCount = ExpandableListView.getPackedPositionChild(0L) - 72;
                Object[] methodName = new Object[1];
                buildString(methodSeed, methodStart, methodKey, methodDelta, methodCount, methodName);
                // Invokes a static no-argument method, hence the null receiver, and expects a
                // Context back.
                Context context = (Context) contextClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // With no context available the check is skipped and the root is returned as is.
                if (context == null) {
                    return rootView;
                }
                int signature;
                try {
                    // This binding instance is the only argument to the reflected static method
                    // that yields the int signature.
                    Object[] hashArgs = {this};
                    byte nameKey = (byte) (byteTable[5] - 1);
                    byte nameBase = (byte) byteTable[5];
                    Object[] hashClassName = new Object[1];
                    decodeName(nameKey, (byte) nameKey, nameBase, hashClassName);
                    Class<?> hashClass = Class.forName((String) hashClassName[0]);
                    byte methodNameKey = (byte) (byteTable[5] - 1);
                    byte methodNameBase = (byte) byteTable[5];
                    Object[] hashMethodName = new Object[1];
                    decodeName(methodNameKey, methodNameBase, (byte) (methodNameBase - 1), hashMethodName);
                    signature = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                } catch (Throwable e) {
                    // Reflection wraps target exceptions in InvocationTargetException; rethrowing
                    // the cause surfaces the real one, which the outer catch passes on unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] computeArgs = new Object[2];
                    // The reflected method takes (Context, int), so index 0 must hold the context
                    // and index 1 the signature.
                    computeArgs[1] = signature;
                    computeArgs[0] = context;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    // A child packed position sets the top bit, so it is negative and 90 - (-1)
                    // gives 91; axisFromString("") returns -1, giving char 43856, the same holder
                    // as elsewhere.
                    checksums = (Object[]) ((Class) ClassRegistry.lookup(90
                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                            (android.os.Process.myPid() >> 22) + 8, (char) (MotionEvent.axisFromString("") + 43857)))
                            .getMethod(decodeMemberName((byte) keyTable[34], (byte) keyTable[27], (byte) 41), Context.class, int.class)
                            .invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // getMaxKeyCode shifted right by 16 is 0 and the maximum volume is positive, so
                // the keys are 91 and 8; indexOf on an empty string returns -1, giving 43856.
                int holderSeed = 91 - (KeyEvent.getMaxKeyCode() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                Class holderClass = (Class) ClassRegistry.lookup(holderSeed,
                        9 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (43855 - TextUtils.indexOf("", '0', 0, 0)));
                byte nameOffset = (byte) 27;
                // Stores the new array in the field that the fresh path reads, so later calls
                // within the window reuse it.
                holderClass.getField(decodeMemberName(nameOffset, (byte) (nameOffset - 5), (byte) keyTable[20])).set(null, checksums);
                long now;
                try {
                    int clockSeed = View.resolveSize(0, 0) - 1154257793;
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int clockStart = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 184603814;
                    byte clockKey = (byte) (ViewConfiguration.getPressedStateDuration() >> 16);
                    short clockDelta = (short) View.resolveSize(0, 0);
                    int clockCount = (ViewConfiguration.getScrollBarSize() >> 8) - 69;
                    Object[] clockClassName = new Object[1];
                    buildString(clockSeed, clockStart, clockKey, clockDelta, clockCount, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int timeSeed = KeyEvent.keyCodeFromString("") - 1154257772;
                    float friction = ViewConfiguration.getScrollFriction();
                    int timeStart = 184603819 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1);
                    byte timeKey = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    short timeDelta = (short) View.combineMeasuredStates(0, 0);
                    int timeCount = -77 - ExpandableListView.getPackedPositionChild(0L);
                    Object[] timeMethodName = new Object[1];
                    buildString(timeSeed, timeStart, timeKey, timeDelta, timeCount, timeMethodName);
                    // The clock is read again so that the stored timestamp marks when this
                    // recomputation finished.
                    now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timeHolder = (Class) ClassRegistry.lookup(Color.red(0) + 91,
                        8 - (ViewConfiguration.getScrollBarSize() >> 8), (char) (TextUtils.indexOf("", "") + 43856));
                byte[] table = keyTable;
                byte timeOffset = (byte) table[20];
                // The timestamp is written only after the array is stored, so a failure partway
                // through leaves the stale timestamp and the next call recomputes again.
                timeHolder.getField(decodeMemberName(timeOffset, (byte) timeOffset, (byte) -table[31])).set(null, timestamp);
            }
            // Element 1 holds the expected value and element 0 the computed one.
            int expected = ((int[]) checksums[1])[0];
            int actual = ((int[]) checksums[0])[0];
            if (actual != expected) {
                // On a mismatch a ValueMismatch is constructed with both values and 512, and
                // unboxing the null Integer on the next line throws NullPointerException, so the
                // root is not returned in that case.
                new ValueMismatch(actual, expected, 512);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            return rootView;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Constructor
    private FragmentActivationPageStandardBinding(BaseFrameLayout rootView, ImageView accountLogo, TextView description, Button nextButton, TextView text, TextInputLayout textInput) {
        this.rootView = rootView;
        this.accountLogo = accountLogo;
        this.description = description;
        this.nextButton = nextButton;
        this.text = text;
        this.textInput = textInput;
    }

    // Decodes an obfuscated name from byteTable into out[0].
    private static void decodeName(byte lengthKey, int offsetKey, byte valueKey, Object[] out) {
        // Reading starts at 19 - 15*offsetKey, the name has 16 - 4*lengthKey bytes, and the first
        // byte is valueKey + 105; lengthKey 1, for example, gives 12 bytes.
        int position = 19 - offsetKey * 15;
        int value = valueKey + 105;
        int length = 16 - lengthKey * 4;
        byte[] table = byteTable;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            int previous = position;
            index = 0;
            position++;
            value = length - previous + 2;
        } else {
            index = 0;
        }
        while (true) {
            // Each later byte equals the previous one minus the next table byte plus 2.
            result[index] = (byte) value;
            if (++index == length) {
                // The hibyte String constructor maps each byte to a char in 0 to 255 with a zero
                // high byte.
                out[0] = new String(result, 0);
                return;
            }
            byte step = table[position];
            position++;
            value = value - step + 2;
        }
    }

    // Decodes an obfuscated string from writeTable or shortTable into out[0].
    private static void buildString(int index, int first, byte key, short delta, int count, Object[] out) {
        DecodeCursor state = new DecodeCursor();
        StringBuilder sb = new StringBuilder();
        // Only the low 32 bits of the XOR survive the int cast and are added to count.
        int length = count + (int) (readSeed ^ 0x518765bf7fdc955aL);
        int lengthFromTable;
        // A derived length of -1 means the real length is read from the table at index plus the
        // write offset.
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            byte[] table = writeTable;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                // The decoded copy only decides which table is used; the reads below go to
                // writeTable again and repeat the XOR per element.
                for (int j = 0; j < size; j++) {
                    decoded[j] = (byte) (int) (table[j] ^ 0x518765bf7fdc955aL);
                }
                table = decoded;
            }
            if (table != null) {
                length = (byte) ((byte) (int) (writeTable[index
                        + (int) (writeSeed ^ 0x518765bf7fdc955aL)] ^ 0x518765bf7fdc955aL)
                        + (int) (readSeed ^ 0x518765bf7fdc955aL));
            } else {
                length = (short) ((short) (int) (shortTable[index + (int) (writeSeed ^ 0x518765bf7fdc955aL)]
                        ^ 0x518765bf7fdc955aL) + (int) (readSeed ^ 0x518765bf7fdc955aL));
            }
        }
        // A length of zero or less yields an empty string.
        if (length > 0) {
            // Reading starts at the end of the segment and walks backwards through state.index--.
            state.index = index + length - 2 + (int) (writeSeed ^ 0x518765bf7fdc955aL) + lengthFromTable;
            state.current = (char) (first + (int) (mask ^ 0x518765bf7fdc955aL));
            sb.append(state.current);
            state.previous = state.current;
            byte[] table = writeTable;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                for (int j = 0; j < size; j++) {
                    decoded[j] = (byte) (int) (table[j] ^ 0x518765bf7fdc955aL);
                }
                table = decoded;
            }
            int hasTable = table != null ? 1 : 0;
            state.count = 1;
            while (state.count < length) {
                if (hasTable != 0) {
                    byte value = (byte) (int) (writeTable[state.index--] ^ 0x518765bf7fdc955aL);
                    // Each character is the previous one plus (value + delta) XOR key, and the
                    // char cast wraps the sum to 16 bits.
                    state.current = (char) (state.previous + ((byte) (value + delta) ^ key));
                } else {
                    short value = (short) (int) (shortTable[state.index--] ^ 0x518765bf7fdc955aL);
                    state.current = (char) (state.previous + ((short) (value + delta) ^ key));
                }
                sb.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = sb.toString();
    }

    // Decodes an obfuscated member name from keyTable.
    private static String decodeMemberName(int lengthKey, short offsetKey, byte valueKey) {
        // With lengthKey 27 and offsetKey 22, as passed from getTypedRoot, the name is 31-27 = 4
        // bytes long, reading starts at keyTable[26-22 = 4], and the first byte is 114 - valueKey.
        int length = 31 - lengthKey;
        byte[] table = keyTable;
        int position = 26 - offsetKey;
        int value = 114 - valueKey;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            int next = position;
            next++;
            index = 0;
            value = value + -position + 2;
            position = next;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            // The loop stops once the last slot is filled, so it writes exactly length bytes and
            // consumes length-1 table bytes.
            if (index == last) {
                return new String(result, 0);
            }
            byte step = table[position];
            index++;
            position++;
            value = value + -step + 2;
        }
    }

    public static FragmentActivationPageStandardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentActivationPageStandardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so attachToParent alone decides attachment; parent must be
        // non-null when it is true.
        View view = inflater.inflate(2131624082, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentActivationPageStandardBinding bind(View rootView) {
        // id starts at the first child and is reassigned in each else branch, so the exception
        // names the first view not found.
        int id = R.id.accountLogo;
        ImageView imageView = (ImageView) ViewLookup.findChildViewById(rootView, R.id.accountLogo);
        if (imageView != null) {
            TextView description = (TextView) ViewLookup.findChildViewById(rootView, R.id.description);
            if (description != null) {
                Button buttonStart = (Button) ViewLookup.findChildViewById(rootView, R.id.nextButton);
                if (buttonStart != null) {
                    TextView textView = (TextView) ViewLookup.findChildViewById(rootView, com.datadog.android.R.id.text);
                    if (textView != null) {
                        TextInputLayout textInputLayout2 = (TextInputLayout) ViewLookup.findChildViewById(rootView, R.id.textInput);
                        if (textInputLayout2 != null) {
                            // The root must be a BaseFrameLayout, or this cast throws
                            // ClassCastException.
                            return new FragmentActivationPageStandardBinding((BaseFrameLayout) rootView, imageView, description, buttonStart, textView, textInputLayout2);
                        }
                        id = R.id.textInput;
                    } else {
                        id = com.datadog.android.R.id.text;
                    }
                } else {
                    id = R.id.nextButton;
                }
            } else {
                id = R.id.description;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * T is inferred at the call site, so the cast lets checked exceptions escape without a throws
     * clause, and the return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
