/*
 * Builds an alert dialog from fields set before it is shown: a title, a message, and either a list
 * of button maps, a single dismiss-only button or, by default, a translated dismiss button. Button
 * maps are read by position: index 0 is the negative button, 1 the positive and 2 the neutral, and
 * their titles are rendered as templates. A click runs the overridable hook for that button, turns
 * the map's target into a function through PrireRoUri, and executes it against the parent nav
 * fragment when one is set, otherwise against the dialog itself. The dialog is dismissed after
 * every such click.
 */
package com.prirero.android.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import shared.TemplateRenderer;
import common.PrireRoUri;
import common.ServiceLocator;
import shared.Logger;
/**
 * Dialog fragment showing a message with up to three buttons, each configured as a map of {title,target}.
 * Before start dialogs are also supported.
 */
public class AlertDialogFragment extends DialogFragment {
    protected static final String TAG = AlertDialogFragment.class.getSimpleName();
    /**
     * Values used to render string button targets at click time; button titles are rendered with a
     * separate fresh RenderValues instead.
     */
    protected RenderValues mMappings = new RenderValues();
    protected String mMessage;
    protected String mTitle;
    protected List<Map<String, Object>> mButtons;
    /**
     * Passed to PrireRoUri.parse for string targets and, when true, makes the dialog
     * non-cancelable.
     */
    protected boolean mBeforeStart;
    protected String mSingleButtonText;
    /**
     * When set, receives executed button functions in place of this dialog.
     */
    private Fragment parentNavFragment;

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {
        final ButtonClickListener dialogHandler = new ButtonClickListener();
        // Titles are rendered against this new instance, not against mMappings.
        final RenderValues buttonsTitleMappings = new RenderValues();
        final Builder builder = new Builder(getActivity());
        if (!TextUtils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!TextUtils.isEmpty(mMessage)) {
            builder.setMessage(mMessage);
        }
        // Attempt to add buttons
        if (mButtons != null) {
            try {
                // A non-null but empty list adds no buttons at all; the single-button and default
                // branches below are only taken when the list is null.
                if (mButtons.size() > 0) {
                    builder.setNegativeButton(
                            TemplateRenderer.render(Objects.toString(mButtons.get(0).get("title"), ""), buttonsTitleMappings),
                            dialogHandler);
                }

                if (mButtons.size() > 1) {
                    builder.setPositiveButton(
                            TemplateRenderer.render(Objects.toString(mButtons.get(1).get("title"), ""), buttonsTitleMappings),
                            dialogHandler);

                }

                if (mButtons.size() > 2) {
                    builder.setNeutralButton(
                            TemplateRenderer.render(Objects.toString(mButtons.get(2).get("title"), ""), buttonsTitleMappings),
                            dialogHandler);
                }
            } catch (Exception e) {
                // A failure partway through keeps the buttons already added.
                Logger.error(TAG, "Unable to add buttons to dialog", e);
            }
        } else if (mSingleButtonText != null) {
            // This button only dismisses; it does not go through ButtonClickListener or the click
            // hooks.
            builder.setPositiveButton(mSingleButtonText, (dialog, which) -> dialog.dismiss());
        } else {
            // if there are none, the button just dismisses the dialog.
            builder.setNegativeButton(ServiceLocator.getTranslator().translate("general.dismiss"), (dialog, which) -> dialog.dismiss());
        }

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message keeps the dialog being torn down
        // with the view from reporting a dismissal to the fragment, so the fragment survives
        // recreation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    /**
     * Set up the dialog buttons. Up to three buttons will be shown.
     * Each button must be instance of map of 2 keys(title and target).
     */
    public void setButtons(List<Map<String, Object>> buttons) {
        // The list is read again at click time by ButtonClickListener, so it must still hold the
        // same entries at the same positions when a button is pressed.
        mButtons = buttons;
    }

    /**
     * Set if this dialog is triggered before start action. No cancel in this case
     */
    public void setBeforeStart(boolean isBeforeStart) {
        mBeforeStart = isBeforeStart;
        // Only ever turns cancelation off; passing false leaves the current cancelable setting as
        // it was.
        if (mBeforeStart) {
            setCancelable(false);
        }
    }

    /**
     * Set simple message to be shown in dialog.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * Just one button to declared.
     */
    public void setSingleButton(String mSingleButtonText) {
        // Used only when no button list is set.
        this.mSingleButtonText = mSingleButtonText;
    }

    /**
     * Dialog title.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setParentNavFragment(Fragment navFragment) {
        parentNavFragment = navFragment;
    }

    public Fragment getParentNavFragment() {
        return parentNavFragment;
    }

    /**
     * Each hook runs before the button's target is executed and before dismissal; the defaults do
     * nothing.
     */
    protected void onPositiveButtonClick(DialogInterface dialog) {
    }

    protected void onNegativeButtonClick(DialogInterface dialog) {
    }

    protected void onNeutralButtonClick(DialogInterface dialog) {
    }

    /**
     * Maps the clicked button id back to the entry in mButtons at the same position used when the
     * dialog was built.
     */
    final class ButtonClickListener implements DialogInterface.OnClickListener {

        private AlertDialogFragment dialogFragment = AlertDialogFragment.this;

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Object targetObject;
            Map<String, Object> button = null;
            // Any other id leaves button null, so only the dismissal below happens.
            switch (which) {
                case android.content.DialogInterface.BUTTON_NEUTRAL:
                    dialogFragment.onNeutralButtonClick(dialog);
                    button = dialogFragment.mButtons.get(2);
                    break;
                case android.content.DialogInterface.BUTTON_NEGATIVE:
                    dialogFragment.onNegativeButtonClick(dialog);
                    button = dialogFragment.mButtons.get(0);
                    break;
                case android.content.DialogInterface.BUTTON_POSITIVE:
                    dialogFragment.onPositiveButtonClick(dialog);
                    button = dialogFragment.mButtons.get(1);
                    break;
            }

            if (button != null) {
                PrireRoFunction targetFunction;
                try {
                    targetObject = button.get("target");
                    // A map target is converted directly; any other value is turned into a string
                    // (null becomes ""), rendered with mMappings and then parsed.
                    if (targetObject instanceof Map) {
                        targetFunction = PrireRoUri.fromMap((Map) targetObject).toFunction();
                    } else {
                        String targetRenderedObject = TemplateRenderer.render(Objects.toString(targetObject, ""), dialogFragment.mMappings);
                        targetFunction = PrireRoUri.parse(targetRenderedObject, dialogFragment.mBeforeStart).toFunction();
                    }

                    // The parent nav fragment, when set, is the context the function runs in;
                    // otherwise the dialog itself is.
                    targetFunction.execute(
                            dialogFragment.parentNavFragment != null ? dialogFragment.parentNavFragment : dialogFragment
                    );

                    // Sends a local "before_start_executed" broadcast only for before-start
                    // functions that have no UI.
                    if (targetFunction.isBeforeStartFunctionWithoutUi()) {
                        Intent i = new Intent("before_start_executed");
                        LocalBroadcastManager.getInstance(dialogFragment.getActivity()).sendBroadcast(i);
                    }
                } catch (Exception e) {
                    // Errors while building or running the target are logged, and the dialog still
                    // dismisses.
                    Logger.error(TAG, "Unable to execute button template!", e);
                }
            }

            // Runs for every click id, including after a failed target.
            dialog.dismiss();
        }
    }
}
