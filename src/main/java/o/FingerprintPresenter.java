/*
 * Presenter for the fingerprint unlock screen. The constructor generates an AES key under the
 * alias lock_key in the Android keystore, initialises a CBC/PKCS7 cipher with it and hands the
 * view a FingerprintManager.CryptoObject wrapping that cipher; checked key-generation failures are
 * only logged, leaving the view without a crypto object. When onUnlockSuccess runs with a login
 * screen as the view's parent, it resets the stored attempt count, marks fingerprint use in the
 * lock state, hides the view and dismisses the parent, whose callback reports the activity
 * unlocked.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.LoginContract;
import com.prirero.android.PrireRoActivity;
import common.FingerprintContract;
import common.ServiceLocator;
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

public final class FingerprintPresenter implements FingerprintContract.UserActionListener {

    private static final String TAG = "FingerprintPresenter";
    private LockStorage appLockManager;
    private FingerprintContract.Screen fingerprintView;
    /**
     * Set in initCipher; stays null when the constructor fails before initCipher runs.
     */
    private Cipher cipher;

    public FingerprintPresenter(LockStorage appLockManager, FingerprintContract.Screen fingerprintView) {
        this.appLockManager = appLockManager;
        this.fingerprintView = fingerprintView;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // The key is limited to CBC with PKCS7 padding, and setUserAuthenticationRequired
            // means the keystore allows its use only after the user authenticates.
            keyGenerator.init(new KeyGenParameterSpec.Builder("lock_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

            // The view only gets a crypto object when the cipher initialised; when initCipher
            // returns false it gets none.
            if (initCipher()) {
                fingerprintView.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException
                | CertificateException | InvalidAlgorithmParameterException e) {
            // initCipher throws only RuntimeException, which this multi-catch does not cover, so
            // those failures propagate out of the constructor.
            Logger.error(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    /**
     * Loads lock_key from AndroidKeyStore and initialises the cipher for encryption. Returns false
     * only when the transformation is unavailable; keystore access errors and an
     * InvalidKeyException are rethrown as RuntimeException.
     */
    private boolean initCipher() {
        SecretKey key;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey("lock_key", null);
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }

        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (NoSuchPaddingException | NoSuchAlgorithmException e) {
            return false;
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public final void onUnlockSuccess() {
        // With any other parent, or none, the method does nothing.
        if (fingerprintView.getParentView() != null && fingerprintView.getParentView() instanceof LoginContract.Screen) {
            // Writes -1 to appLeftAttempts in appLockPreferences; apply saves asynchronously.
            ServiceLocator.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            LockState state = appLockManager.getCurrentState();
            // A null current state skips the update, but the view is still hidden and the parent
            // dismissed.
            if (state != null) {
                state.useFingerprint = true;
                // Both callbacks are empty, so the outcome of the update is not awaited and the
                // dismissal does not depend on it.
                appLockManager.update(state, new LockDataSource.Callback<LockState>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onResult(LockState lockState) {
                    }
                });
            }
            // Hides the view before the parent is dismissed; the dismissal callback gets the
            // activity and reports it unlocked.
            fingerprintView.hide();
            ((LoginContract.Screen) fingerprintView.getParentView()).dismiss(new LoginContract.Screen.Dismissal() {
                @Override
                public void onDismiss(PrireRoActivity activity) {
                    com.prirero.android.PrireRoActivityLock.onUnlocked(activity);
                }
            });
        }
    }
}
