/*
 * Registers itself with the measurement SDK on construction and forwards allowed events to the
 * analytics listener, each wrapped as a bundle.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class MeasurementEventListener implements AppMeasurementSdk.OnEventListener {
    private AnalyticsConnector.Listener listener;

    public MeasurementEventListener(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.Listener eventListener) {
        this.listener = eventListener;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // Events are dropped when the origin is null, when the origin is "crash", or when
        // EventNameFilter rejects the event name.
        if (str != null && !str.equals("crash") && EventNameFilter.isAllowed(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            // The bundle carries the event name, its millisecond timestamp and the original params
            // under fixed keys, and is sent as message type 3.
            this.listener.onMessage(3, bundle2);
        }
    }
}
