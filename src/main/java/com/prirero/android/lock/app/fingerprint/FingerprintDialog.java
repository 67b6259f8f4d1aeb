/*
 * Shows a dialog that cannot be dismissed by back or outside taps and asks the user to unlock with
 * the fingerprint sensor, or to leave it and use the master password. onCreate binds a
 * FingerprintPresenter to this screen, and onCreateView sets translated texts and builds a
 * FingerprintCallback that holds the system FingerprintManager, the icon and the hint view.
 * onResume starts a scan only after setCryptoObject has supplied a crypto object and the device
 * has hardware with enrolled fingerprints. A successful scan reaches onAuthenticated, which
 * reports to the presenter, and hide cancels any running scan before dismissing. Static helpers
 * build strings from key arguments and static tables.
 */
package com.prirero.android.lock.app.fingerprint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import common.PrireRoApplication;
import o.DecodeCursor;
import o.ReflectionCache;
import common.ServiceLocator;
import common.FingerprintCallback;
import common.FingerprintContract;
import o.FingerprintPresenter;
import o.LockStorage;
import o.DecodeCursor;
import o.TranslationSource;
/**
 * Serves as the presenter's Screen and as the Listener that FingerprintCallback reports scan
 * results to.
 */
public class FingerprintDialog extends DialogFragment implements FingerprintContract.Screen, FingerprintCallback.Listener {

    public static final byte[] stringTableB;

    public static final int keyOffsetA;

    public static final byte[] stringTableA;

    public static final int keyOffsetB;

    public static final int keyOffsetC;

    private static final String TITLE_TEXT = "app_lock.label.unlock_event";

    private static final String HINT_TEXT = "app_lock.label.touch_sensor";

    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "app_lock.error.fingerprint_setup_android";

    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";

    private static byte[] keyTable;

    private static boolean useByteKeys;

    private static char[] charTable;

    private static boolean useCharKeys;

    private static int xorKey;

    /**
     * Resolved once when the fragment is constructed; every visible text in the dialog goes
     * through its translate call.
     */
    private final TranslationSource trHelper = ServiceLocator.translationHelper();

    /**
     * Stays null until setCryptoObject runs; onResume checks it, so no scan starts without one.
     */
    private FingerprintManager.CryptoObject cryptoObject;

    /**
     * Created in onCreateView; onResume and hide both dereference it, so they depend on the view
     * having been created first.
     */
    private FingerprintCallback fingerprintCallback;

    /**
     * The presenter built in onCreate, with a new LockStorage and this dialog as its screen.
     */
    private FingerprintContract.UserActionListener userActionListener;

    /**
     * Creates a new instance of the dialog.
     */
    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any throwable from setup is rethrown unchanged, checked ones included, without a throws
        // clause on onCreate.
        try {
            // The shrinker's integrity checks (they crash the app on purpose) are removed here.
            super.onCreate(savedInstanceState);
            // Style 0 is STYLE_NORMAL, paired with the platform Material light dialog theme.
            setStyle(0, android.R.style.Theme_Material_Light_Dialog);
            this.userActionListener = new FingerprintPresenter(new LockStorage(), this);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(this.trHelper.translate("app_lock.label.unlock_event"));
        // With cancelling turned off, the buttons are the way out, and both go through hide so the
        // running scan is stopped.
        setCancelable(false);
        View rootView = inflater.inflate(2131624069, container, false);
        TextView hintText = (TextView) rootView.findViewById(R.id.fingerprintHint);
        hintText.setText(this.trHelper.translate("app_lock.label.touch_sensor"));
        Button dismissButton = (Button) rootView.findViewById(R.id.cancel);
        dismissButton.setText(this.trHelper.translate("general.cancel"));
        // Cancel only stops the scan and dismisses; the dialog itself takes no further action.
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintDialog.this.hide();
            }
        });
        Button masterPasswordButton = (Button) rootView.findViewById(R.id.use_master_button);
        masterPasswordButton.setText(this.trHelper.translate("app_lock.label.enter_master_password"));
        // Same handler as cancel: within this dialog, choosing the master password also just stops
        // the scan and dismisses.
        masterPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FingerprintDialog.this.hide();
            }
        });
        // Looks up the platform fingerprint service by its service name and casts it to
        // FingerprintManager.
        FingerprintCallback.ManagerHolder credentials = new FingerprintCallback.ManagerHolder((FingerprintManager) PrireRoApplication.getContext().getSystemService("fingerprint"));
        this.fingerprintCallback = new FingerprintCallback(credentials.fingerprintManager, (ImageView) rootView.findViewById(R.id.fingerprintIcon), hintText, this, (byte) 0);
        // Must run after fingerprintCallback is assigned, because the check reads its manager.
        showNoFingerprintAlertIfNecessary(rootView);
        return rootView;
    }

    private void showNoFingerprintAlertIfNecessary(View rootView) {
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        // Support needs both sensor hardware and at least one enrolled fingerprint; either missing
        // shows the alert.
        boolean hasSupport = fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints();
        if (!hasSupport) {
            TextView noFingerprintAlertTextView = (TextView) rootView.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setText(this.trHelper.translate("app_lock.error.fingerprint_setup_android"));
            // 0 is View.VISIBLE.
            noFingerprintAlertTextView.setVisibility(0);
            return;
        }
        // 8 is View.GONE, so the alert takes no layout space when fingerprints are usable.
        rootView.findViewById(R.id.noFingerprintAlertTextView).setVisibility(8);
    }

    /**
     * Scan errors cause no dialog-level action.
     */
    @Override
    public void onError() {
    }

    @Override
    public Fragment getParentView() {
        // Returns null when the dialog is attached directly to an activity rather than nested in a
        // fragment.
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager.CryptoObject cryptoObject = this.cryptoObject;
        if (cryptoObject != null) {
            FingerprintCallback fingerprintCallback = this.fingerprintCallback;
            // Checks the same conditions as the alert so authenticate is only called on a device
            // that can scan.
            if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                    && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // A new signal for each resume, stored on the callback so hide can cancel this
                // scan later.
                CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                // Clears the flag that hide sets, so this scan starts out as not cancelled by the
                // dialog.
                fingerprintCallback.selfCancelled = false;
                // Flags 0 and a null handler, so results arrive on the main looper.
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0,
                        fingerprintCallback, null);
                // The icon view can be absent by now, so it is checked before the image is set.
                if (fingerprintCallback.iconView.get() != null) {
                    fingerprintCallback.iconView.get().setImageResource(2131231066);
                }
            }
        }
    }

    @Override
    public void onAuthenticated() {
        // A matched fingerprint goes straight to the presenter, which handles what unlocking
        // means.
        this.userActionListener.onUnlockSuccess();
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        // Only read in onResume, so a crypto object set while the dialog is already resumed is
        // used at the next resume.
        this.cryptoObject = cryptoObject;
    }

    public void show(FragmentManager fragmentManager) {
        // The fixed tag lets the FragmentManager find this dialog later.
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override
    public void hide() {
        FingerprintCallback fingerprintCallback = this.fingerprintCallback;
        CancellationSignal signal = fingerprintCallback.cancellationSignal;
        if (signal != null) {
            // The flag is set before cancel runs, so the callback can see that the cancellation
            // came from the dialog.
            fingerprintCallback.selfCancelled = true;
            signal.cancel();
            // Clearing the signal makes a second hide skip the cancel and only dismiss.
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }

    /**
     * Output length is lengthKey + 4 and the first byte is startKey + 65; each later byte adds
     * table[position] + 2, with position incremented before each read, so reads begin at offsetKey
     * + 5. With lengthKey -3 the length is 1 and only the first byte is returned.
     */
    private static String decodeStringA(short startKey, byte offsetKey, byte lengthKey) {
        byte[] table = stringTableA;
        int position = offsetKey + 4;
        int length = lengthKey + 4;
        int current = startKey + 65;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            current = position + current + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            position++;
            result[index] = (byte) current;
            if (next == length) {
                // The high-byte constructor with 0 turns each byte into the char with the same low
                // eight bits.
                return new String(result, 0);
            }
            current = current + table[position] + 2;
            index = next;
        }
    }

    static {
        // Runs once at class load and sets the tables, flags and keys that the four decoders read.
        stringTableA = new byte[]{};
        stringTableB = new byte[]{};
        keyTable = new byte[]{};
        useByteKeys = true;
        charTable = new char[]{};
        useCharKeys = true;
        xorKey = 1365901691;
        keyOffsetB = 46;
        keyOffsetA = 167;
        keyOffsetC = 169;
    }

    /**
     * Length is 57 - lengthKey * 29 (57 for 0, 28 for 1); the first byte is startKey * 17 + 82,
     * and each later byte adds the table byte at position plus 3, starting at offsetKey * 27 + 4.
     */
    private static String decodeStringB(short lengthKey, int startKey, short offsetKey) {
        int position = offsetKey * 27 + 4;
        int length = 57 - lengthKey * 29;
        int current = startKey * 17 + 82;
        byte[] table = stringTableB;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + current + 3;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) current;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            byte step = table[position];
            position++;
            current = current + step + 3;
        }
    }

    /**
     * The result goes into objArray[0]; which index array is used is chosen by useByteKeys, then
     * useCharKeys, with the int array as the last case.
     */
    private static void decodeCharString(int times, byte[] array, char[] cArray, int[] iArray, Object[] objArray) {
        DecodeCursor state = new DecodeCursor();
        char[] table = charTable;
        if (table != null) {
            int length = table.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                // Each table char is XORed with the long constant, and the cast keeps only its low
                // 16 bits.
                decoded[i] = (char) (int) (table[i] ^ 0xb9bd3974516a0058L);
            }
            table = decoded;
        }
        // The int cast keeps the low 32 bits of the constant XORed with xorKey; that value is
        // subtracted from every looked-up char.
        int key = (int) (0xb9bd3974516a0058L ^ xorKey);
        if (useByteKeys) {
            state.length = array.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                // Indices are read from the end, so for a three-element array result[0] comes from
                // array[2]; byte indices are offset by adding times, the other two cases subtract
                // it.
                result[state.index] = (char) (table[array[state.length - 1 - state.index] + times] - key);
                state.index++;
            }
            objArray[0] = new String(result);
            return;
        }
        if (useCharKeys) {
            state.length = cArray.length;
            char[] result = new char[state.length];
            state.index = 0;
            while (state.index < state.length) {
                result[state.index] = (char) (table[cArray[state.length - 1 - state.index] - times] - key);
                state.index++;
            }
            objArray[0] = new String(result);
            return;
        }
        state.length = iArray.length;
        char[] result = new char[state.length];
        state.index = 0;
        while (state.index < state.length) {
            result[state.index] = (char) (table[iArray[state.length - 1 - state.index] - times] - key);
            state.index++;
        }
        objArray[0] = new String(result);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is inferred as RuntimeException at the call, so the compiler accepts the throw without
        // a throws clause, and the return type lets callers write throw in front of the call.
        throw (T) th;
    }

    /**
     * Length is 23 - lengthKey * 7 (9 for lengthKey 2); the first byte is startKey + 97, and each
     * later byte adds the table byte minus 4, with reads starting at 41 - offsetKey because
     * position is incremented first.
     */
    private static void decodeKeyString(byte lengthKey, byte startKey, byte offsetKey, Object[] objArr) {
        int current = startKey + 97;
        int length = 23 - lengthKey * 7;
        int position = 40 - offsetKey;
        byte[] table = keyTable;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            current = position + last - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) current;
            if (index == last) {
                objArr[0] = new String(result, 0);
                return;
            }
            index++;
            current = current + table[position] - 4;
        }
    }
}
