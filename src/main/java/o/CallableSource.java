/*
 * Runs a wrapped Callable once per subscriber and reports its outcome to a ValueObserver as a
 * success, a completion or an error. call() uses the same Callable but returns its result or
 * throws its exception directly, with no observer or null handling.
 */
package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableSource<T> extends ValueSource<T> implements Callable<T> {

    private Callable<? extends T> callable;

    public CallableSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeObserver(ValueObserver<? super T> observer) {
        Runnable emptyRunnable = Functions.EMPTY_RUNNABLE;
        NullChecks.requireNonNull(emptyRunnable, "run is null");
        // The handle wraps a no-op runnable, so its only job is to let the observer cancel; each
        // later step re-checks it, and a cancel inside onSubscribe stops the Callable from running
        // at all.
        DisposableHandle runnableDisposable = new RunnableDisposable(emptyRunnable);
        observer.onSubscribe(runnableDisposable);
        if (!runnableDisposable.isDisposed()) {
            Object obj;
            try {
                obj = this.callable.call();
            } catch (Throwable error) {
                // Fatal errors are rethrown; any other error goes to the observer, or to
                // ErrorPlugin if the observer has already disposed.
                FatalErrors.throwIfFatal(error);
                if (!runnableDisposable.isDisposed()) {
                    observer.onError(error);
                } else {
                    ErrorPlugin.onError(error);
                }
                return;
            }
            if (!runnableDisposable.isDisposed()) {
                // a null result completes the observer without a value
                if (obj == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) obj);
                }
            }
        }
    }

    @Override
    public final T call() throws Exception {
        return this.callable.call();
    }

}
