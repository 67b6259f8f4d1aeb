package app;

/**
 * Combines an accumulated value with a single item.
 *
 * @param <TInput> the type of the accumulated value
 * @param <TResult> the type of the item
 */
public interface Combiner<TInput, TResult> {

    /**
     * Combines the accumulated value with a single item and returns the new
     * accumulated value.
     *
     * @param result the accumulated value
     * @param item the item to add
     * @return the accumulated value with the item added
     */
    TInput combine(TInput result, TResult item);
}
