/*
 * Drives a reset-password screen. It fills the view with texts looked up by translation key and
 * enables the save button only while the confirmation matches the password. On save, it sends the
 * new password for the user id and watches the result. The result observer is built lazily by
 * ResetResultFactory. That observer calls back into view and showRecoveryFailedDialog, so both
 * must stay reachable from it.
 */
package o

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import common.ServiceLocator as AppEnvironment
import o.Feature as Localization

class ResetPasswordPresenter private constructor(
    userId: String,
    view: ResetPasswordContract.View,
    telemetry: Telemetry
) : AbstractCreatePasswordPresenter(
    view as BaseContract.View,
    telemetry
),
    ResetPasswordContract.Presenter {
    constructor(userId: String, view: ResetPasswordContract.View) : this(
        userId,
        view,
        AppEnvironment.telemetry()
    )

    private val userId: String
    val view: ResetPasswordContract.View
    /**
     * Created on the first save click and reused for later ones. The factory gets this presenter
     * as its owner.
     */
    private val resetResultObserver by lazy(ResetResultFactory(this))

    init {
        this.userId = userId
        this.view = view
    }

    override fun initView() {
        view.hideProgressBar()
        view.disableButton()
        // translate may return null, so each text falls back to an empty string.
        view.displayTitleText(Localization.translate("account.account_reset_password.title") ?: "")
        view.displayDescriptionText(Localization.translate("account.account_reset_password.subtitle") ?: "")
        view.displayPasswordInputHint(Localization.translate("account.account_reset_password.password") ?: "")
        view.displayPasswordConfirmationInputHint(Localization.translate("account.account_reset_password.confirm_password") ?: "")
        view.displayPasswordConfirmNotMatch(Localization.translate("account.account_reset_password.confirm_password_match") ?: "")
        view.displayButtonText(Localization.translate("account.account_reset_password.save_password") ?: "")
    }

    // Hands the text on after a 500 ms delay
    override fun onTextChanged(text: String) {
        // Each change launches its own coroutine and nothing cancels earlier ones, so every typed
        // value still reaches updateEmail, each 500 ms after its change.
        AppEnvironment.scope.launch {
            delay(500)
            updateEmail(text)
        }
    }

    override fun onPasswordChanged(code: Int?) {
        passwordInputHint(code)
        validatePasswords()
    }

    override fun onPasswordInputChanged() {
        validatePasswords()
    }

    private fun validatePasswords() {
        var isValid = true
        val clientPassword = view.getPasswordInputValue()
        val confirmedPassword = view.getPasswordConfirmationInputValue()

        // A blank confirmation always fails, even when both fields are empty. For example, "abc"
        // against "abc" passes, but "abc" against "" fails.
        if (confirmedPassword.isBlank() || !confirmedPassword.contentEquals(clientPassword)) {
            view.displayPasswordConfirmNotMatch("Passwords must match")
            isValid = false
        } else {
            view.displayPasswordConfirmMatch("Match")
        }

        if (isValid) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onSaveButtonClicked() {
        view.hideButton()
        view.showProgressBar()
        // The button is hidden and the spinner shown before the call. The observer restores them
        // on success or failure, and the observation is tied to the view's lifecycle owner.
        ActivationModels.passwordDataModel
            .changePassword(userId, view.getPasswordInputValue())
            .observe(view.getLifecycleOwner(), resetResultObserver)
    }

    /**
     * Reached from the result observer when the change fails or errors. It undoes the loading
     * state before showing the dialog.
     */
    fun showRecoveryFailedDialog() {
        view.hideProgressBar()
        view.showButton()
        view.showErrorDialog(
            Localization.translate("account.recover_failed.title") ?: "",
            Localization.translate("account.recover_failed.text") ?: "",
            Localization.translate("account.recover_failed.button") ?: ""
        )
    }
}
