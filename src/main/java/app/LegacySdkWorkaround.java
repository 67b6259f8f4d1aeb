/*
 * Workaround whose check is true on Android API level 23 or lower.
 */
package app;

import android.os.Build;

public class LegacySdkWorkaround implements Workaround {

    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT <= 23;
    }
}
