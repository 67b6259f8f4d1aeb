/*
 * Stream operator that applies mapper to each upstream item before passing it downstream.
 * subscribeActual uses the conditional subscriber when the downstream supports tryOnNext, and the
 * plain one otherwise. Both turn a null mapper result or a mapper exception into a call to fail.
 * In fused mode, items are pulled and mapped through poll instead of being pushed through onNext.
 */
package o;

public final class ObservableMap<T, U> extends UpstreamOperator<T, U> {
    private MapperFunction<? super T, ? extends U> mapper;

    public ObservableMap(StreamSource<T> streamSource, MapperFunction<? super T, ? extends U> mapperFunction) {
        super(streamSource);
        this.mapper = mapperFunction;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super U> subscriber) {
        // Wrapping a conditional downstream in the conditional variant passes the downstream's
        // tryOnNext answers back to the upstream.
        if (subscriber instanceof ConditionalStreamSubscriber) {
            this.source.subscribe(new ConditionalMapObserver((ConditionalStreamSubscriber) subscriber, this.mapper));
        } else {
            this.source.subscribe(new MapSubscriber(subscriber, this.mapper));
        }
    }

    public static final class MapSubscriber<T, U> extends FuseableSubscriberBase<T, U> {
        private MapperFunction<? super T, ? extends U> mapper;

        @Override
        public final int requestFusion(int mode) {
            // The mapper places no limit on fusion, so the mode negotiation is left to
            // fuseUpstream.
            return fuseUpstream(mode);
        }

        public MapSubscriber(StreamSubscriber<? super U> subscriber, MapperFunction<? super T, ? extends U> mapperFunction) {
            super(subscriber);
            this.mapper = mapperFunction;
        }

        @Override
        public final void onNext(T t) {
            // Items that arrive after done is set are dropped.
            if (this.done) {
                return;
            }
            // A non-zero sourceMode means items are pulled from queue through poll. The null only
            // signals the downstream to call poll, and the mapping happens there.
            if (this.sourceMode != 0) {
                this.downstream.onNext(null);
                return;
            }
            Object result;
            try {
                // A null result is turned into an error by NullChecks with this message and, like
                // any mapper exception, goes to fail, so the item is not emitted.
                result = NullChecks.requireNonNull(this.mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable th) {
                fail(th);
                return;
            }
            this.downstream.onNext((U) result);
        }

        @Override
        public final U poll() throws Exception {
            // Returns null when the queue is empty. A mapper error here is thrown to the caller of
            // poll instead of going through fail.
            Object value = this.queue.poll();
            if (value != null) {
                return (U) NullChecks.requireNonNull(this.mapper.apply((T) value), "The mapper function returned a null value.");
            }
            return null;
        }
    }

    static final class ConditionalMapObserver<T, U> extends FuseableConditionalSubscriberBase<T, U> {
        private MapperFunction<? super T, ? extends U> mapper;

        ConditionalMapObserver(ConditionalStreamSubscriber<? super U> subscriber, MapperFunction<? super T, ? extends U> mapperFunction) {
            super(subscriber);
            this.mapper = mapperFunction;
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // Same fused-mode signal as in MapSubscriber: the mapping happens later in poll.
            if (this.sourceMode != 0) {
                this.downstream.onNext(null);
                return;
            }
            Object result;
            try {
                result = NullChecks.requireNonNull(this.mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable th) {
                fail(th);
                return;
            }
            this.downstream.onNext((U) result);
        }

        @Override
        public final boolean tryOnNext(T t) {
            if (this.done) {
                return false;
            }
            Object result;
            try {
                result = NullChecks.requireNonNull(this.mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable th) {
                fail(th);
                // Returning true after a failure reports the item as consumed, since the stream
                // has already been failed.
                return true;
            }
            // The downstream's answer is passed back unchanged, so a mapped value the downstream
            // refuses makes this item count as refused.
            return this.downstream.tryOnNext((U) result);
        }

        @Override
        public final int requestFusion(int mode) {
            return fuseUpstream(mode);
        }

        @Override
        public final U poll() throws Exception {
            Object value = this.queue.poll();
            if (value != null) {
                return (U) NullChecks.requireNonNull(this.mapper.apply((T) value), "The mapper function returned a null value.");
            }
            return null;
        }
    }
}
