package o

import android.os.Bundle
import android.util.Patterns
import com.prirero.android.models.ActivationInfo

/**
 * Drives the password reset screen of the account login activation type.
 */
class AccountLoginPresenter private constructor(
    private val email: String,
    private val account: String,
    private val view: Controller.RecoveryView,
    telemetry: PresenterTelemetry,
) :
    BaseActivationPresenter(view, telemetry),
    Controller.RecoveryPresenter {
    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    constructor(
        email: String,
        account: String,
        view: Controller.RecoveryView,
    ) : this(
        email,
        account,
        view,
        PresenterTelemetryFactory.create(),
    )

    /**
     * The button starts enabled even though the email field may be blank.
     */
    override fun start() {
        view.hideProgressBar()
        view.showButton()
        view.enableButton()
        view.setEmailInputValue(email)
        view.displayTitleText(localize("account.account_reset_password.title"))
        view.displayDescriptionText(localize("account.account_reset_password.subtitle"))
        view.displayEmailInputHint(localize("activation.account_login_screen.email_placeholder"))
        // A page-specific label wins. Otherwise the default continue label key is used.
        view.displayButtonText(localize(activationType.continueLabel ?: "instantiation.continue_button_title"))
    }

    /**
     * Only blankness is checked while typing; the address format is checked on click.
     */
    override fun onEmailChanged(email: String) = if (email.isNotBlank()) {
        view.enableButton()
    } else {
        view.disableButton()
    }

    override fun onButtonClicked() {
        // The offline check comes first, so no request is made and the spinner is never shown.
        if (!NetworkStatus.isConnected()) {
            view.showNoInternetDialog()
            return
        }

        val emailInputValue = view.getEmailInputValue()
        val isEmailValid = emailInputValue.matches(Patterns.EMAIL_ADDRESS.toRegex())

        if (isEmailValid) {
            // The button is hidden while the request runs so it cannot be pressed twice. Both
            // result callbacks bring it back.
            view.hideButton()
            view.showProgressBar()
            resetPassword(view.getEmailInputValue(), account)
        } else {
            view.showErrorOnEmailInputField(localize("account.email.invalid"))
        }
    }

    override fun onRecoverySucceeded() {
        view.hideProgressBar()
        view.showButton()

        // The keys of this Bundle form the contract with the success screen; renaming one breaks
        // it there. Each text falls back to a default translation key when the activation type has
        // none.
        view.showRecoverSuccess(
            Bundle().apply {
                putString(
                    "title",
                    localize(activationType.passwordResetConfirmationTitle ?: "activation.account_login_screen.password_reset.confirmation_title"),
                )
                putString(
                    "message",
                    localize(activationType.passwordResetConfirmationText ?: "activation.account_login_screen.password_reset.confirmation_text"),
                )
                putString("user_email", email)
                putString(
                    "button_text",
                    localize(activationType.passwordResetConfirmationOpenEmailButton ?: "activation.account_login_screen.password_reset.confirmation_open_email_button"),
                )
                putString(
                    "question_text",
                    localize(activationType.passwordResetConfirmationSecondaryText ?: "activation.account_login_screen.password_reset.confirmation_secondary_text"),
                )
                putString(
                    "resend_text",
                    localize(activationType.passwordResetConfirmationSecondaryButtonTitle ?: "activation.account_login_screen.password_reset.confirmation_secondary_button_title"),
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
