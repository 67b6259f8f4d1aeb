/*
 * Observer base that keeps only the first upstream handle, in a plain non-atomic field, and
 * disposes any later handle at once.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

public abstract class DisposableSlot<T> implements ValueObserver<T> {

   private DisposableHandle upstream;


   @Override
   public final void onSubscribe(DisposableHandle d) {
      Class cls = this.getClass();
      NullChecks.requireNonNull(d, "next is null");
      DisposableHandle current = this.upstream;
      // Only the first subscription is kept; any later one is disposed
      boolean accepted = false;
      if(current != null) {
         d.dispose();
         // A held DISPOSED marker is not reported; any other held handle means a real second
         // subscription.
         if(current != DisposableHelper.DISPOSED) {
            ConsumerChecks.reportDoubleSubscription(cls);
         }
      } else {
         accepted = true;
      }

      if(accepted) {
         this.upstream = d;
      }
   }
}
