/*
 * Dialog for changing a lock's secret, with fields for the old value, the new value and its
 * confirmation. A presenter built in onCreate receives the raw field texts when OK is pressed. It
 * drives the dialog back through the view callbacks: title, subtitle, hints, keyboard type,
 * per-field errors, toasts and hiding. The view references are bound in onCreateView, and onResume
 * asks the presenter to load, so callbacks reach fields that already exist. Dismissal is forwarded
 * to an optional host listener. Static helpers rebuild strings from byte and char tables by
 * running sums or key lookups.
 */
package com.prirero.android.lock.app.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;
import com.prirero.sanofi17.R;

import java.util.ArrayList;
import java.util.List;

import o.ReflectionCache;
import com.google.android.material.textfield.TextInputEditText;
import o.KeyboardUtils;
import o.LockDialogContracts;
import o.LockStorage;
import o.PasswordChangeController;
import o.DecodeCursor;

public class EditLockDialog extends DialogFragment implements LockDialogContracts.EditLockView {

    /**
     * Takes no arguments; the presenter and every view reference are filled in later by onCreate
     * and onCreateView.
     */
    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

  /**
   * Step table read by decodeStringD; each entry is added to the running value, less 5.
   */
  public static final byte[] nameTable = {};
  public static final int keyOffset = 97;
  /**
   * Table read by decodeStringA; each entry is subtracted from the running value, plus 2.
   */
  public static final byte[] cipherData = new byte[]{};
  public static final int keyShift = 121;
  /**
   * Table read by decodeName; each entry is added to the running value, less 4.
   */
  private static byte[] encodedNames = new byte[]{};
  public static final int seedValue = 68;
  /**
   * Checked first by decodeText; while true, only the byte index array is read and useCharKey is
   * never consulted.
   */
  private static boolean useByteKey = true;
  /**
   * Each char is XOR-ed with a long constant before lookup; the cast back to char keeps only its
   * low 16 bits.
   */
  private static char[] charKey = new char[0];
  private static boolean useCharKey = true;
  /**
   * Combined with the same long constant into the int mask that decodeText subtracts from every
   * looked-up char.
   */
  private static int keyMask = 1365901651;

    /**
     * Created in onCreate, so OK clicks and onResume depend on onCreate having run first.
     */
    private LockDialogContracts.EditLockPresenter userActionListener;
    private String okText = "OK";
    private String cancelText = "CANCEL";
    private Button okButton;
    private Button cancelButton;
    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputEditText oldPasswordTextInputEditText;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputEditText newPasswordTextInputEditText;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private TextInputEditText newPasswordConfirmTextInputEditText;
    /**
     * Stays null unless the host calls setOnDismissListener.
     */
    private DialogInterface.OnDismissListener dismissListener;
    private TextView editLockSubtitleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      // Any throwable, checked or not, leaves through rethrowUnchecked with its original type, not
      // wrapped.
      try {
        // The shrinker's integrity checks (they crash the app on purpose) are removed here.
        super.onCreate(savedInstanceState);
        // Style 0 keeps the dialog's title area, which showTitle later fills; setStyle has effect
        // only before the dialog is built, which onCreate satisfies.
        this.setStyle(0, android.R.style.Theme_Material_Light_Dialog);
        // The presenter gets the storage and this view, and answers through the EditLockView
        // methods below.
        this.userActionListener = new PasswordChangeController(new LockStorage(), this);
      } catch (Throwable e) {
        throw rethrowUnchecked(e);
      }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(2131624049, container, false);

        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = view.findViewById(R.id.edit_lock_subtitle);

        okButton = view.findViewById(R.id.ok);
        cancelButton = view.findViewById(R.id.cancel);

        okButton.setText(okText);
        cancelButton.setText(cancelText);

        // Runs after every field lookup, since the OK lambda reads the three edit texts.
        initListener();
        return view;
    }

    private void initListener() {
        // Texts are read at click time and passed unchecked, so empty or mismatched input is
        // judged only by the presenter.
        okButton.setOnClickListener(view -> {
            String oldPassword = oldPasswordTextInputEditText.getText().toString();
            String newPassword = newPasswordTextInputEditText.getText().toString();
            String confirmPassword = newPasswordConfirmTextInputEditText.getText().toString();
            userActionListener.onSubmit(oldPassword, newPassword, confirmPassword);
        });
        // Cancel only dismisses; the presenter is not told.
        cancelButton.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so title, hints and keyboard are reapplied after returning to the
        // dialog.
        userActionListener.onLoad();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dialog recreated by the fragment manager has no listener; the lock screen's onResume refreshes the same state.
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog());
        }
    }

    @Override
    public void showKeyboard(LockType lockType) {
        setKeyboardLayout(lockType);
    }

    private void setKeyboardLayout(LockType lockType) {
        // The old-value field is a masked text field in every case; only PIN switches the new and
        // confirm fields to a numeric keyboard.
        switch (lockType) {
            case PIN:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                // A plain number class shows digits in clear, so the next line's transformation
                // method is what masks the PIN.
                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            case PASSWORD:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            // Any other lock type gets the same masked text layout as PASSWORD.
            default:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void showError(LockFieldType fieldType, @Nullable String errorMessage) {
        // A field type other than these three leaves every field unchanged.
        switch (fieldType) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;
        }
    }

    @Override
    public void clearErrors() {
        // Hides the soft keyboard too, so every call to clearErrors also closes input.
        KeyboardUtils.hideKeyboard(getContext(), getView());

        // Disabling the error and then setting empty text removes both the message and the space
        // reserved for it.
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");

        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");

        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(@NonNull String title) {
        // The title goes on the dialog window, while the subtitle below goes into the inflated
        // layout.
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(@NonNull String title) {
        editLockSubtitleTextView.setText(title);
    }

    @Override
    public void showOldPasswordHint(@NonNull String hint) {
        oldPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showNewPasswordHint(@NonNull String hint) {
        newPasswordTextInputLayout.setHint(hint);
    }

    @Override
    public void showConfirmNewPasswordHint(@NonNull String hint) {
        newPasswordConfirmTextInputLayout.setHint(hint);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

  /**
   * Decodes charKey, then walks one index array from last to first, so output order is reversed.
   * Each char is key[index ± offset] minus mask, truncated to char. The byte path adds offset and
   * the others subtract it. Example: byteIndices {2,0} with offset 1 reads key[1] first, then
   * key[3]. The string is returned in result[0].
   */
  private static void decodeText(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] result) {
    // Holds the loop length and position shared by the three branches.
    DecodeCursor state = new DecodeCursor();
    char[] key = charKey;
    if (key != null) {
      int keyLength = key.length;
      char[] decodedKey = new char[keyLength];
      for (int i = 0; i < keyLength; i++) {
        decodedKey[i] = (char) (int) (key[i] ^ 0xb9bd3974516a0058L);
      }
      key = decodedKey;
    }

    // Only the low 32 bits of the long constant survive the int cast before the XOR.
    int mask = (int) (0xb9bd3974516a0058L ^ keyMask);
    char[] decoded;
    // Precedence: byte indices, then char indices, then int indices when both flags are false.
    if (useByteKey) {
      state.length = byteIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[byteIndices[state.length - 1 - state.index] + offset] - mask);
      }

      result[0] = new String(decoded);
    } else if (useCharKey) {
      state.length = charIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[charIndices[state.length - 1 - state.index] - offset] - mask);
      }

      result[0] = new String(decoded);
    } else {
      state.length = intIndices.length;
      decoded = new char[state.length];

      for (state.index = 0; state.index < state.length; ++state.index) {
        decoded[state.index] = (char) (key[intIndices[state.length - 1 - state.index] - offset] - mask);
      }

      result[0] = new String(decoded);
    }
  }

  /**
   * Output has length+4 bytes. The first is 119-seed, and each later byte is the previous one
   * minus data[index] plus 2. index is incremented before each read, so the first read is at
   * 87-offset. Example: length 0 gives 4 bytes from 3 reads. The hibyte-0 String constructor maps
   * each byte to a char from 0 to 255.
   */
  private static String decodeStringA(byte offset, short seed, byte length) {
    byte[] data = cipherData;
    int value = 119 - seed;
    int size = length + 4;
    int index = 86 - offset;
    byte[] out = new byte[size];
    int position = -1;
    int last = size - 1;
    if (data == null) {
      value = index + -value + 2;
    }

    while (true) {
      position++;
      out[position] = (byte) value;
      index++;
      if (position == last) {
        return new String(out, 0);
      }

      value = value + -data[index] + 2;
    }
  }

  /**
   * Output has length*80+4 bytes. The first is seed*15+99 cut to 8 bits, and each later byte adds
   * data[index]-5. The first read is at 7-offset*3 because index is incremented first. Example:
   * seed 20 gives 399, stored as 143, which becomes char 143.
   */
  private static String decodeStringD(int length, int offset, short seed) {
    int index = 6 - offset * 3;
    byte[] data = nameTable;
    int size = length * 80 + 4;
    int value = seed * 15 + 99;
    byte[] out = new byte[size];
    int last = size - 1;
    int position;
    if (data == null) {
      position = 0;
      value = value + last - 5;
    } else {
      position = 0;
    }

    while (true) {
      index++;
      out[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        return new String(out, 0);
      }

      byte step = data[index];
      position = next;
      value = value + step - 5;
    }
  }

  /**
   * Output has lengthSeed*7+16 bytes. The first is valueSeed+97, and each later byte adds
   * data[index]-4, with index incremented after the read. The first read is at 41-start, and
   * lengthSeed 0 gives 16 bytes from 15 reads. The result goes in result[0].
   */
  private static void decodeName(short start, short lengthSeed, byte valueSeed, Object[] result) {
    int size = lengthSeed * 7 + 16;
    byte[] data = encodedNames;
    int value = valueSeed + 97;
    int index = 41 - start;
    byte[] out = new byte[size];
    int position;
    if (data == null) {
      value = size + value - 4;
      index++;
      position = 0;
    } else {
      position = 0;
    }

    while (true) {
      int next = position + 1;
      out[position] = (byte) value;
      if (next == size) {
        result[0] = new String(out, 0);
        return;
      }

      value = value + data[index] - 4;
      index++;
      position = next;
    }
  }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so the original
     * throwable is thrown unchanged. The method never returns; its return type only lets callers
     * write throw so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
