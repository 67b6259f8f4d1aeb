/*
 * Adapts an UpstreamSource into a BaseCompletable: each subscription wraps the downstream in a
 * DeviceObserver that relays the handshake and terminal signals.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceWrapper<T> extends BaseCompletable<T> {
    private UpstreamSource source;

    static final class DeviceObserver<T> implements UpstreamObserver, DisposableResource {
        private CompletionObserver<? super T> downstream;
        private DisposableResource upstream;

        DeviceObserver(CompletionObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(DisposableResource disposable) {
            // validate accepts only the first non-null disposable; a second one is disposed and
            // reported instead of replacing upstream.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Downstream gets this wrapper, so its cancellations route through dispose below.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable th) {
            // After a terminal signal upstream becomes the DISPOSED constant, so later dispose or
            // isDisposed calls act on that constant.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }

    public SourceWrapper(UpstreamSource source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletionObserver<? super T> observer) {
        this.source.subscribe(new DeviceObserver<>(observer));
    }
}
