/*
 * Shows a non-cancelable dialog that asks the user to unlock an event with a fingerprint, plus a
 * button that falls back to the master password by just hiding the dialog. onCreate creates a
 * FingerprintCryptoHelper for this screen, and the crypto object arrives through setCryptoObject.
 * onCreateView builds a FingerprintCallback bound to the icon and hint views. onResume starts
 * authentication only if a crypto object is set and the device has fingerprint hardware with
 * enrolled prints. On success the parent lock view is hidden and the scan is cancelled.
 */
package com.prirero.android.lock.event.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.sanofi17.R;
import o.TranslationSource;
import app.FingerprintCryptoHelper;
import common.FingerprintCallback;
import common.FingerprintContract;
import com.prirero.android.lock.event.show.ShowLockFragment;

public class FingerprintDialog extends DialogFragment implements FingerprintContract.Screen, FingerprintCallback.Listener {

  private static final String TITLE_TEXT = "event_lock.label.unlock_event";
  private static final String HINT_TEXT = "event_lock.label.touch_sensor";
  private static final String BUTTON_TEXT = "event_lock.label.enter_master_password";

  private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";

  private FingerprintCallback fingerprintCallback;
  private FingerprintCryptoHelper userActionListener;
  private FingerprintManager.CryptoObject cryptoObject;

  private TranslationSource translationHelper;

  public FingerprintDialog() {
    // Resolved in the constructor so the text is ready before onCreateView.
    translationHelper = common.ServiceLocator.translationHelper();
  }

  public static FingerprintDialog newInstance() {
    return new FingerprintDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

    userActionListener = new FingerprintCryptoHelper(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().setTitle(translationHelper.translate(TITLE_TEXT));

    setCancelable(false);

    View rootView = inflater.inflate(R.layout.fingerprint_dialog, container, false);

    final TextView hintTextView = rootView.findViewById(R.id.fingerprintHint);
    hintTextView.setText(translationHelper.translate(HINT_TEXT));

    Button useMasterButton = rootView.findViewById(R.id.use_master_button);
    useMasterButton.setText(translationHelper.translate(BUTTON_TEXT));
    // Falling back to the master password only cancels any running scan and closes this dialog.
    useMasterButton.setOnClickListener(view -> hide());

    FingerprintManager manager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
    FingerprintCallback.Builder builder = new FingerprintCallback.Builder(manager);

    ImageView icon = rootView.findViewById(R.id.fingerprintIcon);
    // Same view id as hintTextView, so the callback writes into the translated hint view.
    TextView hint = rootView.findViewById(R.id.fingerprintHint);

    fingerprintCallback = builder.build(icon, hint, this);

    // Must run after the callback is built, because it reads the callback's manager.
    showNoFingerprintAlertIfNecessary(rootView);

    return rootView;
  }

  private void showNoFingerprintAlertIfNecessary(View parentLayout) {
    // The alert is hidden only when the hardware is present and fingerprints are enrolled;
    // otherwise the translated setup message is shown.
    if (fingerprintCallback.fingerprintManager.isHardwareDetected()
        && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
      parentLayout.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
    } else {
      TextView noFingerprintRegistered = parentLayout.findViewById(R.id.noFingerprintAlertTextView);
      noFingerprintRegistered.setText(translationHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
      noFingerprintRegistered.setVisibility(View.VISIBLE);
    }
  }


  public Fragment getParentView() {
    return getParentFragment();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Without a crypto object, hardware or enrolled prints, no scan starts and the dialog waits
    // for the button.
    if (cryptoObject != null) {
      if (fingerprintCallback.fingerprintManager.isHardwareDetected()
          && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
        // Start listening for a fingerprint with a fresh cancellation signal
        CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
        // Marks this scan as not cancelled by the dialog; hide sets the flag to true before
        // cancelling.
        fingerprintCallback.selfCancelled = false;
        // Flags are 0, and a null handler makes the framework deliver callbacks on the main
        // looper.
        fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintCallback, null);
        // The icon reference can return null, so it is checked before the image is set.
        if (fingerprintCallback.iconView.get() != null) {
          fingerprintCallback.iconView.get().setImageResource(R.drawable.ic_fp_40px);
        }
      }
    }
  }

  @Override
  public void onAuthenticated() {
    // The parent lock view is hidden first, then the scan is cancelled and the dialog dismissed.
    dismissLockView();
    hide();
  }

  @Override
  public void onError() {
  }

  @Override
  public void setCryptoObject(FingerprintManager.CryptoObject object) {
    cryptoObject = object;
  }

  public void show(FragmentManager fragmentManager) {
    // Shows under a fixed tag.
    show(fragmentManager, "fingerprint_dialog");
  }

  public void hide() {
    // The signal is null if no scan started or hide already ran, so cancelling happens at most
    // once, while dismiss still runs every time.
    CancellationSignal signal = fingerprintCallback.cancellationSignal;
    if (signal != null) {
      fingerprintCallback.selfCancelled = true;
      signal.cancel();
      fingerprintCallback.cancellationSignal = null;
    }
    dismiss();
  }

  private void dismissLockView() {
    // The parent is assumed to be a ShowLockFragment; with no parent nothing happens.
    if (getParentFragment() != null) {
      ((ShowLockFragment) getParentFragment()).hideView();
    }
  }
}
