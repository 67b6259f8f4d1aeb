/*
 * Holds RSA key values: modulus, exponent, key size and labels, while the wrapping key and
 * keywords go to KeyBase.
 */
package o;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RsaKey extends KeyBase {
    /**
     * Starts false; AtomicBoolean allows threads to test and set it atomically.
     */
    final AtomicBoolean used = new AtomicBoolean(false);
    public final BigInteger modulus;
    public final BigInteger exponent;
    public final int keySize;
    public final Map<String, String> labels;

    public RsaKey(BigInteger modulus, BigInteger encodedPrivateKey, int keySize, String wrappingKey, Map<String, String> encryptionKeyLabels, Map<String, String> allKeywords) {
        super(wrappingKey, allKeywords);
        this.modulus = modulus;
        // Stored from the encodedPrivateKey parameter.
        this.exponent = encodedPrivateKey;
        this.keySize = keySize;
        this.labels = encryptionKeyLabels;
    }
}
