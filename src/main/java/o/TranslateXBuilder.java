/*
 * Builder for TranslateXMessage that starts from its default instance. Its two setters write
 * integer fields through the message's static accessors and return the builder for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class TranslateXBuilder extends zzdw implements zzfm {
    private TranslateXBuilder() {
        super(TranslateXMessage.DEFAULT_INSTANCE);
    }

    public final TranslateXBuilder setPrimaryValue(int i) {
        // Copy-on-write: make the message mutable before changing it
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        TranslateXMessage.access$5100((TranslateXMessage) this.zza, i);
        return this;
    }

    public final TranslateXBuilder write(int i) {
        // Same copy-before-write step as setPrimaryValue; the flag is cleared so later setters
        // skip the copy.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        TranslateXMessage.access$5300((TranslateXMessage) this.zza, i);
        return this;
    }

    TranslateXBuilder(byte b) {
        super(TranslateXMessage.DEFAULT_INSTANCE);
    }
}
