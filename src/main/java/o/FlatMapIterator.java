/*
 * Pulls elements lazily for the BufferedIterator base: each computeNext call stores one element in
 * nextValue and sets ready, or clears ready when both the source and the last mapped stream are
 * exhausted. innerIterator and currentAttacher hold the stream being drained.
 */
package o;

import java.util.Iterator;

// Maps each source element to a stream and yields the elements of those streams in turn,
// closing each stream once it has been drained.
public final class FlatMapIterator<T, R>
extends BufferedIterator<R> {
    private Iterator<? extends R> innerIterator;
    private final Mapper<? super T, ? extends StreamPair<? extends R>> mapper;
    private final Iterator<? extends T> sourceIterator;
    /**
     * The stream whose iterator is being drained, kept so it can be closed when it runs dry or is
     * replaced.
     */
    private StreamPair<? extends R> currentAttacher;

    public FlatMapIterator(Iterator<? extends T> iterator, Mapper<? super T, ? extends StreamPair<? extends R>> mapper) {
        this.sourceIterator = iterator;
        this.mapper = mapper;
    }

    @Override
    public final void computeNext() {
        // Fast path: keep draining the current stream without touching the source.
        if (this.innerIterator != null) {
            if (this.innerIterator.hasNext()) {
                this.nextValue = this.innerIterator.next();
                this.ready = true;
                return;
            }
        }
        while (this.sourceIterator.hasNext()) {
            // Only an exhausted or absent stream is closed and replaced by mapping the next source
            // element.
            if (this.innerIterator == null || !this.innerIterator.hasNext()) {
                if (this.currentAttacher != null) {
                    this.currentAttacher.close();
                    this.currentAttacher = null;
                }
                StreamPair<? extends R> stream = this.mapper.apply(this.sourceIterator.next());
                // A null mapping leaves the old, exhausted iterator in place, so the check below
                // moves on to the next source element.
                if (stream != null) {
                    this.innerIterator = stream.iterator;
                    this.currentAttacher = stream;
                }
            }
            // Empty streams are skipped: source [a, b] mapped to [] and [1] yields only 1.
            if (this.innerIterator == null || !this.innerIterator.hasNext()) continue;
            this.nextValue = this.innerIterator.next();
            this.ready = true;
            return;
        }
        this.ready = false;
        if (this.currentAttacher != null) {
            this.currentAttacher.close();
            this.currentAttacher = null;
        }
    }
}
