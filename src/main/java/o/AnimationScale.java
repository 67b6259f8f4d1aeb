/*
 * Returns the animator duration scale from system settings, defaulting to 1.0 when the key is
 * absent or the API level is below 16.
 */
package o;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimationScale {
    public static float getAnimatorDurationScale(ContentResolver contentResolver) {
        if (Build.VERSION.SDK_INT >= 17) {
            return Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0F);
        }
        if (Build.VERSION.SDK_INT == 16) {
            return Settings.System.getFloat(contentResolver, "animator_duration_scale", 1.0F);
        }
        return 1.0F;
    }
}
