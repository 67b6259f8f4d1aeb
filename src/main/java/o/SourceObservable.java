package o;

import io.reactivex.Observable;

/**
 * Base for operators that emit U values derived from a T source.
 */
public abstract class SourceObservable<T, U> extends Observable<U> {
    // Upstream source wrapped by this observable.
    public final SourceProvider<T> source;

    public SourceObservable(SourceProvider<T> source) {
        this.source = source;
    }

}
