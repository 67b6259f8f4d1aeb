/*
 * Wraps a Context and derives layout values from its resources: a size bucket from the current
 * Configuration's dp dimensions, an action bar height from a styled attribute that may be capped
 * by a dimension resource, and whether the app targets an SDK below 14. Instances come only from
 * the static factory. The SDK check builds its class and method names at run time with
 * decodeString, which reads the shared encryptedBytes table, and invokes the result reflectively
 * on the held context.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ActionBarConfig {
    /**
     * Table that decodeString reads; isPreHoneycombTarget takes its seed bytes from indexes 2 and
     * 41.
     */
    private static byte[] encryptedBytes = new byte[]{};
    public static final int codeValue;
    public Context context;

    static {
        codeValue = 206;
    }

    public static ActionBarConfig of(Context context) {
        return new ActionBarConfig(context);
    }

    private ActionBarConfig(Context context) {
        this.context = context;
    }

    /**
     * Because width is already at most 600 here, the 960/720 clauses always hold, so a device is
     * bucketed only by smallest width, width and, for widths 481 to 499, height. For example
     * 411x731 dp gives 3, 320 wide gives 2, 540 wide gives 4 and 800 wide gives 5.
     */
    public final int getScreenCategory() {
        android.content.res.Configuration configuration = this.context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        int screenHeightDp = configuration.screenHeightDp;
        if (configuration.smallestScreenWidthDp <= 600 && screenWidthDp <= 600
                && (screenWidthDp <= 960 || screenHeightDp <= 720) && (screenWidthDp <= 720 || screenHeightDp <= 960)) {
            if (screenWidthDp < 500 && (screenWidthDp <= 640 || screenHeightDp <= 480)
                    && (screenWidthDp <= 480 || screenHeightDp <= 640)) {
                if (screenWidthDp >= 360) {
                    return 3;
                }
                return 2;
            }
            return 4;
        }
        return 5;
    }

    public final int getActionBarSize() {
        // The bar height defaults to 0 when the attribute is absent; when the boolean resource is
        // false it is capped at the dimension resource.
        TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(null,
                ResourceTable.Styleable.BAR_ATTRS, 2130968584, 0);
        int layoutDimension = obtainStyledAttributes.getLayoutDimension(ResourceTable.Styleable.BAR_SIZE, 0);
        Resources resources = this.context.getResources();
        if (!this.context.getResources().getBoolean(2131034112)) {
            layoutDimension = Math.min(layoutDimension, resources.getDimensionPixelSize(2131165193));
        }
        // The value is already read, so recycling the pooled TypedArray here is safe.
        obtainStyledAttributes.recycle();
        return layoutDimension;
    }

    public final boolean isPreHoneycombTarget() {
        try {
            Context context = this.context;
            boolean result;
            ApplicationInfo info;
            try {
                byte classKey = (byte) encryptedBytes[2];
                byte classKeyCopy = (byte) classKey;
                result = true;
                Object[] classOut = new Object[1];
                decodeString(classKey, classKeyCopy, (byte) classKeyCopy, classOut);
                Class<?> ownerClass = Class.forName((String) classOut[0]);
                byte methodKey = (byte) encryptedBytes[41];
                byte methodKeyCopy = (byte) methodKey;
                Object[] methodOut = new Object[1];
                decodeString(methodKey, methodKeyCopy, (byte) methodKeyCopy, methodOut);
                info = (ApplicationInfo) ownerClass.getMethod((String) methodOut[0], null).invoke(context, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return info.targetSdkVersion >= 14 ? false : result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a string from encryptedBytes into result[0].
    private static void decodeString(short sizeSeed, short offsetSeed, byte valueSeed, Object[] result) {
        // Each output byte after the first is the previous one minus the next table byte minus 8;
        // with sizeSeed 2 the output holds 2 * 5 + 18 = 28 bytes.
        int offset = 26 - offsetSeed * 22;
        int size = sizeSeed * 5 + 18;
        int value = 103 - valueSeed * 6;
        byte[] data = encryptedBytes;
        byte[] out = new byte[size];
        int last = size - 1;
        int pos;
        int next;
        if (data == null) {
            next = offset + 1;
            pos = 0;
            value = offset - last - 8;
        } else {
            pos = 0;
            next = offset;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // The hibyte constructor zero-fills each char's high byte, so every byte maps to a
                // char from 0 to 255.
                result[0] = new String(out, 0);
                return;
            }
            pos++;
            byte current = data[next];
            next++;
            value = value - current - 8;
        }
    }

    /**
     * T is erased, so any Throwable passes unchecked; the return type lets callers write throw
     * rethrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
