/*
 * A runnable that may throw, holding a listener, a flag and a signature from construction. When
 * run with the flag set, it hands the signature to RemoteActionCompatParcelizer on the signature
 * storage reached through the listener's this$0; with the flag clear it does nothing.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;

public final class PickerSignatureAddTask implements ThrowingRunnable {
   private SignaturePickerFragment.write listener;
   private boolean addToStorage;
   private Signature signature;

   public PickerSignatureAddTask(SignaturePickerFragment.write listener, boolean addToStorage, Signature signature) {
      this.listener = listener;
      this.addToStorage = addToStorage;
      this.signature = signature;
   }

   @Override
   public final void run() throws Exception {
      SignaturePickerFragment.write listener = this.listener;
      boolean addToStorage = this.addToStorage;
      Signature signature = this.signature;
      if (addToStorage) {
         listener.this$0.getSignatureStorage().RemoteActionCompatParcelizer(signature);
      }
   }
}
