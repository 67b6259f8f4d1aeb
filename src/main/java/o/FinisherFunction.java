package o;

import java.util.function.Function;

/** The finisher of a collector without one: the container is the result. */
public final class FinisherFunction<A, R> implements Function<A, R> {
    @SuppressWarnings("unchecked")
    @Override
    public R apply(A container) {
        return (R) container;
    }
}
