/*
 * Final subclass of zzdw implementing zzfm; both constructors pass BarcodeDescriptorMessage.zza to
 * the superclass and do nothing else.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeDescriptor extends zzdw implements zzfm {
  private BarcodeDescriptor() {
    super(BarcodeDescriptorMessage.zza);
  }

  BarcodeDescriptor(byte b) {
    super(BarcodeDescriptorMessage.zza);
  }
}
