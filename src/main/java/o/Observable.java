/*
 * Contract for a source that pushes values or errors to observers, directly or on a given
 * Executor, and can also fetch one value as a future.
 */
package o;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface Observable<T> {

    void subscribe(Observer<T> observer);

    void addObserver(Executor executor, Observer<? super T> observer);

    void removeObserver(Observer<? super T> observer);

    ListenableFuture<T> fetch();

    public interface Observer<T> {
        void onError(Throwable th);

        void onNext(T t);
    }
}
