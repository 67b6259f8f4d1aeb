/*
 * Tracks whether the device has an active network and tells a listener only when that changes.
 * register takes a first reading and subscribes to connectivity broadcasts. Each broadcast rereads
 * the state and compares it with the stored value. unregister drops the subscription. The
 * registered flag makes repeated register or unregister calls do nothing.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateMonitor implements ConnectivityObserver {

    private final Context appContext;
    final ConnectivityObserver.Listener listener;
    /**
     * Last reading. It is shared between register and the receiver.
     */
    boolean connected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Keeps the previous value so only a real change is reported. For example, false then
            // true calls onConnectivityChanged(true), while true then true calls nothing.
            boolean isConnected = connected;
            connected = isConnected(context);
            if (isConnected != connected) {
                listener.onConnectivityChanged(connected);
            }
        }
    };

    public NetworkStateMonitor(Context context, ConnectivityObserver.Listener listener) {
        // Uses the application context for registration and state reads so the monitor doesn't
        // hold the caller's context.
        this.appContext = context.getApplicationContext();
        this.listener = listener;
    }

    static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service throws instead of being read as disconnected.
        if (connectivityManager == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            NetworkInfo net;
            try {
                net = connectivityManager.getActiveNetworkInfo();
            } catch (RuntimeException e) {
                // Treat the network as connected when its state can't be read.
                return true;
            }
            // With no active network (null), the device counts as disconnected.
            return net != null && net.isConnected();
        }
    }

    @Override
    public final void register() {
        if (!registered) {
            // Takes the reading before subscribing, so the first broadcast is compared with the
            // current state rather than the default false.
            connected = isConnected(appContext);
            try {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                appContext.registerReceiver(receiver, filter);
                // Set only after registerReceiver succeeds. After a SecurityException it stays
                // false, so unregister does nothing and a later register tries again.
                registered = true;
            } catch (SecurityException ignored) {
            }
        }
    }

    @Override
    public final void unregister() {
        if (registered) {
            appContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public final void onReady() {}
}
