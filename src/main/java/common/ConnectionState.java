package common;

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
}
