/*
 * Shows a "DS Override" dialog that cannot be cancelled, with OK and Cancel buttons and one text
 * field filled with the last custom address passed to newInstance. The address travels in the
 * arguments bundle under LAST_USED_CUSTOM_DS_URL, and onCreateDialog reads it back from there; the
 * listener is kept in a field.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import androidx.appcompat.app.AlertDialog.Builder;
public class DsOverrideDialog extends DialogFragment {
    private EditText mAddress;

    /**
     * Bundle key shared by newInstance, which writes the address, and onCreateDialog, which reads
     * it.
     */
    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    public static DsOverrideDialog newInstance(String lastUsedCustomAddress, OverrideListener listener) {
        DsOverrideDialog dsOverrideDialog = new DsOverrideDialog();
        dsOverrideDialog.setDsOverrideDialog(listener);
        Bundle args = new Bundle();
        args.putString(LAST_USED_CUSTOM_DS_URL, lastUsedCustomAddress);
        dsOverrideDialog.setArguments(args);
        return dsOverrideDialog;
    }

    private void setDsOverrideDialog(OverrideListener listener) {
        mListener = listener;
    }

    private OverrideListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DsOverrideDialog fragment = this;
        Builder builder = new Builder(getActivity());
        // The fragment must be built through newInstance, or getArguments() returns null here; a
        // null address just leaves the field empty.
        final String lastUsedDSUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Add dialog message and buttons into dialog and create the dialog
        setCancelable(false);

        // The layout's root view must itself be an EditText, because the cast takes it as both the
        // input field and the dialog view.
        mAddress = (EditText) inflater.inflate(R.layout.ds_override_dialog, null);
        mAddress.setText(lastUsedDSUrl);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        OverrideListener listener = mListener;
                        mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        OverrideListener listener = fragment.mListener;
                    }
                });

        return builder.create();
    }

    public interface OverrideListener {
    }
}
