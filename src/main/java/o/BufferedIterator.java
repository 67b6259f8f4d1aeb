package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that computes its elements one ahead: computeNext sets nextValue and ready (false
 * once the elements have run out).
 */
public abstract class BufferedIterator<T> implements Iterator<T> {
    protected T nextValue;
    protected boolean ready;
    private boolean started;

    public abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!started) {
            computeNext();
            started = true;
        }
        return ready;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        T result = nextValue;
        computeNext();
        if (!ready) {
            nextValue = null;
        }
        return result;
    }
}
