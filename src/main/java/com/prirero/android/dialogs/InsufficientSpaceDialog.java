/*
 * Shows a fixed alert saying that storage is insufficient, with a localized title and message and
 * an alert icon. No buttons are set.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.sanofi17.R;

import androidx.appcompat.app.AlertDialog;
import common.AppStrings;
import common.StringResource;

public class InsufficientSpaceDialog extends DialogFragment {
    /**
     * The empty public constructor lets the fragment manager recreate the fragment after a
     * configuration change.
     */
    public InsufficientSpaceDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelling off and no buttons, neither back nor an outside touch closes the dialog.
        setCancelable(false);
        StringResource trHelper = AppStrings.getInstance();
        return new AlertDialog.Builder(getActivity())
                .setTitle(trHelper.getString("general.insufficient_storage"))
                .setMessage(trHelper.getString("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert).create();
    }
}
