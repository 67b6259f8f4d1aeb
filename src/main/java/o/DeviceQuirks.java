/*
 * Static checks matching the running device by brand, model and platform level.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceQuirks implements DeviceQuirk, DeviceWorkaround {
    private static final List<String> models = Arrays.asList(new String[]{"NEXUS 4"});

    public static boolean isGoogleNexus4() {
        // Upper-casing with Locale.US keeps the list match locale-independent; API level 23 or
        // higher never matches.
        return "GOOGLE".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 23 && models.contains(Build.MODEL.toUpperCase(Locale.US));
    }

    public static boolean isSonyG3125() {
        return "Sony".equalsIgnoreCase(Build.BRAND) && "G3125".equalsIgnoreCase(Build.MODEL);
    }
}
