package o;

/**
 * A future that can be completed directly through its public setters.
 */
public final class SettableFuture<V> extends AbstractFuture<V> {
    /**
     * Creates a new, not yet completed future.
     *
     * @return a settable future.
     */
    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    /**
     * Each setter forwards to AbstractFuture unchanged and returns its result.
     */
    @Override
    public final boolean set(V value) {
        return super.set(value);
    }

    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public final boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }

    /**
     * Private constructor, so create is the only way to get an instance.
     */
    private SettableFuture() {
    }
}
