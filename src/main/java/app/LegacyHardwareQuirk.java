/*
 * Detects cameras whose reported hardware level is LEGACY. isLegacyDevice reads
 * INFO_SUPPORTED_HARDWARE_LEVEL and returns false when that key is absent.
 */
package app;

import android.hardware.camera2.CameraCharacteristics;

@SuppressWarnings("checkstyle:JavadocType")
public class LegacyHardwareQuirk implements CameraQuirk {
    public static boolean isLegacyDevice(CameraCharacteristicsWrapper simpleMetadata) {
        Number number = (Integer) simpleMetadata.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // 2 is INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
        return number != null && number.intValue() == 2;
    }
}
