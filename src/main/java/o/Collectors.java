/*
 * Groups collector building blocks behind a private constructor, so the class itself is never
 * created. CollectorImpl only stores the supplier, accumulator and finisher it is given and hands
 * them back unchanged. It can pair a container factory such as ListSupplier with an element adder
 * such as ListAccumulator.
 */
package o;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class Collectors {
    private Collectors() {
    }

    public static final class CollectorImpl<T, A, R> implements Collector<T, A, R> {
        private final Supplier<A> supplier;
        private final BiConsumer<A, T> accumulator;
        private final Function<A, R> finisher;

        /**
         * The two-argument form leaves the finisher null, so callers get the container itself as
         * the result.
         */
        public CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator) {
            this(supplier, accumulator, null);
        }

        public CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator, Function<A, R> finisher) {
            this.supplier = supplier;
            this.accumulator = accumulator;
            this.finisher = finisher;
        }

        @Override
        public Supplier<A> supplier() {
            return supplier;
        }

        @Override
        public BiConsumer<A, T> accumulator() {
            return accumulator;
        }

        @Override
        public Function<A, R> finisher() {
            return finisher;
        }
    }
}
