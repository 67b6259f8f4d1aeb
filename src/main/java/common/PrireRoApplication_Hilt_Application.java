package common;

import android.app.Application;

/**
 * Base of {@link PrireRoApplication}. The name is the one Hilt generates for an
 * {@code @HiltAndroidApp} class; Hilt itself is not used, so this is a plain Application.
 */
public abstract class PrireRoApplication_Hilt_Application extends Application {
}
