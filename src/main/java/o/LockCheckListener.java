package o;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

/**
 * Asks the lock helper to show the lock screen when the lock is active and its time has run out.
 */
public final class LockCheckListener implements LockEvents.Listener {

    private AppLockHelper lockHelper;
    private FragmentManager fragmentManager;

    public LockCheckListener(AppLockHelper helper, FragmentManager manager) {
        this.lockHelper = helper;
        this.fragmentManager = manager;
    }

    @Override public final void onLockCheck(LockProperties properties) {
        // Both the helper's enabled flag and the static availability check must hold. Otherwise
        // nothing is sent.
        if (lockHelper.isLockEnabled() && AppLockHelper.isLockAvailable()) {
            long startTimeInMillis = LongPreferences.getLong("appLockTime");
            // no stored time, or it exceeds the expiration time given in minutes
            if (startTimeInMillis == -1L
                    || startTimeInMillis > lockHelper.getLockProperties().getExpirationTime() * 60000) {
                lockHelper.sendCommand(LockCommand.SHOW_LOCK, fragmentManager);
            }
        }
    }
}
