/*
 * Pairs a view that shows a password form, returns to login and shows error dialogs with a
 * presenter that takes its text and button events.
 */
package o

/** MVP contract of the reset-password page (ActivationAccountResetPasswordFragment, o.ResetPasswordPresenter). */
interface ResetPasswordContract {

    interface View : BaseContract.View, ActivationContract.PasswordView {
        fun showAccountLoginFragment()
        /**
         * Used when saving fails.
         */
        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }

    interface Presenter : BaseContract.Presenter {
        fun initView()
        fun onTextChanged(text: String)
        fun onPasswordInputChanged()
        fun onSaveButtonClicked()
    }
}
