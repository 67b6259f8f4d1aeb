package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import common.ServiceLocator

/**
 * The account login landing page: shows the account login page's texts; the button leads to the
 * account login, the "login manually" link to the passwordless e-mail activation.
 */
class LoginLandingPresenter(private val view: LoginLandingContracts.View) :
    BaseActivationPresenter(view, ServiceLocator.telemetry()), LoginLandingContracts.Presenter {

    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    override fun onViewCreated() {
        view.displayTitleText(localized(activationType.title))
        view.displayDescriptionText(localized(activationType.text))
        view.displayButtonText(localized(activationType.loginButtonTitle ?: "activation.account_login_screen.login_button_title"))
        view.displayLoginManuallyText(localized(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
    }

    override fun onLoginClicked() = view.showActivationAccountLoginFragment()

    override fun onLoginManuallyClicked() = view.showActivationEmailFragment(Bundle())
}
