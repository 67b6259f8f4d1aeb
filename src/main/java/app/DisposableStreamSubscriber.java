/*
 * Subscriber base that keeps its upstream in an AtomicReference, so the first subscription wins
 * and later ones are cancelled. After a successful install, onStart runs, which by default
 * requests unbounded demand. request goes to the stored upstream, cancel delegates to dispose, and
 * isDisposed reports whether the CANCELLED sentinel has replaced it.
 */
package app;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableStreamSubscriber<T> implements StreamSubscriber<T>, DisposableHandle {
    final AtomicReference<StreamSubscription> upstream = new AtomicReference<>();

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        AtomicReference atomicReference = this.upstream;
        boolean started = true;
        Class cls = getClass();
        NullChecks.requireNonNull(subscription, "next is null");
        boolean set;
        // Retries only while the CAS fails yet the reference reads null, as can happen after a
        // concurrent clear; any non-null value ends the loop as a duplicate.
        while (true) {
            if (atomicReference.compareAndSet(null, subscription)) {
                set = true;
                break;
            }
            if (atomicReference.get() != null) {
                set = false;
                break;
            }
        }
        if (!set) {
            subscription.cancel();
            if (atomicReference.get() != SubscriptionHelper.CANCELLED) {
                SubscriptionErrors.reportDoubleSubscription(cls);
            }
            started = false;
        }
        if (started) {
            onStart();
        }
    }

    protected void onStart() {
        this.upstream.get().request(Long.MAX_VALUE);
    }

    protected final void request(long count) {
        this.upstream.get().request(count);
    }

    protected final void cancel() {
        dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this.upstream);
    }
}
