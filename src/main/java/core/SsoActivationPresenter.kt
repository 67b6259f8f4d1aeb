/*
 * Drives the SSO activation screen through its view. start sets the button state, the title,
 * description and button texts, and any notices HTML. The button starts enabled only when there
 * are no policies or hideLegals is true; otherwise the policies are shown and the button is
 * disabled. updateButtonState later re-derives the button state from canActivate. activate records
 * a successful login, then opens the activation endpoint.
 */
package core

import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class SsoActivationPresenter private constructor(
    private val view: SsoActivationContract.View,
    telemetry: Telemetry
) : BaseActivationPresenter(view as ActivationContract.View, telemetry), SsoActivationContract.Presenter {
    /**
     * Looked up once from the Sso type id; start and activate read every text, flag and the
     * endpoint from this value.
     */
    private val activationType: ActivationInfo.ActivationType = findActivationType(ActivationInfo.Type.Sso.id)

    /**
     * Callers pass only the view; telemetry comes from TelemetryProvider.
     */
    constructor(view: SsoActivationContract.View) : this(view, TelemetryProvider.telemetry())

    override fun start() {
        // hideLegals is nullable and only an explicit true counts, so null with non-empty policies
        // shows the policies and disables the button.
        checkLogin()
        // With policies to show, the button starts disabled.
        if (BaseActivationPresenter.policyStore.policies().isEmpty() || activationType.hideLegals == true) {
            view.enableButton()
        } else {
            view.addPrireRoPolicies(BaseActivationPresenter.policyStore.policies())
            view.disableButton()
        }
        val activationTitle = activationType.title
        // Each screen text is resolved from the type's own value together with a screen-specific
        // key.
        val title = LocalizedText.resolve(activationTitle, "activation.sso_login_screen.title")
        view.displayTitleText(title)
        val activationText = activationType.text
        val text = LocalizedText.resolve(activationText, "activation.sso_login_screen.text")
        view.displayDescriptionText(text)
        val activationButtonTitle = activationType.activationButtonTitle
        val activateButtonTitle = LocalizedText.resolve(activationButtonTitle, "activation.sso_login_screen.activation_button_title")
        view.displayButtonText(activateButtonTitle)
        val noticesHtml = activationType.noticesHtml
        if (noticesHtml != null) {
            // Empty notices are treated as absent.
            val str = if (noticesHtml.length == 0) null else noticesHtml
            if (str != null) {
                // Tokenized with the i18n of the config that is current when start runs.
                val tokenizedHtml = htmlTokenizer.tokenize(str, BaseActivationPresenter.configStore.current().i18n)
                view.showNoticesHtml(tokenizedHtml)
            }
        }
    }

    /**
     * Uses only canActivate, so it can re-enable a button that start disabled.
     */
    override fun updateButtonState() {
        if (canActivate()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun activate() {
        (this as ActivationContract.Presenter).trackLogin(ActivationInfo.Type.Sso, LoginProperty.State.Ok, null)
        BaseActivationPresenter.notifyWritten()
        view.openActivationUrl(activationType.endpoint)
    }
}
