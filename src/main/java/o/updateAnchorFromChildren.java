/*
 * Always throws a SynchronizationException about a lock timeout, with the input, cast to
 * Throwable, as its cause.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class updateAnchorFromChildren implements fixLayoutEndGap.read {
    @Override // o.fixLayoutEndGap.read
    public final Object write(Object obj) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }
}
