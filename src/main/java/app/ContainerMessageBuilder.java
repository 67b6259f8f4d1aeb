/*
 * Builder for ContainerMessage whose one setter hands the layout built by a LayoutMessageBuilder
 * to the container under construction.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ContainerMessageBuilder extends zzdw implements zzfm {
    private ContainerMessageBuilder() {
        super(ContainerMessage.DEFAULT_INSTANCE);
    }

    ContainerMessageBuilder(byte b) {
        super(ContainerMessage.DEFAULT_INSTANCE);
    }

    public final ContainerMessageBuilder setLayout(LayoutMessageBuilder builder) {
        // The zzb flag is checked and cleared around zzo(), so that call runs at most once before
        // writes until the flag is set again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ContainerMessage.access$5100((ContainerMessage) this.zza, (LayoutMessage) builder.zzj());
        return this;
    }
}
