/*
 * Builds a list of device quirks once, when the class is first loaded, and serves lookups by quirk
 * type from it. Each quirk is added only if its own applies() check passes at that moment. The
 * exception is the brand-model quirk, whose check is written inline against Build.BRAND and
 * Build.MODEL. get() delegates to the QuirkList built from that list.
 */
package o;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class ProviderRegistry {
    private static final ConfigHolder.QuirkList REGISTRY;

    public static <T extends DeviceQuirk> T get(Class<T> cls) {
        return REGISTRY.get(cls);
    }

    static {
        List<DeviceQuirk> arrayList = new ArrayList();
        if (FirstQuirk.applies()) {
            arrayList.add(new FirstQuirk());
        }
        if (SecondQuirk.applies()) {
            arrayList.add(new SecondQuirk());
        }
        if (ThirdQuirk.applies()) {
            arrayList.add(new ThirdQuirk());
        }
        if (FourthQuirk.applies()) {
            arrayList.add(new FourthQuirk());
        }
        if (FifthQuirk.applies()) {
            arrayList.add(new FifthQuirk());
        }
        if (SixthQuirk.applies()) {
            arrayList.add(new SixthQuirk());
        }
        if (SeventhQuirk.applies()) {
            arrayList.add(new SeventhQuirk());
        }
        if (EighthQuirk.applies()) {
            arrayList.add(new EighthQuirk());
        }
        // Only registered on the listed brand and model combinations
        boolean isAffectedDevice = true;
        // Both comparisons ignore case. The device counts as affected when it matches either of
        // the two brand and model pairs.
        boolean isPositivoTwist2Pro = "positivo".equalsIgnoreCase(Build.BRAND) && "twist 2 pro".equalsIgnoreCase(Build.MODEL);
        if (!isPositivoTwist2Pro) {
            if (!("itel".equalsIgnoreCase(Build.BRAND) && "itel w6004".equalsIgnoreCase(Build.MODEL))) {
                isAffectedDevice = false;
            }
        }
        if (isAffectedDevice) {
            arrayList.add(new BrandQuirks.BrandModelQuirk());
        }
        if (TenthQuirk.applies()) {
            arrayList.add(new TenthQuirk());
        }
        if (EleventhQuirk.applies()) {
            arrayList.add(new EleventhQuirk());
        }
        // The registry is static final and built once, so device properties are not re-checked
        // after loading.
        REGISTRY = new ConfigHolder.QuirkList(arrayList);
    }
}
