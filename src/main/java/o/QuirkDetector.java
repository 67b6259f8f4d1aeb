package o;

import android.os.Build;

public final class QuirkDetector implements QuirkSource {

    /** Whether the running device is one of the known devices that need a workaround. */
    public static boolean isKnownQuirkDevice() {
        // Brand and model are compared case-insensitively and must match as a pair. A listed model
        // under another brand does not count.
        boolean d1 = ("motorola".equalsIgnoreCase(Build.BRAND) &&
                "MotoG3".equalsIgnoreCase(Build.MODEL));
        boolean d2 = ("samsung".equalsIgnoreCase(Build.BRAND) &&
                "SM-G532F".equalsIgnoreCase(Build.MODEL));
        boolean d3 = ("samsung".equalsIgnoreCase(Build.BRAND) &&
                "SM-J700F".equalsIgnoreCase(Build.MODEL));
        return d1 || d2 || d3;
    }
}
