/*
 * Static helpers for device facts, soft-keyboard control, screen metrics and the locale's
 * language. Display metrics and density are read once from the application's resources when the
 * class loads. Locale data is cached lazily in static fields that getLocale, getLanguage,
 * getMappedLanguage and getRawLanguage all fill and read, and these stay fixed until clearCaches
 * resets them. Keyboard helpers return quietly on null arguments, and showKeyboard falls back to
 * the delayed variant when the input method is not active for the view.
 */
package o;

import common.PrireRoApplication;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public final class DeviceUtils {

    /**
     * Captured once at class load; any later change to PrireRoApplication.instance is not seen
     * here.
     */
    private static final PrireRoApplication app = PrireRoApplication.instance;
    /**
     * Copied once from displayMetrics, so scaleByDensity keeps the load-time density even after a
     * configuration change.
     */
    private static final float density;
    private static final DisplayMetrics displayMetrics;

    /**
     * languageCache is always filled from mappedLanguage, so once both are set they hold the same
     * string.
     */
    private static String mappedLanguage, languageCache;

    /**
     * Filled from Locale.getDefault() by whichever getter runs first; a later change of the
     * default locale is ignored until clearCaches.
     */
    private static Locale cachedLocale;

    static {
        // Runs on first use of the class, so PrireRoApplication.instance must already be set by then.
        displayMetrics = app.getApplicationContext().getResources().getDisplayMetrics();
        density = displayMetrics.density;
    }

    /**
     * Scales by the load-time density of the application metrics, for example 16 dp at density 2.0
     * gives 32.0 px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Both checks must pass: at least one camera id from CameraManager, and only then the package
     * manager's camera feature flag.
     */
    public static boolean hasCamera(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (getCameraCount(context) > 0) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        } else {
            return false;
        }
    }

    /**
     * A CameraAccessException counts as zero cameras, which makes hasCamera return false rather
     * than throw.
     */
    private static int getCameraCount(Context context) {
        CameraManager cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (CameraAccessException e) {
            return 0;
        }
    }

    /**
     * Shows the keyboard at once when the input method already treats v as active, otherwise
     * retries after a delay.
     */
    public static void showKeyboard(Context context, View v) {
        if (context == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive(v)) {
            imm.showSoftInput(v, 0x2);
        } else {
            showKeyboardDelayed(context, v);
        }
    }

    /**
     * Shows the keyboard for the given view after a 500ms delay.
     *
     * @param context used to get the InputMethodManager
     * @param v the view that receives the input
     */
    public static void showKeyboardDelayed(Context context, View v) {
        if (context == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The lambda captures imm and v, and runs on the view's message queue 500 ms later.
        v.postDelayed(() -> imm.showSoftInput(v, 0x2), 500);
    }

    /**
     * Hides the keyboard for the window that v belongs to, using its window token.
     */
    public static void hideKeyboard(Context context, View v) {
        if (context == null || v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * These checks compare the running SDK level with the named release code and are true on that
     * release and every later one.
     */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Levels from Lollipop through P map to fixed names, for example SDK level O_MR1 gives 8.1;
     * any other level returns Build.VERSION.RELEASE as reported by the device.
     */
    public static String getAndroidVersionName() {
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
                return "5.0";
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                return "5.1";
            case Build.VERSION_CODES.M:
                return "6.0";
            case Build.VERSION_CODES.N:
                return "7.0";
            case Build.VERSION_CODES.N_MR1:
                return "7.1";
            case Build.VERSION_CODES.O:
                return "8.0";
            case Build.VERSION_CODES.O_MR1:
                return "8.1";
            case Build.VERSION_CODES.P:
                return "9.0";
            default:
                return Build.VERSION.RELEASE;
        }
    }

    /**
     * Returns false below Marshmallow or when no FingerprintManager service is returned, without
     * querying hardware.
     */
    public static boolean hasFingerprintSensor(Context context) throws SecurityException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager)context.getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null) {
                return fingerprintManager.isHardwareDetected();
            }
        }
        return false;
    }


    /**
     * Lowercases with the default locale before matching, so for example IW becomes iw and then
     * he; codes with no mapping come back lowercased.
     */
    private static String normalizeLanguageCode(final String langCode) {
        String lcLangCode = langCode.toLowerCase().intern();
        switch (lcLangCode) {
            // maps legacy language codes to their current ones
            case "iw": return "he";
            case "in": return "id";
            case "ji": return "yi";
            default: return lcLangCode;
        }
    }

    /**
     * Get current locale, cached after the first call.
     *
     * @return Locale
     */
    public static Locale getLocale() {
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale;
    }

    /**
     * Yields the same value as getMappedLanguage, computing it through the same cached fields when
     * languageCache is still empty.
     */
    public static String getLanguage() {
        if (languageCache == null) {
            if (mappedLanguage == null) {
                if (cachedLocale == null) {
                    cachedLocale = Locale.getDefault();
                }
                mappedLanguage = normalizeLanguageCode(cachedLocale.getLanguage());
            }
            languageCache = mappedLanguage;
        }
        return languageCache;
    }

    /**
     * Language of the current locale, with legacy codes mapped to their current ones.
     *
     * @return mapped language code.
     */
    public static String getMappedLanguage() {
        if (mappedLanguage == null) {
            if (cachedLocale == null) {
                cachedLocale = Locale.getDefault();
            }
            mappedLanguage = normalizeLanguageCode(cachedLocale.getLanguage());
        }
        return mappedLanguage;
    }

    /**
     * Resets the three locale caches so the next getter re-reads Locale.getDefault(); display
     * metrics and density are not refreshed.
     */
    public static void clearCaches() {
        mappedLanguage = null;
        cachedLocale = null;
        languageCache = null;
    }

    /**
     * Language of the current locale.
     *
     * @return unmapped language code.
     */
    public static String getRawLanguage() {
        // Shares cachedLocale with the other getters but skips normalization, so a legacy code
        // such as iw is returned unchanged.
        if (cachedLocale == null) {
            cachedLocale = Locale.getDefault();
        }
        return cachedLocale.getLanguage();
    }

    /**
     * Plain multiplication by the load-time density, for example 10 at density 3.0 gives 30.0.
     */
    public static float scaleByDensity(float value) {
        return (value * density);
    }

    /**
     * Fills a fresh DisplayMetrics from the activity's display on each call instead of using the
     * cached field, so the width follows the current orientation.
     */
    public static int getScreenWidth(final Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Reads the application's current configuration on every call and returns a boxed Boolean.
     */
    public static Boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == app.getResources().getConfiguration().orientation;
    }

    /**
     * The mask limits the change to FLAG_SECURE, leaving other window flags as they were; a null
     * activity does nothing.
     */
    public static void setSecureFlag(final Activity activity) {
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Programmatically hides the keyboard
     * */
    public static void hideKeyboard(final Activity activity) {
        // Does nothing unless some view in the activity has focus, since the token comes from the
        // focused view.
        if (activity != null && activity.getCurrentFocus() != null) {
            View currentFocus = activity.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * @return - android
     */
    public static String getPlatformName() {
        return "android";
    }

}
