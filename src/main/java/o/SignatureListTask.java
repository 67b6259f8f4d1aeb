/*
 * A runnable that, when run, passes the held raw List of signatures to IconCompatParcelizer on the
 * signature storage reached through the listener's this$0; element types are not checked here.
 */
package o;

import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

import java.util.List;

public final class SignatureListTask implements ThrowingRunnable {
   private ElectronicSignatureFragment.IconCompatParcelizer listener;
   private List signatures;

   public SignatureListTask(ElectronicSignatureFragment.IconCompatParcelizer listener, List signatures) {
      this.listener = listener;
      this.signatures = signatures;
   }

   @Override
   public final void run() throws Exception {
      ElectronicSignatureFragment.IconCompatParcelizer listener = this.listener;
      List signatures = this.signatures;
      listener.this$0.getSignatureStorage().IconCompatParcelizer(signatures);
   }
}
