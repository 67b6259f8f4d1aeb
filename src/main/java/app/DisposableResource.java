/*
 * Base observer that keeps its upstream handle in an atomic reference, so disposing and the
 * disposed check can run from any thread. onSubscribe stores the first handle through
 * ConsumerChecks.setOnce and then calls onStart.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableResource implements SubscriptionObserver, DisposableHandle {

   final AtomicReference<DisposableHandle> upstream = new AtomicReference<>();


   @Override
   public final void dispose() {
      DisposableHelper.dispose(this.upstream);
   }

   @Override
   public final boolean isDisposed() {
      DisposableHandle disposed = DisposableHelper.DISPOSED;
      boolean result;
      // Disposing swaps the DISPOSED marker into upstream, so identity with that marker is the
      // disposed test.
      if(this.upstream.get() == disposed) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final void onSubscribe(DisposableHandle d) {
      AtomicReference<DisposableHandle> ref = this.upstream;
      Class cls = this.getClass();
      // onStart runs only when setOnce returns true for this handle.
      if(ConsumerChecks.setOnce(ref, d, cls)) {
         this.onStart();
      }

   }

   // Called once the first upstream has been set
   protected void onStart() {}
}
