/*
 * Holds a message with two string fields, name and format, both empty by default, on top of the
 * zzec base class. The static block builds the shared default instance and registers it through
 * zzec.zzS, and zzg answers the base class's numbered requests.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class NameFormatMessage extends zzec implements zzfm {
    static final NameFormatMessage DEFAULT_INSTANCE;
    private int bitField;
    private byte memoizedInitialized = 2;
    public String name = "";
    public String format = "";

    static {
        NameFormatMessage defaultInstance = new NameFormatMessage();
        DEFAULT_INSTANCE = defaultInstance;
        zzec.zzS(NameFormatMessage.class, defaultInstance);
    }

    private NameFormatMessage() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // The request code is shifted down by one, so code 1 returns the memoized byte, 4 a new
        // instance, 5 a builder and 6 the default instance.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedInitialized);
            case 2:
                Object[] objArr = {"", "", ""};
                return zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new NameFormatMessage();
            case 4:
                return new NameFormatMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Any other code, such as 2, stores 1 when obj is non-null and 0 otherwise.
                this.memoizedInitialized = obj == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static NameFormatMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
