/*
 * Reports whether the running device is Samsung-branded with one of a fixed set of hardware names.
 * The brand is compared case-insensitively, and the hardware value is lowercased before the set
 * lookup.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SamsungHardware implements DeviceQuirk {
    private static final Set<String> KNOWN_HARDWARE;


    public SamsungHardware() {
    }

    public static boolean isAffectedDevice() {
        return "SAMSUNG".equalsIgnoreCase(Build.BRAND) && KNOWN_HARDWARE.contains(Build.HARDWARE.toLowerCase());
    }

    static {

        // Lowercase entries, matching the toLowerCase() applied to Build.HARDWARE.
        String[] hardware = new String[]{"samsungexynos7570", "samsungexynos7870", "qcom"};

        KNOWN_HARDWARE = new HashSet<>(Arrays.asList(hardware));
    }
}
