/*
 * Every sensor message goes through showError, which swaps in the error icon, shows the text and
 * restarts a 1600 ms timer that brings back the idle prompt. A hard error is also passed to the
 * listener's onError after that same delay, unless selfCancelled is set. A match cancels any
 * pending reset and then calls onAuthenticated. This class only reads selfCancelled and never uses
 * cancellationSignal.
 */
package common;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import o.TranslationSource;

/**
 * Follows one fingerprint scan for a lock's fingerprint dialog: shows the sensor's messages and
 * tells the listener of a match. The app lock's dialog builds it with the constructor, an event
 * lock's dialog with {@link Builder}; the texts come from that lock's translations ("app_lock." or
 * "event_lock."). The views are held weakly, so this callback does not keep them alive; every UI
 * update is skipped once either view is gone.
 */
public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

   public CancellationSignal cancellationSignal;
   private final FingerprintCallback.Listener callback;
   public final WeakReference<ImageView> iconView;
   public final FingerprintManager fingerprintManager;
   private Runnable resetErrorRunnable;
   public boolean selfCancelled;
   private final WeakReference<TextView> statusText;
   private final String lockName;
   private TranslationSource strings;


   public FingerprintCallback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintCallback.Listener callback, byte marker) {
      this(fingerprintManager, icon, statusText, callback, "app_lock");
   }

   private FingerprintCallback(FingerprintManager fingerprintManager, ImageView icon, TextView statusText, FingerprintCallback.Listener callback, String lockName) {
      FingerprintCallback self = this;
      // The translator is fetched once here. lockName prefixes every key, so the app lock asks for
      // "app_lock.label.touch_sensor" and an event lock for "event_lock.label.touch_sensor".
      this.strings = ServiceLocator.getTranslator();
      this.lockName = lockName;
      // Restores the idle prompt after an error was shown
      this.resetErrorRunnable = new Runnable() {
         @Override
         public final void run() {
            // Both views must still be reachable. Once either has been collected, the reset does
            // nothing instead of touching a dead view.
            if (self.statusText.get() != null && self.iconView.get() != null) {
               self.statusText.get().setTextColor(self.statusText.get().getResources().getColor(2131099805, null));
               self.statusText.get().setText(self.strings.translate(self.lockName + ".label.touch_sensor"));
               self.iconView.get().setImageResource(2131231066);
            }
         }
      };
      this.fingerprintManager = fingerprintManager;
      this.iconView = new WeakReference<>(icon);
      this.statusText = new WeakReference<>(statusText);
      this.callback = callback;
   }

   private final void showError(CharSequence error) {
      TextView text = this.statusText.get();
      if (text == null || this.iconView.get() == null) {
         return;
      }
      this.iconView.get().setImageResource(com.prirero.sanofi17.R.drawable.ic_fingerprint_error);
      text.setText(error);
      text.setTextColor(text.getResources().getColor(2131100095, null));
      // Dropping the earlier reset before posting a new one keeps only one pending. With messages
      // at 0 ms and 1000 ms, the prompt returns at 2600 ms rather than flickering back at 1600 ms.
      text.removeCallbacks(this.resetErrorRunnable);
      text.postDelayed(this.resetErrorRunnable, 1600L);
   }

   @Override
   public void onAuthenticationError(int errMsgId, final CharSequence errString) {
      // With selfCancelled set, or once the icon view is gone, the error is neither shown nor
      // reported to the listener.
      if(!this.selfCancelled && this.iconView.get() != null) {
         this.showError(errString);
         final FingerprintCallback self = this;
         // The report waits the same 1600 ms as the prompt reset, so the error text stays up for
         // that long before the listener acts.
         this.iconView.get().postDelayed(new Runnable() {
            @Override
            public final void run() {
               self.callback.onError();
            }
         }, 1600L);
      }
   }

   @Override
   public void onAuthenticationFailed() {
      // A finger that did not match is not an error of the scan, so the scan goes on. Only the
      // text is shown, and the listener is not told.
      CharSequence error = this.strings.translate(this.lockName + ".error.fingerprint_not_recognized");
      this.showError(error);
   }

   @Override
   public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
      this.showError(helpString);
   }

   @Override
   public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
      // The listener hears of a match only while the status view exists. Removing the pending
      // reset first stops a later idle prompt from overwriting the screen after success.
      if (this.statusText.get() != null) {
         this.statusText.get().removeCallbacks(this.resetErrorRunnable);
         this.callback.onAuthenticated();
      }
   }

   public interface Listener {

      void onAuthenticated();

      void onError();
   }

   public static final class ManagerHolder {

      public final FingerprintManager fingerprintManager;


      public ManagerHolder(FingerprintManager fingerprintManager) {
         this.fingerprintManager = fingerprintManager;
      }
   }

   /** Builds the callback of an event lock's fingerprint dialog. */
   public static final class Builder {

      private final FingerprintManager fingerprintManager;

      public Builder(FingerprintManager fingerprintManager) {
         this.fingerprintManager = fingerprintManager;
      }

      public FingerprintCallback build(ImageView icon, TextView statusText, FingerprintCallback.Listener callback) {
         return new FingerprintCallback(fingerprintManager, icon, statusText, callback, "event_lock");
      }
   }
}
