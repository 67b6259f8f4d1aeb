/*
 * Builder tied to ImageInfo.DEFAULT_INSTANCE, handed to the zzdw superclass.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ImageInfoBuilder extends zzdw implements zzfm  {
    private ImageInfoBuilder() {
        super(ImageInfo.DEFAULT_INSTANCE);
    }

    /**
     * The byte argument is ignored and only gives this constructor a different signature from the
     * private one.
     */
    ImageInfoBuilder(byte marker) {
        super(ImageInfo.DEFAULT_INSTANCE);
    }
}
