package o

import android.os.Bundle
import com.prirero.android.models.ActivationInfo
import common.ServiceLocator

/**
 * The account login landing page (the first commit's app/AccountLoginPresenter.2): the button
 * leads to the e-mail page in its account mode (the e-mail gets a PIN mail that signs the account
 * in), the "login manually" link to the password page.
 */
class LoginLandingPresenter(private val view: LoginLandingContracts.View) :
    BaseActivationPresenter(view, ServiceLocator.telemetry()), LoginLandingContracts.Presenter {

    private val activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    override fun onViewCreated() {
        view.displayTitleText(localized(activationType.title ?: "activation.account_login_screen.title"))
        view.displayDescriptionText(localized(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
        view.displayButtonText(localized(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))
        view.displayLoginManuallyText(localized(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
        view.enableButton()
    }

    override fun onLoginClicked() {
        val bundle = Bundle()
        bundle.putBoolean("is_account_activation", true)
        bundle.putString("email_hint", localized(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        bundle.putString("email_description", localized("activation.account_login_screen.magic_link_hint"))
        view.showActivationEmailFragment(bundle)
    }

    override fun onLoginManuallyClicked() = view.showActivationAccountLoginFragment()
}
