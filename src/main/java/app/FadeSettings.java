/*
 * Holds fade parameters (alpha range, fade start and end, mode) plus prefix and suffix text and
 * bytes, as a message type with one shared default instance. The static block creates and
 * registers that default, and newBuilder derives builders from it. The access methods let builders
 * write the byte fields while recording each write in bitField.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FadeSettings extends zzec implements zzfm {
    static final FadeSettings DEFAULT_INSTANCE;
    /**
     * Bit flags marking which fields were set explicitly: 2 for prefix bytes, 8 for suffix bytes.
     */
    int bitField;
    private float fadeEnd;
    private float fadeStart;
    private float maxAlpha;
    private float minAlpha;
    private int mode;
    private String prefix;
    zzdb prefixBytes;
    private String suffix;
    zzdb suffixBytes;

    private FadeSettings() {
        this.prefix = "";
        this.prefixBytes = zzdb.zzb;
        this.suffix = "";
        this.suffixBytes = zzdb.zzb;
        this.minAlpha = 0.25f;
        this.maxAlpha = 0.25f;
        this.fadeStart = 0.5f;
        this.fadeEnd = 0.85f;
        this.mode = 1;
    }

    public static FadeSettingsBuilder newBuilder() {
        return (FadeSettingsBuilder) DEFAULT_INSTANCE.zzF();
    }

    static {
        FadeSettings instance = new FadeSettings();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(FadeSettings.class, instance);
    }

    static void access$5100(FadeSettings settings, zzdb suffixBytes) {
        settings.bitField |= 8;
        settings.suffixBytes = suffixBytes;
    }

    static void access$5200(FadeSettings settings, zzdb prefixBytes) {
        settings.bitField |= 2;
        settings.prefixBytes = prefixBytes;
    }

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // Selects by i - 1: i of 1 gives the byte 1, 3 the field table, 4 a new empty instance, 5
        // a new builder and 6 the shared default; any other value gives null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
            case 3:
                return new FadeSettings();
            case 4:
                return new FadeSettingsBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
