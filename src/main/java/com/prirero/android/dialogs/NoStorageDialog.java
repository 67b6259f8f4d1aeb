/*
 * Shows a fixed alert asking the user to insert an SD card, with a localized title and message and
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

public class NoStorageDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With cancelling off and no buttons, the user cannot close this dialog.
        setCancelable(false);
        StringResource trHelper = AppStrings.getInstance();
        return new AlertDialog.Builder(getActivity())
                .setTitle(trHelper.getString("general.sd_card_missed"))
                .setMessage(trHelper.getString("general.insert_sd_card"))
                .setIcon(R.drawable.alert).create();
    }
}
