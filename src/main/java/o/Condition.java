package o;

import java.util.function.Predicate;

/** A stream filter; FilteringIterator takes it as its predicate. */
public interface Condition<T> extends Predicate<T> {
}
