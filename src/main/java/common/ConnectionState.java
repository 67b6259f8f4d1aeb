package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection state analytics events record (online/offline). The connectivity monitor sets it
 * whenever the network state changes; until then the app counts as connected.
 */
public final class ConnectionState {

    private static volatile boolean connected = true;

    private ConnectionState() {
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    /** The active network's name (its extra info, such as the Wi-Fi name, else its type name); "" without one. */
    public static String getNetworkName() {
        ConnectivityManager manager = (ConnectivityManager) PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        String extra = info.getExtraInfo();
        return extra != null ? extra : info.getTypeName();
    }
}
