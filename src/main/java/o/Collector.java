package o;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

/** Collects stream elements into a container A, optionally finished into R. */
public interface Collector<T, A, R> {
    Supplier<A> supplier();

    BiConsumer<A, T> accumulator();

    /** Null when the container is itself the result. */
    Function<A, R> finisher();
}
