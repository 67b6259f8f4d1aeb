/*
 * Builder tied to ConfigInfo.DEFAULT_INSTANCE, handed to the zzdw superclass.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ConfigInfoBuilder extends zzdw implements zzfm {
    private ConfigInfoBuilder() {
        super(ConfigInfo.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored and only gives this constructor a different signature from the
     * private one.
     */
    ConfigInfoBuilder(byte marker) {
        super(ConfigInfo.DEFAULT_INSTANCE);
    }
}
