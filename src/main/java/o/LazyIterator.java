/*
 * Defers calling iterator() on the wrapped iterable until hasNext, next or remove is first called,
 * then forwards every call to that single iterator.
 */
package o;

import java.util.Iterator;

/**
 * Iterator that obtains the underlying iterator from the iterable only on first use.
 */
public final class LazyIterator<T> implements Iterator<T> {
    /**
     * Null until the first call; once set it is never replaced, so iterator() runs at most once
     * per instance.
     */
    private Iterator<? extends T> current;
    private final Iterable<? extends T> iterable;

    public LazyIterator(Iterable<? extends T> iterable) {
        this.iterable = iterable;
    }

    @Override
    public final boolean hasNext() {
        // Each method repeats this null check because any of the three may be the first call.
        if (this.current == null) {
            this.current = this.iterable.iterator();
        }
        return this.current.hasNext();
    }

    @Override
    public final T next() {
        if (this.current == null) {
            this.current = this.iterable.iterator();
        }
        return this.current.next();
    }

    @Override
    public final void remove() {
        if (this.current == null) {
            this.current = this.iterable.iterator();
        }
        this.current.remove();
    }
}
