/*
 * Yields only those ints from a source cursor that pass a predicate. hasNext reads and tests
 * source values until one passes or the source runs out, and caches the outcome. nextInt hands out
 * the cached value and clears the ready flag, so the next query reads further into the source.
 */
package o;

import java.util.NoSuchElementException;

public final class FilteringIntIterator extends IntSequences.IntCursor {
    /**
     * True while hasNextValue and nextValue hold a look-ahead result that has not been consumed,
     * so repeated hasNext calls do not read the source again.
     */
    private boolean nextReady;
    private boolean hasNextValue;

    private int nextValue;

    private final IntSequences.IntCursor source;
    private final IntCondition predicate;

    public FilteringIntIterator(IntSequences.IntCursor intIterator, IntCondition intPredicate) {
        this.source = intIterator;
        this.predicate = intPredicate;
    }

    @Override
    public final boolean hasNext() {
        if (!this.nextReady) {
            while (true) {
                if (this.source.hasNext()) {
                    this.nextValue = this.source.nextInt();
                    // Rejected values are dropped; with an even-number predicate over 1, 3, 4, the
                    // loop reads 1 and 3 and stops at 4.
                    if (!this.predicate.test(this.nextValue)) {
                        continue;
                    }
                    this.hasNextValue = true;
                } else {
                    this.hasNextValue = false;
                }
                this.nextReady = true;
                break;
            }
        }
        return this.hasNextValue;
    }

    @Override
    public final int nextInt() {
        if (!this.nextReady) {
            // Calling nextInt without first calling hasNext still works, because it runs the same
            // look-ahead.
            this.hasNextValue = hasNext();
        }
        if (!this.hasNextValue) {
            throw new NoSuchElementException();
        }
        this.nextReady = false;
        return this.nextValue;
    }
}
