/*
 * Handles the email activation call started by EmailPinPresenter.resendPin and restores the resend
 * UI on either outcome.
 */
package o

import com.prirero.android.activation.data.DsEmailActivationResponse

class EmailActivationRequest internal constructor(private val presenter: EmailPinPresenter) : shared.EmailActivationTask() {
    override fun onSuccess(result: DsEmailActivationResponse) {
        val token = result.token
        // Stored so that the next validatePin sends this token.
        presenter.temporaryPinToken = token
        presenter.emailView.hideProgressBar()
        presenter.emailView.showResendText()
        presenter.showEmailResendDialog()

        if (token.isNotEmpty()) {
            // 2*60 = 120 is passed as the countdown length.
            presenter.emailView.startResendCountDown(presenter.arguments?.getString("resend_text", ""), 2*60)
        }
    }

    override fun onError(error: Throwable) {
        val message = error.message
        presenter.emailView.hideProgressBar()
        presenter.emailView.showResendText()
        logError(message)
    }
}
