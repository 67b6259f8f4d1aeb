/*
 * Drops sizes that SizeComparator ranks below 320x240, but only when the MinimumSizeWorkaround is
 * registered and enabled; otherwise the input array is returned as it is.
 */
package app;

import android.util.Size;

import java.util.ArrayList;
import java.util.Comparator;

public final class SizeFilter {
    private static final Comparator<Size> SIZE_COMPARATOR = new SizeComparator();
    private static final Size TARGET_SIZE = new Size(320, 240);
    private final MinimumSizeWorkaround tintModeSupport = Workarounds.get(MinimumSizeWorkaround.class);

    public final Size[] filterSizes(Size[] sizes) {
        if (this.tintModeSupport == null || !MinimumSizeWorkaround.isEnabled()) {
            return sizes;
        }
        ArrayList arrayList = new ArrayList();
        for (Size size : sizes) {
            // Sizes equal to the target under the comparator are kept, since the test is >= 0.
            if (SIZE_COMPARATOR.compare(size, TARGET_SIZE) >= 0) {
                arrayList.add(size);
            }
        }
        return (Size[]) arrayList.toArray(new Size[0]);
    }
}
