package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * The views are held weakly, so this callback does not keep them alive; every UI update is skipped
 * once either view is gone.
 */
public class RumContext extends FingerprintManager.AuthenticationCallback {
    private final AuthCallback callback;
    public CancellationSignal cancellationSignal;

    public final WeakReference<ImageView> iconRef;
    public final FingerprintManager fingerprintManager;
    /**
     * While set, an authentication error neither shows a message nor reaches callback.onError.
     */
    public boolean isSelfCancelled;

    private WeakReference<TextView> textRef;
    private StringProvider stringProvider = StringProviderFactory.create();
    // Restores the idle hint after an error message was shown.
    private Runnable resetRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            if (RumContext.this.textRef.get() != null && RumContext.this.iconRef.get() != null) {
                ((TextView) RumContext.this.textRef.get()).setTextColor(((TextView) RumContext.this.textRef.get()).getResources().getColor(2131099805, null));
                ((TextView) RumContext.this.textRef.get()).setText(RumContext.this.stringProvider.getString("app_lock.label.touch_sensor"));
                ((ImageView) RumContext.this.iconRef.get()).setImageResource(2131231066);
            }
        }
    };

    private void showError(CharSequence charSequence) {
        if (this.textRef.get() != null && this.iconRef.get() != null) {
            this.iconRef.get().setImageResource(com.prirero.sanofi17.R.drawable.ic_fingerprint_error);
            this.textRef.get().setText(charSequence);
            this.textRef.get().setTextColor(this.textRef.get().getResources().getColor(2131100095, null));
            // Removing the pending reset first makes repeated errors restart the 1600 ms window
            // instead of stacking resets.
            this.textRef.get().removeCallbacks(this.resetRunnable);
            this.textRef.get().postDelayed(this.resetRunnable, 1600L);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationError(int i, CharSequence charSequence) {
        // Only this path reports to the callback; help and failed events only show a message.
        if (!this.isSelfCancelled && this.iconRef.get() != null) {
            showError(charSequence);
            // The same 1600 ms delay keeps the error visible before onError is called.
            this.iconRef.get().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    RumContext.this.callback.onError();
                }
            }, 1600L);
        }
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationHelp(int i, CharSequence charSequence) {
        showError(charSequence);
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationFailed() {
        showError(this.stringProvider.getString("app_lock.error.fingerprint_not_recognized"));
    }

    @Override // android.hardware.fingerprint.FingerprintManager.AuthenticationCallback
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult authenticationResult) {
        // onAuthenticated is called only while the text view is still reachable.
        if (this.textRef.get() != null) {
            // Cancels a pending reset so the idle hint is not restored after success.
            this.textRef.get().removeCallbacks(this.resetRunnable);
            this.callback.onAuthenticated();
        }
    }

    public RumContext(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, AuthCallback authCallback, byte b) {
        this(fingerprintManager, imageView, textView, authCallback);
    }

    private RumContext(FingerprintManager fingerprintManager, ImageView imageView, TextView textView, AuthCallback authCallback) {
        this.fingerprintManager = fingerprintManager;
        this.iconRef = new WeakReference<>(imageView);
        this.textRef = new WeakReference<>(textView);
        this.callback = authCallback;
    }

    public static final class FingerprintHolder {
        public final FingerprintManager manager;

        public FingerprintHolder(FingerprintManager fingerprintManager) {
            this.manager = fingerprintManager;
        }
    }

    public interface AuthCallback {
        void onAuthenticated();

        void onError();
    }
}
