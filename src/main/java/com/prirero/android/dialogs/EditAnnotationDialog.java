/*
 * Extends the annotation text dialog by replacing its buttons. It takes the parent's builder,
 * which already holds the title and the scrollable editor, and then sets cancel, delete and OK
 * buttons with labels from the shared string table.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import common.AppStrings;
import common.StringResource;

public class EditAnnotationDialog extends NewAnnotationDialog {

    private EditAnnotationListener editAnnotationDialogListener;

    public interface EditAnnotationListener {}

    public void setEditAnnotationListener(EditAnnotationListener listener) {
        editAnnotationDialogListener = listener;
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder(final AppCompatEditText editText) {
        StringResource trHelper = AppStrings.getInstance();

        // Calling the parent first supplies the title and the scroll view around the editor. The
        // buttons set below replace the parent's positive and neutral buttons, because the builder
        // keeps only one button of each kind.
        AlertDialog.Builder builder = super.getDialogBuilder(editText);

        builder.setNeutralButton(trHelper.getString("general.cancel"), (dialog, which) -> {

        });

        builder.setNegativeButton(trHelper.getString("general.delete"), (dialog, which) -> {

        });

        builder.setPositiveButton(trHelper.getString("general.ok"), (dialog, which) -> {
            if (editAnnotationDialogListener != null) {
                editText.getText();
            }
        });

        return builder;
    }
}
