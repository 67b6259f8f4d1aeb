/*
 * The view hands out the typed password, shows its hint, an error and a forgot-password text it
 * can hide or show, and opens recovery for an address; the presenter takes readiness, submits,
 * edits and forgot-password clicks.
 */
package common

import o.BaseContract

/** MVP contract of the account password page (ActivationAccountPasswordFragment, app.AccountLoginPresenter). */
interface ActivationPasswordContract {

    interface View : BaseContract.View {
        fun getPasswordInputValue(): String
        fun displayPasswordInputHint(passwordInputHint: String)
        fun displayForgotPasswordText(forgotPasswordText: String)
        fun showErrorOnPasswordInputField(errorMessage: String)
        fun hideForgotPasswordText()
        fun showForgotPasswordText()
        fun showRecoverPasswordFragment(email: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewReady()
        fun onSubmitClicked()
        fun onPasswordChanged()
        fun onForgotPasswordClicked()
    }
}
