/*
 * Defines a lock-state source with a direct current-state read and callback-based property loading
 * and state updates.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockDataSource {
    LockState getCurrentState();

    void loadLockProperties(Callback<LockProperties> callback);

    void update(LockState state, Callback<LockState> callback);

    interface Callback<Type> {
        void onComplete();

        void onResult(Type type);
    }
}
