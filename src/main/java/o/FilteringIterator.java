/*
 * Wraps a source iterator and yields only the elements the predicate accepts. hasNext pulls from
 * the source until it finds a match or runs out. It caches that element in nextItem, records the
 * outcome in matched, and sets checked so that repeated hasNext calls do not advance the source.
 * next reuses the cached result, clears checked to force a fresh look-ahead, and returns the
 * element.
 */
package o;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public final class FilteringIterator<T>
implements Iterator<T> {
    private boolean matched;
    private boolean checked;
    private T nextItem;
    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;

    public FilteringIterator(Iterator<? extends T> iterator, Predicate<? super T> filter) {
        this.source = iterator;
        this.predicate = filter;
    }

    @Override
    public final boolean hasNext() {
        // The look-ahead runs once per element, and later calls return the cached flag; once the
        // source is exhausted, matched stays false without the source being queried again.
        if (!this.checked) {
            while (true) {
                if (this.source.hasNext()) {
                    T item = this.nextItem = this.source.next();
                    if (!this.predicate.test(item)) {
                        continue;
                    }
                    this.matched = true;
                } else {
                    this.matched = false;
                }
                this.checked = true;
                break;
            }
        }
        return this.matched;
    }

    @Override
    public final T next() {
        boolean alreadyChecked = this.checked;
        if (!alreadyChecked) {
            this.matched = this.hasNext();
        }
        if (!this.matched) throw new NoSuchElementException();
        this.checked = false;
        return this.nextItem;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
