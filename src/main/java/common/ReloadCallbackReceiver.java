package common;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

/** A reload receiver that calls {@link #onReloadTriggered()} for every reload broadcast it gets. */
public abstract class ReloadCallbackReceiver extends BaseAppReloadReceiver {

    @Override
    public void handleReloadIntent(Intent intent) {
        onReloadTriggered();
    }

    public abstract void onReloadTriggered();
}
