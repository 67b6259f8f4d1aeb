/*
 * Immutable-style value holding job constraints: network type, charging, idle, battery and storage
 * flags, plus content-URI triggers and their update and max delays. Instances come from the
 * Builder, which carries only network type, triggers and delays, or from the copy constructor, and
 * equals and hashCode compare every field so specs can be used as keys.
 */
package o;

import android.os.Build;

import androidx.work.NetworkType;

public final class ConstraintSpec {
    /**
     * Built from an untouched Builder, so it holds NOT_REQUIRED networking, all flags false and,
     * on API 24 and up, an empty trigger set with -1 delays.
     */
    public static final ConstraintSpec defaultInstance;
    public NetworkType networkType = NetworkType.NOT_REQUIRED;
    public boolean charging = false;
    public boolean deviceIdle = false;
    public boolean batteryNotLow = false;
    public boolean storageNotLow = false;
    /**
     * A value of -1 marks a delay that has not been set.
     */
    public long contentUpdateDelay = -1;
    public long contentMaxDelay = -1;
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();

    /**
     * Only network type, triggers and delays can be set here; the boolean flags have no Builder
     * fields and are always false in the result.
     */
    public static final class Builder {
        long contentMaxDelay = -1;
        ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
        long contentUpdateDelay = -1;
        NetworkType networkType = NetworkType.NOT_REQUIRED;

        public final Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        public final ConstraintSpec build() {
            return new ConstraintSpec(this);
        }
    }

    static {
        Builder builder = new Builder();
        defaultInstance = new ConstraintSpec(builder);
    }

    /**
     * The four flags are forced to false whatever the builder holds.
     */
    ConstraintSpec(Builder builder) {
        this.charging = false;
        this.deviceIdle = false;
        this.networkType = builder.networkType;
        this.batteryNotLow = false;
        this.storageNotLow = false;
        // Below API 24 the content trigger fields keep their field initializers: a new empty
        // ContentUriTriggers and -1 for both delays.
        if (Build.VERSION.SDK_INT >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentUpdateDelay = builder.contentUpdateDelay;
            this.contentMaxDelay = builder.contentMaxDelay;
        }
    }

    public ConstraintSpec() {
    }

    /**
     * The same ContentUriTriggers reference is assigned, so both specs share one trigger object.
     */
    public ConstraintSpec(ConstraintSpec constraintSpec) {
        this.charging = constraintSpec.charging;
        this.deviceIdle = constraintSpec.deviceIdle;
        this.networkType = constraintSpec.networkType;
        this.batteryNotLow = constraintSpec.batteryNotLow;
        this.storageNotLow = constraintSpec.storageNotLow;
        this.contentUriTriggers = constraintSpec.contentUriTriggers;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ConstraintSpec constraintSpec = (ConstraintSpec) obj;
        // Any single mismatched flag, delay or network type returns false before the trigger sets
        // are compared.
        if (this.charging != constraintSpec.charging || this.deviceIdle != constraintSpec.deviceIdle || this.batteryNotLow != constraintSpec.batteryNotLow || this.storageNotLow != constraintSpec.storageNotLow || this.contentUpdateDelay != constraintSpec.contentUpdateDelay || this.contentMaxDelay != constraintSpec.contentMaxDelay || this.networkType != constraintSpec.networkType) {
            return false;
        }
        return this.contentUriTriggers.equals(constraintSpec.contentUriTriggers);
    }

    /**
     * Combines fields with the usual 31 multiplier; each long is folded by XOR of its high and low
     * halves, so a delay of -1 gives (int)(0xFFFFFFFF00000000) = 0.
     */
    public final int hashCode() {
        int hashCode = this.networkType.hashCode();
        int i = this.charging ? 1 : 0;
        int i2 = this.deviceIdle ? 1 : 0;
        int i3 = this.batteryNotLow ? 1 : 0;
        int i4 = this.storageNotLow ? 1 : 0;
        long j = this.contentUpdateDelay;
        long j2 = this.contentMaxDelay;
        return (((((((((((((hashCode * 31) + i) * 31) + i2) * 31) + i3) * 31) + i4) * 31) + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + this.contentUriTriggers.hashCode();
    }
}
