/*
 * Contract for pushing values to an observer and reporting cancellation, completion and errors.
 */
package o;

public interface Emitter<T, U> {
    boolean cancelled();

    int leave(int missed);

    Throwable error();

    void accept(EventObserver<? super U> observer, T value);

    boolean done();
}
