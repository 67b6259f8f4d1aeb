/*
 * Builds a FastScrollerProto, starting from FastScrollerProto.DEFAULT_INSTANCE, by adding or
 * replacing a zzdb value on the message held in zza. Before each change, a set zzb flag triggers
 * one zzo() call and is then cleared, so later changes skip that call.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FastScrollerBuilder extends zzdw implements zzfm {
  private FastScrollerBuilder() {
    super(FastScrollerProto.DEFAULT_INSTANCE);
  }

  public final FastScrollerBuilder addValue(zzdb value) {
    if (zzb) {
      zzo();
      zzb = false;
    }
    FastScrollerProto.addValue((FastScrollerProto) zza, value);
    return this;
  }

  public final FastScrollerBuilder setValue(zzdb value) {
    if (zzb) {
      zzo();
      zzb = false;
    }
    FastScrollerProto.setValue((FastScrollerProto) zza, value);
    return this;
  }

  FastScrollerBuilder(byte b) {
    super(FastScrollerProto.DEFAULT_INSTANCE);
  }
}
