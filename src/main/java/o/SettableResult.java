/*
 * Result completed directly by its caller: create() is the only way to build one, and set and
 * setException pass through to the inherited completion.
 */
package o;

public final class SettableResult<V> extends ResultFuture.AbstractResult<V>
{
    public static <V> SettableResult<V> create() {
        return new SettableResult<V>();
    }

    @Override
    public final boolean set(final V v) {
        return super.set(v);
    }

    @Override
    public final boolean setException(final Throwable t) {
        return super.setException(t);
    }

    private SettableResult() {
    }
}
