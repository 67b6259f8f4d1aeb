/*
 * Exposes a single fixed value as observable data. The value is held in a future built once at
 * construction, and each observer is notified by a task registered as a listener on that future
 * and run on the caller's executor.
 */
package app;

import java.util.concurrent.Executor;

public final class ObservableValue<T> implements ObservableData<T> {
    // Shared instance returned for a null value
    private static final ObservableValue<Object> EMPTY;
    public final ValueFuture<T> source;

    static {
        EMPTY = new ObservableValue<>(null);
    }

    public static <U> ObservableData<U> of(final U u) {
        if (u == null) {
            // The unchecked cast holds for every type, because the shared instance carries only
            // null.
            return (ObservableData<U>)ObservableValue.EMPTY;
        }
        return new ObservableValue<U>(u);
    }

    private ObservableValue(final T t) {
        this.source = ValueFutures.of(t);
    }

    @Override
    public final ValueFuture<T> getValueFuture() {
        return this.source;
    }

    @Override
    public final void addObserver(final Executor executor, final ObservableData.Observer<? super T> observer) {
        this.source.addListener(new ObservableTasks.NotifyObserver(this, observer), executor);
    }

    @Override
    public final void removeObserver(final ObservableData.Observer<? super T> observer) {
    }
}
