/*
 * Wraps a ValueProvider so that its get() runs at most once per instance, and every later caller
 * on any thread receives that first result.
 */
package o;

public final class CachingProvider<T> implements ValueProvider<T>
{
    /**
     * A private sentinel distinct from any real value, so a delegate result of null is cached too
     * and does not trigger another call.
     */
    private static final Object UNINITIALIZED;
    private volatile ValueProvider<T> delegate;
    /**
     * Volatile so that a value written under the lock is seen by threads taking the unsynchronized
     * fast path.
     */
    private volatile Object value;
    
    static {
        UNINITIALIZED = new Object();
    }
    
    public CachingProvider(final ValueProvider<T> delegate) {
        this.value = CachingProvider.UNINITIALIZED;
        this.delegate = delegate;
    }
    
    // Computes the value once with double-checked locking, then releases the delegate.
    @Override
    public final T get() {
        final Object value = this.value;
        final Object uninitialized = CachingProvider.UNINITIALIZED;
        Object result = value;
        if (value == uninitialized) {
            synchronized (this) {
                result = this.value;
                // Re-read under the lock because another thread may have stored the value after
                // the first check.
                if (result == uninitialized) {
                    result = this.delegate.get();
                    this.value = result;
                    this.delegate = null;
                }
            }
        }
        return (T)result;
    }
}
