/*
 * Collects every item from the source into one collection and emits that collection as a single
 * success when the source completes. Each subscription asks the supplier for a new collection and
 * wraps the observer in a BufferObserver, which fills the collection and hands it downstream.
 * write returns an Observable form built from the same source and supplier.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class ObservableBuffer<T, U extends Collection<? super T>> extends ErrorEvent$ErrorEventSession<U>
      implements ErrorEvent$View$Companion<U> {
   private ErrorEvent$DeviceType$Companion<T> source;
   private Callable<U> collectionSupplier;

   public ObservableBuffer(ErrorEvent$DeviceType$Companion<T> source, int capacityHint) {
      this.source = source;
      // The supplier comes from Functions with the capacity hint.
      this.collectionSupplier = Functions.AudioAttributesCompatParcelizer(capacityHint);
   }

   public ObservableBuffer(ErrorEvent$DeviceType$Companion<T> source, Callable<U> collectionSupplier) {
      this.source = source;
      this.collectionSupplier = collectionSupplier;
   }

   @Override
   public final void subscribeActual(ResultObserver<? super U> observer) {
      U collection;
      try {
         // The supplier result goes through ErrorEvent$Status.read with a null-collection message;
         // any Throwable from the supplier or that check lands in the catch below.
         collection = ErrorEvent$Status.read(this.collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
      } catch (Throwable e) {
         // The error reaches the observer through EmptyDisposable.write, and the source is never
         // subscribed.
         MediaBrowserCompat$CustomActionResultReceiver.throwIfFatal(e);
         EmptyDisposable.write(e, observer);
         return;
      }

      // A separate collection per subscription keeps concurrent subscribers from sharing one
      // buffer.
      this.source.subscribe(new BufferObserver<>(observer, collection));
   }

   @Override
   public final Observable<U> write() {
      return ErrorPlugin.onAssembly(new ObservableBufferStream(this.source, this.collectionSupplier));
   }

   static final class BufferObserver<T, U extends Collection<? super T>> implements ErrorEvent$ErrorEventSession$Companion<T>, ErrorEvent$ErrorSource {
      private ResultObserver<? super U> downstream;
      private ErrorEvent$ErrorSource upstream;
      private U buffer;

      BufferObserver(ResultObserver<? super U> downstream, U buffer) {
         this.downstream = downstream;
         this.buffer = buffer;
      }

      @Override
      public final void onSubscribe(ErrorEvent$ErrorSource source) {
         // Upstream is stored and the downstream notified only when the DisposableHelper check
         // accepts the new source.
         if (DisposableHelper.AudioAttributesCompatParcelizer(this.upstream, source)) {
            this.upstream = source;
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public final void dispose() {
         // Needs onSubscribe to have run first, since upstream is null until then.
         this.upstream.dispose();
      }

      @Override
      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      @Override
      public final void onNext(T item) {
         // Items may arrive only before a terminal event, because onError and onComplete set the
         // buffer to null.
         this.buffer.add(item);
      }

      @Override
      public final void onError(Throwable e) {
         // The partial collection is dropped and never emitted, so an error after items a and b
         // delivers only the error.
         this.buffer = null;
         this.downstream.onError(e);
      }

      @Override
      public final void onComplete() {
         // Items a and b followed by completion emit [a, b]; a source that completes at once emits
         // the empty collection.
         U collection = this.buffer;
         this.buffer = null;
         this.downstream.onSuccess(collection);
      }
   }
}
