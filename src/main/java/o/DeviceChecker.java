/*
 * Reports whether the running device's build name matches one of two fixed device names.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class DeviceChecker implements DeviceQuirk {
    private static final Set<String> DEVICES;

    static {
        String[] strArr = new String[2];
        strArr[0] = "heroqltevzw";
        strArr[1] = "heroqltetmo";
        DEVICES = new HashSet<>(Arrays.asList(strArr));
    }

    public static boolean isProblemDevice() {
        // Lowercasing with Locale.US keeps the match independent of the user's locale, so it lines
        // up with the lowercase stored names.
        return DEVICES.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
