package o;

// Keeps the first value received and then stops the upstream.
public final class FirstValueHolder<T> extends BlockingValueObserver<T> {
    @Override
    public void onNext(T t) {
        // Later values are ignored. The first one disposes upstream and releases waiters.
        if (this.value == null) {
            this.value = t;
            this.upstream.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable th) {
        // An error after a value goes to ErrorPlugin instead. Waiters are released either way.
        if (this.value == null) {
            this.error = th;
        } else {
            ErrorPlugin.onError(th);
        }
        countDown();
    }
}
