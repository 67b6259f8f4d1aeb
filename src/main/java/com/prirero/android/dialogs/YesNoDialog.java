/*
 * Two-button confirmation dialog built on SimpleDialog. showSelf stores the caller's click
 * handlers and then shows the dialog through the parent. The overridden onBuilderConstructed hook
 * attaches those handlers to the OK and cancel buttons, so the handlers must be stored before the
 * builder is built.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

public class YesNoDialog extends SimpleDialog {

    private DialogInterface.OnClickListener onYesListener;
    private DialogInterface.OnClickListener onNoListener;

    /**
     * No-op defaults mean a null argument to showSelf still leaves both buttons working, and a
     * click just closes the dialog.
     */
    public YesNoDialog() {
        onYesListener = (dialog, which) -> {
            // default stub
            // nothing to do
        };

        onNoListener = (dialog, which) -> {
            // default stub
            // nothing to do
        };
    }

    @Override
    protected void onBuilderConstructed(AlertDialog.Builder builder) {
        // trHelper is inherited from SimpleDialog.
        builder.setPositiveButton(trHelper.getString("general.ok"), onYesListener);
        builder.setNegativeButton(trHelper.getString("general.cancel"), onNoListener);
    }

    public void showSelf(FragmentManager fragmentManager, String message, String title, DialogInterface.OnClickListener onYes) {
        showSelf(fragmentManager, message, title, onYes, null);
    }

    /**
     * A null handler keeps the one stored before, which on a fresh instance is the no-op default.
     */
    public void showSelf(FragmentManager fragmentManager, String message, String title, DialogInterface.OnClickListener onYes, DialogInterface.OnClickListener onNo) {
        if (onYes != null) {
            onYesListener = onYes;
        }

        if (onNo != null) {
            onNoListener = onNo;
        }

        // The parent takes the title before the message, while this method takes the message
        // first, so the order is swapped here.
        super.showSelf(fragmentManager, title, message);
    }

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }
}
