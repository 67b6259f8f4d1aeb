/*
 * Holds back updates for a fixed window after the last one is marked done, measured on the uptime
 * clock. issueUpdateDelay posts one empty message 0 to a lazily created DelayHandler, timed for
 * the end of that window.
 */
package o;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedUpdateReceiver extends BaseAppReloadReceiver
        implements UpdateDelayer {
    private Handler delayHandler;
    private long lastUpdateTime;

    public void issueUpdateDelay() {
        // Adds nothing while a message 0 is already queued, so repeated calls inside one window
        // never stack extra messages.
        if (!getDelayHandler().hasMessages(0))
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        this.lastUpdateTime = SystemClock.uptimeMillis();
    }

    private Handler getDelayHandler() {
        if (this.delayHandler == null)
            this.delayHandler = new DelayHandler(this);
        return this.delayHandler;
    }

    private long getEndOfDelayInterval() {
        return this.lastUpdateTime + DelayHandler.DELAY_MS;
    }

    private long getDelayFromNow() {
        long now = SystemClock.uptimeMillis();
        // If the window ends at 5000 and now is 3000, the delay is 2000. If now is 6000, max picks
        // now and the delay is 0.
        return Math.max(getEndOfDelayInterval(), now) - now;
    }
}
