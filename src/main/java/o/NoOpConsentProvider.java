/*
 * Forwards each destination change reported by a NavController to the activity given at
 * construction, passing on the destination and its possibly null arguments.
 */
package o;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.prirero.android.PrireRoActivity;

public final class NoOpConsentProvider implements NavController.OnDestinationChangedListener {

    private PrireRoActivity activity;

    @Override
    public final void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
            @Nullable Bundle arguments) {
        activity.handleDestinationChanged(destination, arguments);
    }

    public NoOpConsentProvider(PrireRoActivity prireRoActivity) {
        activity = prireRoActivity;
    }
}
