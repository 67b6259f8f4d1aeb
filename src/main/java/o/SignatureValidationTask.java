/*
 * Validates one digital signature when called, and returns the native verification result together
 * with a flag for changes made after signing.
 */
package o;

import com.pspdfkit.internal.jni.NativeDocumentSignatureValidator;
import com.pspdfkit.internal.jni.NativeSignatureValidationResult;
import com.pspdfkit.internal.l9;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;
import com.pspdfkit.signatures.DigitalSignatureValidationResult;

import java.util.List;
import java.util.concurrent.Callable;

public final class SignatureValidationTask implements Callable {
    private DigitalSignatureInfo signature;

    public SignatureValidationTask(DigitalSignatureInfo signature) {
        this.signature = signature;
    }

    @Override public final Object call() {
        DigitalSignatureInfo digitalSignatureInfo = this.signature;
        NativeSignatureValidationResult verifyDocument = NativeDocumentSignatureValidator.create(digitalSignatureInfo.AudioAttributesImplApi26Parcelizer).verifyDocument(uf.s().e());
        List<Long> list = digitalSignatureInfo.write;
        boolean modifiedAfterSigning = false;
        // The flag can only be set when write has at least four entries and the index is below the
        // number of document sources. For example, entries 0, 100, 900 and 400 give 900 + 400 =
        // 1300, so a source size of 1500 sets the flag and a size of 1300 leaves it false.
        if (list != null && list.size() >= 4) {
            ld documentToValidate = digitalSignatureInfo.read();
            int i = digitalSignatureInfo.AudioAttributesCompatParcelizer;
            if (i < documentToValidate.getDocumentSources().size()) {
                // The end of the signed range has to match the size of the document source.
                long size = l9.a((DocumentSourceEntry) documentToValidate.getDocumentSources().get(i));
                long longValue = list.get(2).longValue() + list.get(3).longValue();
                if (longValue != size) {
                    modifiedAfterSigning = true;
                }
            }
        }
        return new DigitalSignatureValidationResult(verifyDocument, modifiedAfterSigning);
    }
}
