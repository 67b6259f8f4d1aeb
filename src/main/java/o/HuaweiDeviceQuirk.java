/*
 * Detects two device models of one brand by comparing Build.BRAND and Build.MODEL without regard
 * to case. The quirk applies only to the MATCHING target.
 */
package o;

import android.os.Build;

public class HuaweiDeviceQuirk implements DeviceQuirk
{
    @Override
    public final boolean appliesTo(final QuirkTarget target) {
        return target == QuirkTarget.MATCHING;
    }
    
    /**
     * True when the brand matches and the model is either listed model.
     */
    public static boolean isAffectedDevice() {
        final boolean b = "Huawei".equalsIgnoreCase(Build.BRAND) && "HMA-L29".equalsIgnoreCase(Build.MODEL);
        final boolean b2 = b || ("Huawei".equalsIgnoreCase(Build.BRAND) && "LYA-AL00".equalsIgnoreCase(Build.MODEL));
        return b2;
    }
}
