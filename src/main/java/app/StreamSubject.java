/*
 * Observable that also acts as an observer; toSerialized returns itself when already a
 * SerializedStreamSubject, so repeated calls never stack wrappers.
 */
package app;

import io.reactivex.Observable;

public abstract class StreamSubject<T> extends Observable<T> implements StreamObserver<T> {
    public final StreamSubject<T> toSerialized() {
        if (this instanceof SerializedStreamSubject) {
            return this;
        }
        return new SerializedStreamSubject<>(this);
    }

    public abstract Throwable getThrowable();

    public abstract boolean hasComplete();

    public abstract boolean hasObservers();

    public abstract boolean hasThrowable();
}
