package o;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A one-pass stream over an iterator. {@code params} is the close handler the stream carries from
 * step to step; {@link #close()} runs it.
 */
public final class StreamPair<T> {
    public final Runnable params;
    public final Iterator<? extends T> iterator;

    public StreamPair(Runnable params, Iterator<? extends T> iterator) {
        this.params = params;
        this.iterator = iterator;
    }

    public static <T> StreamPair<T> of(Iterable<? extends T> iterable) {
        return new StreamPair<>(null, iterable.iterator());
    }

    /** Drains the remaining elements into a list. */
    public List<T> values() {
        List<T> result = new ArrayList<>();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }

    public void close() {
        if (params != null) {
            params.run();
        }
    }
}
