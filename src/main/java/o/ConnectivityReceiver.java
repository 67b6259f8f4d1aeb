/*
 * Reacts to connectivity-change broadcasts, while a session exists, by running a background check
 * of the active network. The check compares the result with the instance's connected flag, keeps
 * the network name in a static field shared by all instances, updates ConnectionState on a change
 * and logs it. Listener callbacks report a new name during the check and, after it, a name change
 * or a regained connection.
 */
package o;

import common.ConnectionState;
import common.PrireRoApplication;
import common.ServiceLocator;
import shared.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Last seen network name, shared by all instances; it is not cleared on disconnect, so the
     * loss log names the previous network.
     */
    public static String connectedName = "";
    /**
     * Starts from ConnectionState.isConnected() and is overwritten by each check.
     */
    public boolean connected;
    Listener listener;

    static {
        // Makes sure the application class is initialized first.
        PrireRoApplication app = PrireRoApplication.instance;
    }

    public static class Listener {
        public void onNetworkName(String str) {
        }

        public void onNetworkLost() {
        }
    }

    static void notifyConnected() {
    }

    static void notifyDisconnected() {
    }

    public ConnectivityReceiver(Listener listener) {
        this.connected = ConnectionState.isConnected();
        this.listener = listener;
    }

    public final void onReceive(Context context, Intent intent) {
        // Acts only on the connectivity-change action, matched case-insensitively, and only while
        // the event mapper holds a session; other broadcasts are dropped.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") && ServiceLocator.eventMapper().getSession() != null) {
            new ConnectivityCheckTask().execute();
        }
    }

    static boolean isNetworkConnected() {
        // A null active network counts as disconnected, while a connecting network already counts
        // as connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) PrireRoApplication.instance.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private final class ConnectivityCheckTask extends VoidAsyncTask {
        private boolean connectionChanged;
        private boolean nameChanged;

        private ConnectivityCheckTask() {
            this.nameChanged = false;
            this.connectionChanged = false;
        }

        @Override
        public final void doInBackground() {
            // Previous state, used to detect a transition: false before and true now sets
            // connectionChanged and stores true in ConnectionState.
            boolean wasConnected = ConnectivityReceiver.this.connected;
            ConnectivityReceiver.this.connected = ConnectivityReceiver.isNetworkConnected();
            if (ConnectivityReceiver.this.connected) {
                String networkName = ConnectionState.getNetworkName();
                // Fires onNetworkName only when the name differs from the stored one, so
                // reconnecting to the same network sends no name callback.
                if (!ConnectivityReceiver.connectedName.equals(networkName)) {
                    ConnectivityReceiver.connectedName = networkName;
                    this.nameChanged = true;
                    if (ConnectivityReceiver.this.listener != null) {
                        ConnectivityReceiver.this.listener.onNetworkName(networkName);
                    }
                }
            }
            if (wasConnected != ConnectivityReceiver.this.connected) {
                if (ConnectivityReceiver.this.connected) {
                    this.connectionChanged = true;
                    ConnectivityReceiver.notifyConnected();
                } else {
                    ConnectivityReceiver.notifyDisconnected();
                }
                ConnectionState.setConnected(ConnectivityReceiver.this.connected);
            }
            Logger.log("ConnectivityChangedReceiver", (ConnectivityReceiver.this.connected ? "Obtained" : "Lost") + " connection to " + ConnectivityReceiver.connectedName);
        }

        @Override
        public final void onSuccess() {
            // After the check, one onNetworkLost call covers either a new name or a regained
            // connection; losing the connection alone calls nothing.
            if ((this.nameChanged || this.connectionChanged) && ConnectivityReceiver.this.listener != null) {
                ConnectivityReceiver.this.listener.onNetworkLost();
            }
        }
    }
}
