package o;

/**
 * Single-method test on one item of type T, returning a boolean.
 */
public interface ItemFilter<T> {
    public abstract boolean apply(T t);
}
