/*
 * Wraps a camera2 output configuration behind the Impl interface, choosing an implementation by
 * the running Android API level so callers use one type on every release. Every accessor, equals
 * and hashCode delegate to the chosen impl.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class OutputConfigurationWrapper {
    /**
     * Chosen once at construction and never replaced.
     */
    private final Impl impl;

    interface Impl {
        String getPhysicalCameraId();

        Surface getSurface();

        Object getUserTag();

        void setPhysicalCameraId(String str);
    }

    /**
     * API 28 and up, 26 to 27, 24 to 25 and below 24 each get their own implementation for the
     * surface.
     */
    public OutputConfigurationWrapper(Surface surface) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new OutputConfigurationApi28Impl(surface);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new OutputConfigurationApi26Impl(surface);
        } else if (Build.VERSION.SDK_INT >= 24) {
            this.impl = new OutputConfigurationApi24Impl(surface);
        } else {
            this.impl = new OutputConfigurationBaseImpl(surface);
        }
    }

    private OutputConfigurationWrapper(Impl impl2) {
        this.impl = impl2;
    }

    /**
     * Returns null for null input and always below API 24, where OutputConfiguration does not
     * exist; otherwise wraps the platform object in the impl for this API level.
     */
    public static OutputConfigurationWrapper wrap(Object obj) {
        if (obj == null) {
            return null;
        }
        OutputConfigurationApi24Impl impl2;
        if (Build.VERSION.SDK_INT >= 28) {
            impl2 = OutputConfigurationApi28Impl.wrapApi28((OutputConfiguration) obj);
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl2 = OutputConfigurationApi26Impl.wrapApi26((OutputConfiguration) obj);
        } else if (Build.VERSION.SDK_INT >= 24) {
            impl2 = OutputConfigurationApi24Impl.wrapApi24((OutputConfiguration) obj);
        } else {
            impl2 = null;
        }
        if (impl2 == null) {
            return null;
        }
        return new OutputConfigurationWrapper(impl2);
    }

    public final String getPhysicalCameraId() {
        return this.impl.getPhysicalCameraId();
    }

    public final void setPhysicalCameraId(String str) {
        this.impl.setPhysicalCameraId(str);
    }

    public final Surface getSurface() {
        return this.impl.getSurface();
    }

    /**
     * Two wrappers are equal exactly when their impls are equal, matching hashCode below.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigurationWrapper)) {
            return false;
        }
        return this.impl.equals(((OutputConfigurationWrapper) obj).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    public final Object getUserTag() {
        return this.impl.getUserTag();
    }
}
