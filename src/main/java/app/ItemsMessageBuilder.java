/*
 * Builds an ItemsMessage starting from its shared default. Each setter first runs zzo when the zzb
 * flag is set, then writes through ItemsMessage's access methods and returns this for chaining.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ItemsMessageBuilder extends zzdw implements zzfm {
    private ItemsMessageBuilder() {
        super(ItemsMessage.DEFAULT_INSTANCE);
    }

    public final ItemsMessageBuilder setItems(ItemBuilder itemBuilder) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        // The item builder is finished with zzj, and its result is cast to Item before being
        // stored.
        ItemsMessage.access$5100((ItemsMessage) this.zza, (Item) itemBuilder.zzj());
        return this;
    }

    public final ItemsMessageBuilder setPrefixBytes(zzdb zzdb) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        ItemsMessage.access$5200((ItemsMessage) this.zza, zzdb);
        return this;
    }

    ItemsMessageBuilder(byte b) {
        super(ItemsMessage.DEFAULT_INSTANCE);
    }
}
