/*
 * Shows a dialog whose title, hint and starting text come from the fragment arguments, with a
 * single editor wrapped in a scroll view. onCreateDialog reads the arguments first, builds the
 * editor and passes it to getDialogBuilder. It then creates the dialog from the builder that
 * method returns, so a subclass can change the buttons before creation.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import common.AppStrings;

/**
 * Dialog for entering annotation text.
 */
public class NewAnnotationDialog extends DialogFragment {

    /**
     * Argument keys the caller puts in the bundle passed to setArguments before showing;
     * onCreateDialog reads all three.
     */
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";

    private NewAnnotationListener annotationDialogListener;

    public interface NewAnnotationListener {}

    public void setNewAnnotationListener(NewAnnotationListener listener) {
        annotationDialogListener = listener;
    }

    /**
     * Copied from the arguments on each onCreateDialog call, so getDialogBuilder sees the current
     * title.
     */
    private String annotationHintArg;
    private String annotationTextArg;
    private String annotationTitleArg;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must supply arguments before the dialog is shown. A missing key yields null,
        // which leaves the editor without a hint or text, or the dialog without a title.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);

        AppCompatEditText annotationEditText = new AppCompatEditText(getActivity(), null);
        annotationEditText.setHint(annotationHintArg);
        annotationEditText.setText(annotationTextArg);
        // The call goes through the overridable hook, so a subclass's button set is used here.
        return getDialogBuilder(annotationEditText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Returns the builder without creating it, so an overriding method can call this one and add
     * or replace buttons first.
     */
    protected AlertDialog.Builder getDialogBuilder(final AppCompatEditText annotationEditText) {
        // Filling the parent with a scroll view lets long annotation text scroll, not stretch the
        // dialog. A ScrollView accepts only one child, which is the editor.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ScrollView sv = new ScrollView(getActivity());
        sv.setLayoutParams(lp);
        sv.addView(annotationEditText);

        annotationEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (annotationDialogListener != null) {
                    NewAnnotationListener listener = annotationDialogListener;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // do nothing
            }
        });

        // The title must already be set from the arguments, which onCreateDialog does before
        // calling this method.
        return new AlertDialog.Builder(getActivity())
                .setTitle(annotationTitleArg)
                .setView(sv)
                .setPositiveButton(AppStrings.getInstance().getString("general.ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (annotationDialogListener != null) {
                            NewAnnotationListener listener = annotationDialogListener;
                            annotationEditText.getText();
                        }
                    }
                })
                .setNeutralButton(AppStrings.getInstance().getString("general.cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (annotationDialogListener != null) {
                            NewAnnotationListener listener = annotationDialogListener;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog's teardown during
        // a configuration change from dismissing the fragment along with its view.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
