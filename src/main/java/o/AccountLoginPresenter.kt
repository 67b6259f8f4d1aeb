/*
 * Drives a password-recovery screen for the account-login activation. onViewCreated fills the view
 * with the given email and localized texts, and onEmailChanged enables the button only for
 * non-blank input. onRecoverClicked checks connectivity and the email format, then swaps the
 * button for a progress bar and calls the inherited resetPassword with the typed email and the
 * account. onRecoverySucceeded and onRecoveryFailed undo that swap, and success hands the view a
 * Bundle of confirmation texts. Labels come from the account-login activation type when it sets
 * them, and from default localization keys otherwise.
 */
package o

import android.os.Bundle
import android.util.Patterns
import com.prirero.android.models.ActivationInfo
import common.Connectivity as NetworkStatus
import common.ServiceLocator

class AccountLoginPresenter private constructor(
    private val email: String,
    private val account: String,
    private val view: RecoverPasswordContracts.View,
    telemetry: Telemetry,
) :
    BaseActivationPresenter(view, telemetry),
    RecoverPasswordContracts.Presenter {
    /**
     * Looked up once at construction. Each nullable label on it overrides the default key given
     * after the elvis operator.
     */
    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    /**
     * Public entry point that takes telemetry from ServiceLocator, leaving the private constructor
     * for passing one directly.
     */
    constructor(
        email: String,
        account: String,
        view: RecoverPasswordContracts.View,
    ) : this(
        email,
        account,
        view,
        ServiceLocator.telemetry(),
    )

    override fun onViewCreated() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(localized("account.account_reset_password.title"))
        view.displayDescriptionText(localized("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(localized("activation.account_login_screen.email_placeholder"))
        view.displayButtonText(localized(activationType.continueLabel ?: "instantiation.continue_button_title"))
    }

    /**
     * Only blankness is checked here, so whitespace-only text disables the button. The address
     * format is checked on click.
     */
    override fun onEmailChanged(email: String) = if (email.isNotBlank()) {
        view.enableButton()
    } else {
        view.disableButton()
    }

    override fun onRecoverClicked() {
        // When offline, only a dialog is shown, so the button stays visible and no request starts.
        if (!NetworkStatus.isOnline()) {
            view.showNoInternetDialog()
            return
        }

        val emailInputValue = view.getEmailInputValue()
        // matches needs the whole text to fit the pattern, so surrounding spaces make the input
        // invalid.
        val isEmailValid = emailInputValue.matches(Patterns.EMAIL_ADDRESS.toRegex())

        if (isEmailValid) {
            view.hideButton()
            view.showProgressBar()
            resetPassword(view.getEmailInputValue(), account)
        } else {
            view.showErrorOnEmailInputField(localized("account.email.invalid"))
        }
    }

    override fun onRecoverySucceeded() {
        view.hideProgressBar()
        view.showButton()

        // The view reads these keys, and is_recover_password is always true from this presenter.
        view.showRecoverSuccess(
            Bundle().apply {
                putString(
                    "title",
                    localized(activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"),
                )
                putString(
                    "message",
                    localized(activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"),
                )
                putString("user_email", view.getEmailInputValue())
                putString(
                    "button_text",
                    localized(activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"),
                )
                putString(
                    "question_text",
                    localized(activationType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"),
                )
                putString(
                    "resend_text",
                    localized(activationType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"),
                )
                putBoolean("is_recover_password", true)
            },
        )
    }

    override fun onRecoveryFailed() {
        view.hideProgressBar()
        view.showButton()

        view.showToastMessage("Error, check your email and try again :(")
    }
}
