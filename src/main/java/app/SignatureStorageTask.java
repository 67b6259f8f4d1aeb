/*
 * Passes the stored list of signatures to the storage obtained from writer.this$0 by calling its
 * IconCompatParcelizer method. run lets any exception from that call propagate.
 */
package app;

import com.pspdfkit.ui.signatures.SignaturePickerFragment;

import java.util.List;

public final class SignatureStorageTask implements CheckedAction {
    private SignaturePickerFragment.write writer;
    private List signatures;

    public SignatureStorageTask(SignaturePickerFragment.write writer, List signatures) {
        this.writer = writer;
        this.signatures = signatures;
    }

    @Override
    public final void run() throws Exception {
        List signatures = this.signatures;
        writer.this$0.getSignatureStorage().IconCompatParcelizer(signatures);
    }
}
