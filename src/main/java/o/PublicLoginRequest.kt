/*
 * Handles the public-login resend started by EmailPinPresenter: either outcome hides the progress
 * bar and brings the resend text back. Success also shows the resend dialog, and failure shows a
 * toast when the error has a message.
 */
package o

import okhttp3.Response

class PublicLoginRequest internal constructor(endpoint: String, params: Map<String, String>, private val presenter: EmailPinPresenter) : ApiRequest<Response>(endpoint, params) {
    override fun onSuccess(result: Response) {
        presenter.emailView.hideProgressBar()
        presenter.emailView.showResendText()
        presenter.showEmailResendDialog()
    }

    override fun onError(error: Throwable) {
        presenter.emailView.hideProgressBar()
        presenter.emailView.showResendText()
        error.message?.let { presenter.emailView.showToastMessage(it) }
    }
}
