/*
 * Holds the inputs for a signature request. The public constructor drops every argument except the
 * signature contents and biometric data, and passes those two to a private constructor. The nested
 * Builder keeps the form field and the destination stream as final fields, and the optional inputs
 * as public mutable ones.
 */
package app;

import com.pspdfkit.internal.ik;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;

import java.io.OutputStream;

public class SignatureRequest {
    public SignatureRequest(SignatureField signatureFormField, OutputStream destination,
            BiometricSignatureData biometricSignatureData, SignatureAppearance appearance, SignatureMetadata metadata,
            SignaturePayload signatureContents, Integer integer) {
        this(biometricSignatureData, signatureContents);
    }

    private SignatureRequest(final BiometricSignatureData biometricSignatureData, final SignaturePayload signatureContents) {
        // The condition is true unless both are non-null. For example, contents alone, or neither,
        // gives true.
        ik.b(signatureContents == null || biometricSignatureData == null, "signatureContents and biometricSignatureData can't be used together.");
    }

    public static final class Builder {
        public SignatureAppearance appearance;
        public SignatureMetadata metadata;
        public SignaturePayload sanitizer;
        public final OutputStream destination;
        public BiometricSignatureData biometricData;
        public Integer integer;
        public final SignatureField signatureFormField;

        public Builder(SignatureField signatureFormField, OutputStream destination) {
            // Each required argument is passed along with its own name before it is stored.
            ik.a(signatureFormField, "signatureFormField");
            ik.a(destination, "destination");
            this.signatureFormField = signatureFormField;
            this.destination = destination;
        }
    }
}
