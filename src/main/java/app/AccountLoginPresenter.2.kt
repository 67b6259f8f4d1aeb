package app

import android.os.Bundle
import com.prirero.android.models.ActivationInfo

class AccountLoginPresenter private constructor(private val view: AccountLoginContract.View, telemetry: Telemetry) : BaseActivationPresenter(view as ActivationContract.View, telemetry), AccountLoginContract.Presenter {
    private val activationType: ActivationInfo.ActivationType

    constructor(view: AccountLoginContract.View) : this(view, TelemetryProvider.getDefault())

    init {
        activationType = activationTypeFrom(ActivationInfo.Type.AccountLogin.id)
    }

    override fun displayTexts() {
        view.displayTitleText(localize(activationType.title ?: "activation.account_login_screen.title"))
        view.displayDescriptionText(localize(activationType.emailDescription ?: "activation.account_login_screen.email_description"))
        view.displayButtonText(localize(activationType.magicLinkTitle ?: "activation.account_login_screen.magic_link_title"))
        view.displayLoginManuallyText(localize(activationType.manualLogin ?: "activation.account_login_screen.manual_login"))
        view.enableButton()
    }

    override fun onButtonClicked() {
        val bundle = Bundle()
        bundle.putBoolean("is_account_activation", true)
        bundle.putString("email_hint", localize(activationType.emailPlaceholder ?: "activation.account_login_screen.email_placeholder"))
        bundle.putString("email_description", localize(activationType.emailPlaceholder ?: "activation.account_login_screen.magic_link_hint"))
        view.showActivationEmailFragment(bundle)
    }

    override fun onLoginManuallyClicked() {
        view.showActivationAccountLoginFragment()
    }
}
