/*
 * Pairs the page's view and presenter. The view shows the PIN layout, its texts, the resend
 * countdown and the invalid-code state. The presenter reads its arguments, resends, validates the
 * typed PIN and reacts to the recovery outcome.
 */
package o

import android.os.Bundle

/** MVP contract of the e-mail success / PIN page (ActivationEmailSuccessFragment, o.EmailPinPresenter), from their calls. */
interface EmailPinContract {

    interface EmailPinView : BaseContract.View {
        fun showPinLayout()
        fun displayQuestionText(question: String)
        fun displayOpenEmailText(text: String)
        fun displayResendText(text: String?)
        fun showResendText()
        fun hideResendText()
        /**
         * The countdown length is given in seconds.
         */
        fun startResendCountDown(resendText: String?, seconds: Int)
        fun openEmailApp()
        fun showInvalidCodeLayout()
        fun displayInvalidCodeText(text: String)
        /**
         * The delay before clearing is given in milliseconds.
         */
        fun clearPinFields(delayMillis: Long)
    }

    interface ActivationPresenter : BaseContract.Presenter {
        fun readArguments()
        fun showContent()
        fun resendPin()
        fun openEmailApp()
        fun onRecoverySucceeded()
        fun onRecoveryFailed()
        fun validatePin(pinCode: CharSequence)
        fun displayResend()
    }
}
