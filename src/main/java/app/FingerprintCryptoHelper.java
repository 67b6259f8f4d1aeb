/*
 * Generates an AES key named "lock_key" in the Android keystore and builds a cipher from it. The
 * key is created for CBC with PKCS7 padding, and using it requires user authentication. The
 * constructor generates the key and then calls initCipher, which loads that key and prepares the
 * cipher for encryption. If that succeeds, the cipher is wrapped in a
 * FingerprintManager.CryptoObject and handed to the screen. Key generation failures are only
 * logged, so in that case the screen never receives a crypto object.
 */
package app;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;

import common.FingerprintContract;
import shared.Logger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintCryptoHelper {
    private static final String TAG = "FingerprintPresenter";
    private Cipher cipher;

    public FingerprintCryptoHelper(FingerprintContract.Screen mainView) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 combines KeyProperties.PURPOSE_ENCRYPT (1) and PURPOSE_DECRYPT (2), so the
            // key can both encrypt and decrypt.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder("lock_key", 3);
            builder.setBlockModes("CBC");
            // Because this is set, the keystore allows use of the key only after the user
            // authenticates, which is why the cipher is offered to the screen as a fingerprint
            // crypto object.
            builder.setUserAuthenticationRequired(true);
            builder.setEncryptionPaddings("PKCS7Padding");
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
            // A false result means the AES/CBC/PKCS7Padding transformation is unavailable; the
            // screen is then left without a crypto object.
            if (initCipher()) {
                mainView.setCryptoObject(new FingerprintManager.CryptoObject(this.cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            Logger.log(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    /**
     * Reads "lock_key" back from the Android keystore, where it was generated just before, and
     * initialises the cipher field with it. It returns false only when the transformation cannot
     * be created. Keystore, key and init failures are rethrown as RuntimeException, which the
     * constructor's catch does not handle, so they escape the constructor.
     */
    private final boolean initCipher() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey("lock_key", null);
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                this.cipher = cipher;
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, secretKey);
                return true;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                return false;
            }
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }
}
