/*
 * Runs the preference dialog for changing an event lock code, with fields for the old, new and
 * confirmed code. onBindDialogView reads two boolean arguments and binds the views. It then
 * applies translated hints, picks the keyboard type, and can hide every field behind an app-lock
 * message. onClick records the button, and onDismiss passes the three entries to the preference's
 * presenter after a positive press. The presenter can answer through showError, which marks one
 * field and reshows the stored dialog, or through clearErrors.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import o.TranslationSource;
import com.prirero.android.lock.data.LockFieldType;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {
    public static final String KEY_ARG = "key";
    /**
     * Argument keys; a missing argument reads as false from getBoolean.
     */
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";

    private static final String SUBTITLE_TEXT = "event_lock.label.subtitle";

    private static final String PASSWORD_OLD_HINT_TEXT = "event_lock.label.old_password";
    private static final String PASSWORD_NEW_HINT_TEXT = "event_lock.label.new_password";
    private static final String PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.confirm_new_password";
    private static final String APP_LOCK_ENABLED_ERROR_MSG = "App lock is set, event lock is disabled";

    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    /**
     * Last button from onClick. It is reset to 0 after a positive submit, so a later dismissal
     * without a button press does not submit again.
     */
    private int whichButtonClicked;
    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;
    private EditText oldPasswordTextInputEditText;
    private EditText newPasswordTextInputEditText;
    private EditText newPasswordConfirmTextInputEditText;
    private TextView editLockSubtitleTextView;
    /**
     * Null until the first dismissal; showError reopens this instance.
     */
    private AlertDialog alertDialog;

    /**
     * Left empty because the code is submitted from onDismiss instead.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // getArguments() must be non-null here, or this throws.
        showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        oldPasswordTextInputLayout = view.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = view.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = view.findViewById(R.id.newPasswordConfirmTextInputLayout);
        oldPasswordTextInputEditText = view.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = view.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = view.findViewById(R.id.newPasswordConfirmTextInputEditText);
        editLockSubtitleTextView = view.findViewById(R.id.event_lock_subtitle);

        // The order matters: the translated subtitle is set first so that showAppLockAlert can
        // overwrite it; swapped, the app-lock message would be lost.
        setI18NTranslations();
        useDigitKeyboard();

        showAppLockAlert();
    }

    /**
     * Only the new and confirm fields switch to the number keyboard; the old-code field is always
     * a text password.
     */
    private void useDigitKeyboard() {
        if (showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            // A plain number type has no password variation, so masking comes from the
            // transformation method alone.
            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * With every field gone only the message remains, and onDismiss skips submission while this
     * flag is set.
     */
    private void showAppLockAlert() {
        if (showAppLockAlert) {
            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);
            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations() {
        TranslationSource translationHelper = common.ServiceLocator.translationHelper();
        oldPasswordTextInputLayout.setHint(translationHelper.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(translationHelper.translate(PASSWORD_NEW_HINT_TEXT));
        newPasswordConfirmTextInputLayout.setHint(translationHelper.translate(PASSWORD_CONFIRM_HINT_TEXT));

        editLockSubtitleTextView.setText(translationHelper.translate(SUBTITLE_TEXT));
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Holds a DialogInterface.BUTTON_* constant, read later in onDismiss.
        whichButtonClicked = which;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Assumes the dialog is an appcompat AlertDialog; another dialog type would throw
        // ClassCastException.
        alertDialog = (AlertDialog) dialog;

        if (!showAppLockAlert && whichButtonClicked == DialogInterface.BUTTON_POSITIVE) {
            whichButtonClicked = 0;

            // Fields are read before super.onDismiss runs, so the entered text is still available.
            String oldPassword = this.oldPasswordTextInputEditText.getText().toString();
            String newPassword = this.newPasswordTextInputEditText.getText().toString();
            String newPasswordConfirm = this.newPasswordConfirmTextInputEditText.getText().toString();

            ((EditLockCodePreference)getPreference()).presenter.changePassword(oldPassword, newPassword, newPasswordConfirm);
        }
        super.onDismiss(dialog);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        // Ignores the key and always returns this dialog's own preference.
        return getPreference();
    }


    /**
     * Error types not listed leave all fields unchanged.
     */
    public void showError(LockFieldType type, String message) {
        switch (type) {
            case OLD_PASSWORD:
                this.oldPasswordTextInputLayout.setErrorEnabled(true);
                this.oldPasswordTextInputLayout.setError(message);
                break;
            case PASSWORD:
                this.newPasswordTextInputLayout.setErrorEnabled(true);
                this.newPasswordTextInputLayout.setError(message);
                break;
            case CONFIRM_PASSWORD:
                this.newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                this.newPasswordConfirmTextInputLayout.setError(message);
                break;
        }
        // Reshows the dialog only if it was dismissed before, so the user can correct the marked
        // field.
        if (alertDialog != null) {
            alertDialog.show();

        }
    }

    public void clearErrors() {

        // Turns off the error state and empties the text on all three fields.
        this.oldPasswordTextInputLayout.setErrorEnabled(false);
        this.oldPasswordTextInputLayout.setError("");

        this.newPasswordTextInputLayout.setErrorEnabled(false);
        this.newPasswordTextInputLayout.setError("");

        this.newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        this.newPasswordConfirmTextInputLayout.setError("");

    }
}
