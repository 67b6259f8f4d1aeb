/*
 * Observable base whose subclasses implement subscribeActual for a Consumer2 of EmittedEvent.
 */
package o;

import io.reactivex.Observable;

public abstract class ErrorObservable<T> extends Observable<T> {
    public abstract void subscribeActual(Consumer2<? super EmittedEvent> arg1);
}
