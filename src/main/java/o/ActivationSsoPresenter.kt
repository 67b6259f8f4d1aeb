/*
 * Fills the SSO activation page through the LegalRequirementsContract view. onViewReady sets the
 * texts from the SSO activation type and enables the button, and onSubmit passes that type's
 * endpoint back to the view.
 */
package o

import com.prirero.android.models.ActivationInfo
import common.ServiceLocator

/**
 * The SSO activation page: shows the SSO page's labels and notices, and its button opens the
 * page's endpoint.
 */
class ActivationSsoPresenter(
    private val view: LegalRequirementsContract.View,
    telemetry: Telemetry = ServiceLocator.telemetry()
) : BaseActivationPresenter(view, telemetry), LegalRequirementsContract.Presenter {

    /**
     * Resolved once, when the presenter is built, from the SSO type's id.
     */
    private val activationType = activationTypeFor(ActivationInfo.Type.Sso.id)

    override fun onViewReady() {
        view.displayTitleText(localized(activationType.title))
        view.displayDescriptionText(localized(activationType.text))
        // Falls back to the generic continue key when the type has no continue label of its own.
        view.displayButtonText(localized(activationType.continueLabel ?: "instantiation.continue_button_title"))
        // A null or empty notices text shows nothing.
        activationType.noticesHtml?.takeIf { it.isNotEmpty() }?.let { view.showNoticesHtml(localized(it)) }
        view.enableButton()
    }

    /**
     * This page has no policies, so loading and toggling them do nothing, and the button is
     * enabled at once.
     */
    override fun loadLegalRequirements() {}

    override fun onPolicyCheckBoxToggled() {}

    override fun onSubmit() {
        view.openActivationUrl(activationType.endpoint)
    }
}
