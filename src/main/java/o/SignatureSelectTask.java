/*
 * A runnable that reports a signature back to the listener: it writes a debug log line when the
 * added flag is set, then calls onSignaturePicked with the signature in every case.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignatureSelectTask implements ThrowingRunnable {
   private ElectronicSignatureFragment.IconCompatParcelizer listener;
   private boolean added;
   private Signature signature;

   public SignatureSelectTask(ElectronicSignatureFragment.IconCompatParcelizer listener, boolean added, Signature signature) {
      this.listener = listener;
      this.added = added;
      this.signature = signature;
   }

   @Override
   public final void run() {
      ElectronicSignatureFragment.IconCompatParcelizer listener = this.listener;
      boolean added = this.added;
      Signature signature = this.signature;
      if (added) {
         // The message uses the electronic signature fragment's log tag and appends the
         // signature's string form.
         PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: " + signature);
      }

      listener.onSignaturePicked(signature);
   }
}
