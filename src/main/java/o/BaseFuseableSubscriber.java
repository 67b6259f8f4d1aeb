/*
 * Relays an upstream Subscription to a downstream Subscriber, forwarding each terminal signal at
 * most once and presenting itself downstream as a queue subscription whose request, cancel,
 * isEmpty and clear delegate upstream. onSubscribe must run first: it stores upstream and keeps it
 * for fusion when it is itself a QueueSubscription. The done flag guards terminal events.
 * Subclasses call fail for their own exceptions and requestUpstreamFusion to negotiate fusion,
 * which records the granted mode in sourceMode.
 */
package o;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseFuseableSubscriber<T, R> implements Subscriber<T>, QueueSubscription<R> {
    public QueueSubscription<T> queueSubscription;
    public final Subscriber<? super R> downstream;
    public boolean done;
    public int sourceMode;
    public Subscription upstream;

    public BaseFuseableSubscriber(final Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(final Subscription upstream) {
        // A second subscription is rejected, so downstream.onSubscribe runs only once.
        if (SubscriptionHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            if (upstream instanceof QueueSubscription) {
                queueSubscription = (QueueSubscription<T>) upstream;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onError(final Throwable throwable) {
        if (done) {
            // A late error cannot reach downstream again, so it goes to the global handler.
            RxJavaPlugins.onError(throwable);
        } else {
            done = true;
            downstream.onError(throwable);
        }
    }

    protected final void fail(final Throwable throwable) {
        // Fatal errors are rethrown; upstream is cancelled before onError so it stops emitting.
        Exceptions.throwIfFatal(throwable);
        upstream.cancel();
        onError(throwable);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }


    protected final int requestUpstreamFusion(final int requestedMode) {
        final QueueSubscription<T> queueSubscription = this.queueSubscription;
        // mode flag 4 rules out fusing with the upstream queue
        if (queueSubscription != null && (requestedMode & 4) == 0) {
            // Example: requestedMode 3 granted as 1 sets sourceMode to 1 and returns 1; a refusal
            // returns 0 and keeps sourceMode.
            final int mode = queueSubscription.requestFusion(requestedMode);
            if (mode != 0) {
                sourceMode = mode;
            }
            return mode;
        }
        return 0;
    }

    @Override
    public final void request(final long n) {
        upstream.request(n);
    }

    @Override
    public final void cancel() {
        upstream.cancel();
    }

    @Override
    public final boolean isEmpty() {
        return queueSubscription.isEmpty();
    }

    @Override
    public final void clear() {
        queueSubscription.clear();
    }

    @Override
    public final boolean offer(final R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
