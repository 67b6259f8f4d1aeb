/*
 * Builder for AlphaMessage that starts from its default instance; the byte constructor ignores its
 * argument.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class AlphaBuilder extends zzdw implements zzfm {
    AlphaBuilder(byte b) {
        super(AlphaMessage.DEFAULT_INSTANCE);
    }

    private AlphaBuilder() {
        super(AlphaMessage.DEFAULT_INSTANCE);
    }
}
