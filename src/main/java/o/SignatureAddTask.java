/*
 * A runnable that may throw, holding a listener, a flag and a signature. When run with the flag
 * set, it passes the signature to RemoteActionCompatParcelizer on the signature storage reached
 * through the listener's this$0.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

public final class SignatureAddTask implements ThrowingRunnable {
   private ElectronicSignatureFragment.IconCompatParcelizer listener;
   private boolean addToStorage;
   private Signature signature;

   public SignatureAddTask(ElectronicSignatureFragment.IconCompatParcelizer listener, boolean addToStorage, Signature signature) {
      this.listener = listener;
      this.addToStorage = addToStorage;
      this.signature = signature;
   }

   @Override
   public final void run() throws Exception {
      ElectronicSignatureFragment.IconCompatParcelizer listener = this.listener;
      boolean addToStorage = this.addToStorage;
      Signature signature = this.signature;
      // The storage is fetched inside run, so it is the one the fragment returns at run time, not
      // at construction.
      if (addToStorage) {
         listener.this$0.getSignatureStorage().RemoteActionCompatParcelizer(signature);
      }
   }
}
