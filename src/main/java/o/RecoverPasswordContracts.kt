/*
 * The view shows and reads an e-mail field, and the presenter receives the view's lifecycle,
 * input, button and recovery-outcome callbacks.
 */
package o

import android.os.Bundle

/** MVP contract of the recover-password page (ActivationAccountRecoverPasswordFragment, o.AccountLoginPresenter). */
interface RecoverPasswordContracts {

    interface View : BaseContract.View {
        fun displayEmailInputHint(emailInputHint: String)
        fun getEmailInputValue(): String
        fun setEmailInputValue(email: String)
        fun showRecoverSuccess(bundle: Bundle)
        fun showErrorOnEmailInputField(errorMessage: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun onViewCreated()
        fun onRecoverClicked()
        fun onEmailChanged(email: String)
        /**
         * This method and onRecoveryFailed are the two outcomes of a recovery attempt.
         */
        fun onRecoverySucceeded()
        fun onRecoveryFailed()
    }
}
