/*
 * Runs the password step of account sign-up. onViewReady fills the view's labels from the
 * activation type, using fixed localization keys wherever the type leaves a label null. Each edit
 * to the password, the confirmation or a policy checkbox reruns registerSouce, which enables the
 * submit button only while the form is complete. Submitting hides the button and shows the
 * progress bar, then passes each NetworkResult from signUp to send. Success or failure ends in
 * onSignUpSuccess or onError, and both bring the button back and hide the progress bar.
 */
package o

import common.ServiceLocator
import common.AppInfo
import androidx.lifecycle.Observer as ResultObserver
import shared.logError
import shared.logInfo



import android.os.Bundle
import com.prirero.android.R
import com.prirero.android.activation.account.DsAccountLoginSignUpResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The public constructor takes its Telemetry from ServiceLocator; this private one lets a caller
 * pass a different one.
 */
class AccountCreatePassword private constructor(
    private val sourceId: String,
    private val email: String,
    private val view: AccountCreatePasswordContract.View,
    telemetry: Telemetry
) : AbstractCreatePasswordPresenter(view, telemetry), AccountCreatePasswordContract.Presenter {

    constructor(
        sourceId: String,
        email: String,
        view: AccountCreatePasswordContract.View
    ): this(sourceId, email, view, ServiceLocator.telemetry())

    /**
     * Resolved once per presenter from the AccountLogin type id, so every label and the
     * legal-consent flag come from this one object.
     */
    private val activationType: ActivationInfo.ActivationType =
        activationTypeFor(
            ActivationInfo.Type.AccountLogin.id
        )

    // Created once so the same observer is reused for every sign-up request.
    private val signUpObserver by lazy {
        ResultObserver<NetworkResult<DsAccountLoginSignUpResponse>> { send(it) }
    }

    /**
     * A Success whose data.ok is false is handled like a network Error. Loading only logs, so the
     * progress bar stays until a final result arrives.
     */
    private fun send(result: NetworkResult<DsAccountLoginSignUpResponse>) {
        when (result) {
            is NetworkResult.Success -> {
                if (result.data.ok) {
                    onSignUpSuccess()
                } else {
                    onError()
                }
            }
            is NetworkResult.Error -> {
                result.exception.logError()
                onError()
            }
            is NetworkResult.Loading -> {
                "account sing up...".logInfo()
            }
        }
    }

    override fun onViewReady() {
        // Policies are loaded and shown only when legal consent is not required. When it is
        // required, registerSouce skips the policy check.
        if (!activationType.requireLegalConsent) {
            loadPrireRoPolicies()

            if (AbstractCreatePasswordPresenter.policyRepository.policies().isNotEmpty()) {
                view.addPrireRoPolicies(AbstractCreatePasswordPresenter.policyRepository.policies())
            }
        }
        view.displayPasswordInputHint(localized(activationType.passwordLabel ?: "activation.account_login_screen.password_label"))
        view.displayPasswordConfirmationInputHint(localized(activationType.confirmPasswordLabel ?: "activation.account_login_screen.confirm_password_label"))
        view.displayPasswordConfirmNotMatch(localized(activationType.hintPasswordKey ?: "activation.account_login_screen.hint_password_match"))
        view.displayButtonText(localized(activationType.signUpButtonTitle ?: "activation.account_login_screen.signup_button_title"))
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        // ifEmpty turns an empty string into null, so neither null nor "" shows a notice.
        activationType.noticesHtml
            ?.ifEmpty { null }
            ?.let {
                val localizedContent = localized(it)
                view.showNoticesHtml(localizedContent)
            }
    }

    override fun onPolicyCheckBoxClicked() {
        registerSouce()
    }

    /**
     * The button stays hidden until onSignUpSuccess or onError shows it again.
     */
    override fun onCreateAccountClicked() {
        view.hideButton()
        view.showProgressBar()

        ActivationModels.accountDataModel.signUp(
            email,
            view.getPasswordInputValue(),
            AppInfo.instance.brand(),
            sourceId
        ).observe(view.getLifecycleOwner(), signUpObserver)
    }

    override fun onPasswordChanged(password: String) {
        // A blank password returns before registerSouce, so the button keeps whatever state the
        // last check left.
        if (password.isBlank()) {
            view.displayPasswordDescription("The password must be at least 5 characters long", R.color.message_default_password_capital)
            return
        }

        // Wait briefly before checking the typed password.
        ServiceLocator.applicationScope.launch {
            // Each non-blank change starts its own coroutine, and none of them is cancelled.
            // Typing three characters runs three checks, each 500 ms after its own keystroke.
            delay(500)
            updateEmail(password)
            registerSouce()
        }
    }

    override fun onPasswordConfirmChanged(value: String) = registerSouce()

    /**
     * Enables the button only when both the consent rule and the password match hold. For example,
     * with consent required, "abc12" and "abc12" enable it, while "abc12" and an empty
     * confirmation show "Passwords must match" and disable it.
     */
    fun registerSouce() {
        val isFormValid = if (activationType.requireLegalConsent) true else hasAllUncheckedPoliciesBeenChecked()
        val password = view.getPasswordInputValue()
        val confirmPassword = view.getPasswordConfirmationInputValue()
        // contentEquals compares exactly, so a confirmation that differs only in letter case
        // counts as not matching.
        val isPasswordValid = !confirmPassword.isBlank() && (confirmPassword.contentEquals(password))

        if (!isPasswordValid) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
        } else {
            view.displayPasswordConfirmMatch("Match")
        }

        if (isFormValid && isPasswordValid) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    /**
     * This Int? overload updates the hint through passwordInputHint, then runs the same form
     * check.
     */
    override fun onPasswordChanged(password: Int?) {
        passwordInputHint(password)
        registerSouce()
    }

    /**
     * Logs an Ok login event and builds the arguments for the confirmation screen. The arguments
     * hold localized texts, the email, an activation flag and an empty form-values map.
     */
    private fun onSignUpSuccess() {
        logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

        val bundle = Bundle().apply {
            putString(
                "title",
                localized(activationType.signUpConfirmationTitle ?: "activation.account_login_screen.sign_up_confirmation_title")
            )
            putString(
                "message",
                localized(activationType.signUpConfirmationText ?: "activation.account_login_screen.sign_up_confirmation_text")
            )
            putString(
                "button_text",
                localized(activationType.signUpConfirmationOpenEmailButton ?: "activation.account_login_screen.sign_up_confirmation_open_email_button")
            )
            putString(
                "question_text",
                localized(activationType.signUpConfirmationSecondaryText ?: "activation.account_login_screen.sign_up_confirmation_secondary_text")
            )
            putString(
                "resend_text",
                localized(activationType.signUpConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.sign_up_confirmation_secondary_button_title")
            )
            putString("user_email", email)
            putBoolean("is_account_activation", true)
            putSerializable(
                "form_values_arg",
                HashMap<String, String>()
            )
        }

        view.showButton()
        view.hideProgressBar()
        view.showActivationSuccess(bundle)
    }

    /**
     * Logs a Ko login event and shows the auth-failed dialog, then restores the button so the user
     * can try again.
     */
    private fun onError() {
        logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)

        view.showErrorDialog(
            localized("account.auth_failed.title"),
            localized("account.auth_failed.text"),
            localized("account.auth_failed.button")
        )
        view.showButton()
        view.hideProgressBar()
    }
}
