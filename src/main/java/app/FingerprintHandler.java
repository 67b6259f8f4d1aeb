package app;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

   public CancellationSignal cancellationSignal;
   private final FingerprintHandler.Callback callback;
   public final ImageView icon;
   public final FingerprintManager fingerprintManager;
   private Runnable resetErrorRunnable;
   public boolean selfCancelled;
   private final TextView statusText;
   private Translations strings;


   /**
    * The byte parameter is ignored; this overload only forwards to the private constructor.
    */
   public FingerprintHandler(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintHandler.Callback callback, byte marker) {
      this(fingerprintManager, icon, statusText, callback);
   }

   private FingerprintHandler(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintHandler.Callback callback) {
      FingerprintHandler self = this;
      this.strings = TranslationsHolder.getTranslations();
      // Restores the idle prompt after an error was shown
      this.resetErrorRunnable = new Runnable() {
         @Override
         public final void run() {
            self.statusText.setTextColor(self.statusText.getResources().getColor(2131099805, null));
            self.statusText.setText(self.strings.get("event_lock.label.touch_sensor"));
            self.icon.setImageResource(2131231066);
         }
      };
      this.fingerprintManager = fingerprintManager;
      this.icon = icon;
      this.statusText = statusText;
      this.callback = callback;
   }

   private final void showError(CharSequence error) {
      this.icon.setImageResource(com.prirero.sanofi17.R.drawable.ic_fingerprint_error);
      this.statusText.setText(error);
      TextView text = this.statusText;
      text.setTextColor(text.getResources().getColor(2131100095, null));
      // Dropping the pending reset first gives each new error a full 1600 ms on screen before the
      // idle prompt returns.
      this.statusText.removeCallbacks(this.resetErrorRunnable);
      this.statusText.postDelayed(this.resetErrorRunnable, 1600L);
   }

   @Override
   public void onAuthenticationError(int errMsgId, final CharSequence errString) {
      // When selfCancelled is set, the error is neither shown nor reported to the callback.
      if(!this.selfCancelled) {
         this.showError(errString);
         final FingerprintHandler self = this;
         // The callback is told only after the same 1600 ms delay that the error text stays
         // visible.
         this.icon.postDelayed(new Runnable() {
            @Override
            public final void run() {
               self.callback.onError();
            }
         }, 1600L);
      }
   }

   @Override
   public void onAuthenticationFailed() {
      // An unrecognised finger is not final: only the message changes, and the callback is not
      // notified.
      CharSequence error = this.strings.get("event_lock.error.fingerprint_not_recognized");
      this.showError(error);
   }

   @Override
   public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
      this.showError(helpString);
   }

   @Override
   public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
      // Cancels any pending reset so the idle prompt does not overwrite the screen after success.
      this.statusText.removeCallbacks(this.resetErrorRunnable);
      this.callback.onAuthenticated();
   }

   public interface Callback {

      void onAuthenticated();

      void onError();
   }

   public static final class ManagerHolder {

      public final FingerprintManager fingerprintManager;


      public ManagerHolder(FingerprintManager fingerprintManager) {
         this.fingerprintManager = fingerprintManager;
      }
   }
}
