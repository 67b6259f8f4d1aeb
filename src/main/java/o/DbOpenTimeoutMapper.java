package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

/**
 * Converts the throwable from opening the db into a {@link SynchronizationException}
 * containing it.
 */
public final class DbOpenTimeoutMapper implements EventDatabase.Mapper {
    /**
     * Never returns; every call throws a SynchronizationException that wraps its argument.
     */
    @Override
    public final Object apply(Object te) {
        throw new SynchronizationException(
                "Timed out while trying to open db.", (Throwable) te);
    }
}
