/*
 * Runs onReloadTriggered when a reload intent arrives and then marks the update done. If
 * shouldDelayUpdate is true, it issues a delay instead and does both in onDelayFinished.
 */
package o;

import android.content.Intent;

public abstract class ReloadUpdateTask extends DelayedUpdateReceiver {
    protected abstract void onReloadTriggered();

    @Override
    public void handleReloadIntent(Intent intent) {
        if (!shouldDelayUpdate()) {
            onReloadTriggered();
            markUpdateAsDone();
            return;
        }
        issueUpdateDelay();
    }

    @Override
    public void onDelayFinished() {
        onReloadTriggered();
        markUpdateAsDone();
    }
}
