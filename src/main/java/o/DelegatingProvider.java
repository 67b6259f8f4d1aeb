/*
 * Provider that forwards get to a swappable delegate, which may start as the UNINITIALIZED
 * placeholder. When a listener is added and a real delegate is already present, that listener is
 * called with it at once. Otherwise the new listener is chained onto the stored listener so that
 * all waiting listeners run together, in the order they were added.
 */
package o;

final class DelegatingProvider<T> implements Provider<T>, Delegate<T>
{
    static final Provider<Object> UNINITIALIZED;
    private static final Delegate.Listener<Object> NO_OP_LISTENER;
    /**
     * Volatile so the unlocked first check in addListener sees a delegate written by another
     * thread.
     */
    volatile Provider<T> delegate;
    Delegate.Listener<T> listener;
    
    private DelegatingProvider(final Delegate.Listener<T> listener, final Provider<T> delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }
    
    static <T> DelegatingProvider<T> empty() {
        // The chain starts from NO_OP_LISTENER, so every wrapped listener has a non-null
        // predecessor to call.
        return new DelegatingProvider<T>((Delegate.Listener<T>)DelegatingProvider.NO_OP_LISTENER, (Provider<T>)DelegatingProvider.UNINITIALIZED);
    }
    
    static <T> DelegatingProvider<T> of(final Provider<T> provider) {
        return new DelegatingProvider<T>(null, provider);
    }
    
    @Override
    public final T get() {
        // While the delegate is still the placeholder, this returns null.
        return this.delegate.get();
    }
    
    @Override
    public final void addListener(final Delegate.Listener<T> newListener) {
        final Provider<T> current = this.delegate;
        final Provider<Object> uninitialized = DelegatingProvider.UNINITIALIZED;
        // Fast path without locking, for when a delegate is already set.
        if (current != uninitialized) {
            newListener.onProvided(current);
            return;
        }
        Provider<T> provided = null;
        Provider<T> latest;
        synchronized (this) {
            // The delegate is read again under the lock because it may have been set since the
            // unlocked check.
            latest = this.delegate;
            if (latest != uninitialized) {
                provided = latest;
            } else {
                // Chain the new listener after the ones already waiting
                final Delegate.Listener<T> previous = this.listener;
                // Each addition wraps the previous chain, so listeners added as A then B run as A
                // then B.
                this.listener = provider -> {
                    previous.onProvided(provider);
                    newListener.onProvided(provider);
                };
            }
        }
        // The listener is called after leaving the synchronized block, so its code does not run
        // while holding this object's lock.
        if (provided != null) {
            newListener.onProvided(latest);
        }
    }
    
    static void noOp() {
    }
    
    static {
        // Sentinel compared by identity in addListener; its get returns null.
        UNINITIALIZED = (() -> null);
        NO_OP_LISTENER = new NoOpListener();
    }
}
