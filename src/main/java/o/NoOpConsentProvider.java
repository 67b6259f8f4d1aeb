package o;

import android.os.Bundle;

import com.prirero.android.PrireRoActivity;

/**
 * Forwards every navigation destination change, with its arguments, to the activity passed in.
 */
public final class NoOpConsentProvider implements NavigationController.DestinationChangedListener {

    private PrireRoActivity activity;

    @Override
    public final void onDestinationChanged(NavigationController controller, NavigationDestination destination,
            Bundle arguments) {
        activity.handleDestinationChanged(destination, arguments);
    }

    public NoOpConsentProvider(PrireRoActivity prireRoActivity) {
        activity = prireRoActivity;
    }
}
