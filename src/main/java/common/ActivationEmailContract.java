/*
 * The view reads the typed address, shows an input error, the form or success state (each from a
 * Bundle), the input hint and description, notices HTML and policy check boxes; the presenter
 * takes view creation, button clicks, address edits and policy check box clicks.
 */
package common;

import android.os.Bundle;

import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;

import o.BaseContract;

/**
 * MVP contract of the passwordless e-mail activation page (ActivationEmailFragment and its presenter,
 * o.SystemInfoProvider), from their calls.
 */
public interface ActivationEmailContract {

    interface View extends BaseContract.View {
        String getEmailInputValue();

        void showErrorOnTextInputField(String errorMessage);

        void showActivationSuccess(Bundle bundle);

        void showActivationForm(Bundle bundle);

        void displayEmailInputHint(String emailInputHint);

        void displayEmailInputDescription(String emailInputDescription);

        void showNoticesHtml(String html);

        /**
         * Needs an ArrayList, so a caller holding another List type must copy it first.
         */
        void addPrireRoPolicies(ArrayList<LegalRequirement> legalRequirements);
    }

    interface Presenter extends BaseContract.Presenter {
        void onCreateView();

        void onActivationButtonClicked();

        void onEmailInputValueChanged(String email);

        void onPrireRoPolicyCheckBoxClicked();
    }
}
