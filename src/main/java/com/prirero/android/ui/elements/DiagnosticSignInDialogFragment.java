/*
 * Builds a dialog that cannot be cancelled and asks for a diagnostic password. When the typed text
 * exactly equals one entry of a fixed list, it calls the listener given to newInstance with the
 * fragment's context. The title and message come from the translator that ServiceLocator returns.
 * OK checks the input, and Cancel only closes the dialog.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.prirero.sanofi17.R;

import java.util.Arrays;
import java.util.List;

import common.ServiceLocator;
import o.TranslationSource;

public class DiagnosticSignInDialogFragment extends DialogFragment {
    /**
     * Checked with List.contains, so a match must be exact and case-sensitive; for example
     * "diagnostic_password_1" fails.
     */
    private List<String> passwords = Arrays.asList("DIAGNOSTIC_PASSWORD_1", "DIAGNOSTIC_PASSWORD_2", "DIAGNOSTIC_PASSWORD_3");
    private String mEnteredPassword;

    private PasswordMatchListener mListener;

    /**
     * Use this factory instead of the constructor so the listener gets set; the listener is held
     * in a field, not in the arguments bundle.
     */
    public static DiagnosticSignInDialogFragment newInstance(PasswordMatchListener listener) {
        DiagnosticSignInDialogFragment fragment = new DiagnosticSignInDialogFragment();
        fragment.setMatchedPasswordListener(listener);
        return fragment;
    }

    private void setMatchedPasswordListener(PasswordMatchListener listener) {
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DiagnosticSignInDialogFragment fragment = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        TranslationSource lang = ServiceLocator.getTranslator();
        // Add dialog message and buttons into dialog and create the dialog
        setCancelable(false);
        // The inflated layout's root must be an EditText, because it is cast directly and used as
        // the whole dialog view.
        final EditText passwordField = (EditText) inflater.inflate(R.layout.diagnostic_password_input_text, null);
        builder.setView(passwordField)
                .setTitle(lang.translate("diagnostic.validation.alert.title"))
                .setMessage(lang.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The typed text is stored on the fragment before the check; nothing
                        // happens when it does not match or when no listener was given.
                        fragment.mEnteredPassword = passwordField.getText().toString();
                        if (fragment.passwords.contains(mEnteredPassword) && mListener != null) {
                            fragment.mListener.onPasswordMatched(fragment.getContext());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // do nothing here, dialog will be dismissed automatically
                    }
                });

        return builder.create();
    }

    public interface PasswordMatchListener {
        void onPasswordMatched(Context context);
    }
}
