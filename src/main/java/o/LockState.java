package o;

/**
 * The code a user set for a lock, and whether unlocking by fingerprint is on. The app lock keeps
 * it in "appLockPreferences", an event lock as JSON in the event lock's secure preferences.
 */
public class LockState {
    public String lockPassword = "";
    public boolean useFingerprint;

    public LockState() {
    }

    public LockState(String lockPassword) {
        this(lockPassword, false);
    }

    public LockState(String lockPassword, boolean useFingerprint) {
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }
}
