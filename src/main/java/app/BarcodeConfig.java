/*
 * Holds one barcode configuration record built on zzec. A single default instance is created and
 * registered with zzec.zzS when the class loads, and newBuilder gets its builders from it through
 * zzF. Fields start from fixed defaults set in the initializers and the constructor. The static
 * access$ setters assign a field and set its bit in bitField0, so whether a field is present is
 * tracked apart from its value. zzg answers numbered operation requests with a schema from zzR, a
 * fresh instance, a builder or the default instance.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhj;

public final class BarcodeConfig extends zzec implements zzfm {
    @SuppressWarnings("checkstyle:JavadocVariable")
    static final BarcodeConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: access$5100 sets 0x20 for options and access$5200 sets 2 for mode; no other
     * bit is set in this class.
     */
    int bitField0;
    BarcodeOptions options;
    private int channelCount;
    private int format;
    private int frameWidth;
    private zzeh extensions;
    private float scale;
    private float threshold;
    private String name = "";
    zzdb mode = zzdb.zzb;
    private int maxResults = 10;
    private zzhj metadata;
    private int stride;

    static {
        BarcodeConfig instance = new BarcodeConfig();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(BarcodeConfig.class, instance);
    }

    private BarcodeConfig() {
        threshold = 0.5f;
        scale = 0.05f;
        extensions = zzec.zzL();
        format = 1;
        frameWidth = 320;
        stride = 4;
        channelCount = 2;
    }

    // Sets the options and marks them as present.
    static void access$5100(BarcodeConfig config, BarcodeOptions options) {
        config.options = options;
        config.bitField0 |= 0x20;
    }

    @SuppressWarnings("checkstyle:JavadocVariable")
    public static BarcodeConfigBuilder newBuilder() {
        return (BarcodeConfigBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Marks the mode as present and sets it.
    static void access$5200(BarcodeConfig config, zzdb mode) {
        config.bitField0 |= 2;
        config.mode = mode;
    }

    @Override
    public final Object zzg(int operationType, Object arg, Object arg2) {
        // Generated-message operations; unsupported ones yield null.
        switch (operationType - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzec.zzR(DEFAULT_INSTANCE, "", new Object[] {"", "", "", "", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeConfig();
            case 4:
                return new BarcodeConfigBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
