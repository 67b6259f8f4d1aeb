/*
 * Takes a one-time snapshot of app and device facts when it is constructed. It records the app's
 * version name and code, whether the NFC and telephony system features are present, and the
 * default display's metrics. A value that cannot be read stays null rather than making the
 * constructor fail. A static helper separately reports whether the default Bluetooth adapter is
 * on.
 */
package o;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceInfo {

    final Context context;
    final Boolean hasNfc;
    final Boolean hasTelephony;
    public final String appVersionName;
    public final Integer appVersionCode;
    final DisplayMetrics displayMetrics;

    public DeviceInfo(Context context) {
        Integer versionCode;
        String versionName = null;
        this.context = context;
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, both version fields stay null and the error is
            // logged.
            ErrorLogger.logError();
            versionCode = null;
        }

        appVersionName = versionName;
        appVersionCode = versionCode;

        Method hasSystemFeatureMethod = null;
        // hasSystemFeature is looked up and called by reflection. If the method is missing, both
        // flags stay null. If only the telephony call fails, NFC keeps the value it already
        // received.
        try { hasSystemFeatureMethod = pm.getClass().getMethod("hasSystemFeature", String.class); } catch (NoSuchMethodException e) {}

        Boolean hasNfc = null;
        Boolean hasTelephony = null;

        if (hasSystemFeatureMethod != null) {
            try {
                hasNfc = (Boolean) hasSystemFeatureMethod.invoke(pm, "android.hardware.nfc");
                hasTelephony = (Boolean) hasSystemFeatureMethod.invoke(pm, "android.hardware.telephony");
            } catch (InvocationTargetException e) { ErrorLogger.logError(); }
            catch (IllegalAccessException e) { ErrorLogger.logError(); }
        }
        this.hasNfc = hasNfc;
        this.hasTelephony = hasTelephony;

        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    public static Boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Gives null, not false, when there is no adapter, when access is refused or when the
            // class is unavailable, so callers can tell unknown from off.
            return adapter != null ? adapter.isEnabled() : null;
        } catch (SecurityException | NoClassDefFoundError ignored) {}
        return null;
    }
}
