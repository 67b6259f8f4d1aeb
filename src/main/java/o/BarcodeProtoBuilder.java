/*
 * Builder for BarcodeProto messages, started from BarcodeProto's default instance; both
 * constructors do the same thing.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoBuilder extends zzdw implements zzfm {
    private BarcodeProtoBuilder() {
        super(BarcodeProto.defaultInstance);
    }

    BarcodeProtoBuilder(byte b) {
        super(BarcodeProto.defaultInstance);
    }
}
