/*
 * Maps lazily: each next() pulls one source element and maps it at that moment, and nothing is
 * computed ahead.
 */
package o;

import java.util.Iterator;

/** Yields each source element passed through the mapper. */
public final class MappingIterator<T, R> implements Iterator<R> {
    private final Iterator<? extends T> source;
    private final Mapper<? super T, ? extends R> mapper;

    public MappingIterator(Iterator<? extends T> source, Mapper<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        // The mapping never filters, so this iterator yields exactly as many elements as the
        // source.
        return source.hasNext();
    }

    @Override
    public R next() {
        return mapper.apply(source.next());
    }
}
