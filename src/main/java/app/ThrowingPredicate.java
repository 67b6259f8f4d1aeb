package app;

public interface ThrowingPredicate<T> {
    /**
     * Evaluate this predicate on {@code t}.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     * @throws Exception on error
     */
    boolean test(T t) throws Exception;
}
