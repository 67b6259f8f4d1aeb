/*
 * Holds a growable list of BarcodeOption entries, using the same zzec pattern as BarcodeConfig: a
 * default instance registered at class load, builders taken from zzF, and numbered operations
 * answered in zzg. The list starts as zzO(). access$5100 appends to it, but first replaces it with
 * a zzP copy whenever zzc() returns false, so the add always goes to a list that zzc accepts.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

@SuppressWarnings("checkstyle:JavadocVariable")
public final class BarcodeOptions extends zzec implements zzfm {
    @SuppressWarnings("checkstyle:JavadocVariable")
    static final BarcodeOptions DEFAULT_INSTANCE;

    static {
        BarcodeOptions instance = new BarcodeOptions();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(BarcodeOptions.class, instance);
    }

    @SuppressWarnings("checkstyle:JavadocVariable")
    zzek items = zzO();

    private BarcodeOptions() {
    }

    @SuppressWarnings("checkstyle:JavadocVariable")
    public static BarcodeOptionsBuilder newBuilder() {
        return (BarcodeOptionsBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Appends an option, first copying the list when it is not modifiable.
    static void access$5100(BarcodeOptions options, BarcodeOption option) {
        zzek items = options.items;
        if (!items.zzc()) {
            options.items = zzec.zzP(items);
        }
        options.items.add(option);
    }

    @Override
    public final Object zzg(int operationType, Object arg, Object arg2) {
        // Generated-message operations; unsupported ones yield null.
        switch (operationType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike BarcodeConfig's schema, this one passes BarcodeOption.class next to the
                // strings.
                return zzec.zzR(DEFAULT_INSTANCE, "", new Object[]{"", BarcodeOption.class});
            case 3:
                return new BarcodeOptions();
            case 4:
                return new BarcodeOptionsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
