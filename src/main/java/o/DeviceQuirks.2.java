package o;

import android.os.Build;

public class DeviceQuirks implements DeviceWorkaround {
    public static boolean isSonyG3125() {
        // Matches brand and model without regard to case. Every other device returns false.
        return "Sony".equalsIgnoreCase(Build.BRAND) && "G3125".equalsIgnoreCase(Build.MODEL);
    }
}
