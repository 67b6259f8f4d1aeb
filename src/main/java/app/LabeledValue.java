/*
 * Message type with two String fields, label and value, built on zzec. A single default instance
 * is created and registered when the class loads. zzg dispatches on an integer method code to
 * return state, a new instance, a builder or the default.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LabeledValue extends zzec implements zzfm {
    static final LabeledValue DEFAULT_INSTANCE;
    private int bitField0;
    public String label;
    private byte memoizedIsInitialized;
    public String value;

    static {
        LabeledValue defaultInstance = new LabeledValue();
        DEFAULT_INSTANCE = defaultInstance;
        zzec.zzS(LabeledValue.class, defaultInstance);
    }

    private LabeledValue() {
        // Starts at 2, a value distinct from the 0 and 1 that zzg stores later. Both strings start
        // empty rather than null.
        this.memoizedIsInitialized = 2;
        this.value = "";
        this.label = "";
    }

    public static LabeledValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        // index is method - 1. Method 1 returns the memoized byte, 3 returns zzR's result, 4 a new
        // instance, 5 a builder and 6 the default instance. Any other code, including 2, stores 1
        // if arg0 is non-null and 0 otherwise, then returns null.
        int index = method - 1;
        boolean initialized = false;
        boolean isInitialized;
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            isInitialized = initialized;
                            if (arg0 != null) {
                                isInitialized = true;
                            }

                            this.memoizedIsInitialized = (byte) (isInitialized ? 1 : 0);
                            return null;
                        } else {
                            return DEFAULT_INSTANCE;
                        }
                    } else {
                        return new LabeledValueBuilder((byte) 0);
                    }
                } else {
                    return new LabeledValue();
                }
            } else {
                Object[] objects = new Object[]{"", "", ""};
                return zzec.zzR(DEFAULT_INSTANCE, "", objects);
            }
        } else {
            return this.memoizedIsInitialized;
        }
    }
}
