/*
 * Builder tied to ApplicationInfo.DEFAULT_INSTANCE, handed to the zzdw superclass.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ApplicationInfoBuilder extends zzdw implements zzfm {
    private ApplicationInfoBuilder() {
        super(ApplicationInfo.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored. Its only effect is to make this constructor distinct from the
     * private no-argument one.
     */
    ApplicationInfoBuilder(byte marker) {
        super(ApplicationInfo.DEFAULT_INSTANCE);
    }
}
