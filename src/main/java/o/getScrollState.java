/*
 * Builder for getOnFlingListener messages on the zzdw base. Each setter first calls zzo and clears
 * zzb when zzb is set, so that step runs once until zzb is set again. It then stores the built
 * argument and returns this for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class getScrollState extends zzdw<getOnFlingListener, getScrollState> implements zzfm {
	private getScrollState() {
		super(getOnFlingListener.zza);
	}

	public final getScrollState AudioAttributesCompatParcelizer(hasFixedSize fixedSize) {
		if (this.zzb) {
			this.zzo();
			this.zzb = false;
		}

		// zzj's result is cast, so a result of another type fails with ClassCastException.
		getOnFlingListener.access$5200((getOnFlingListener) this.zza, (initFastScroller) fixedSize.zzj());
		return this;
	}

	public final getScrollState IconCompatParcelizer(initAdapterManager adapterManager) {
		if (this.zzb) {
			this.zzo();
			this.zzb = false;
		}

		getOnFlingListener.access$5100((getOnFlingListener) this.zza, (hasPendingAdapterUpdates) adapterManager.zzj());
		return this;
	}

	getScrollState(byte ignored) {
		super(getOnFlingListener.zza);
	}
}
