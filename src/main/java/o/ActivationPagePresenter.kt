package o

import common.ServiceLocator



import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch
import java.util.Locale
import common.normalizeShortCode

class ActivationPagePresenter private constructor(
        val view: ActivationContract.ActivationView,
        telemetry: Telemetry,
        private val legalRequirementsManager: LegalRequirementsManager
)
    : BaseActivationPresenter(view, telemetry), ActivationContract.ActivationPresenter {

    constructor(view: ActivationContract.ActivationView) : this (
            view,
            ServiceLocator.telemetry(),
            ServiceLocator.legalRequirementsManager() as LegalRequirementsManager
    )

    val activationType = activationTypeFor(ActivationInfo.Type.StandardPlus.id)

    override fun display() {
        hideLoading()

        if (policyProvider.prireRoPolicies().isNotEmpty()) view.addPrireRoPolicies(policyProvider.prireRoPolicies())

        // Text set on the activation type overrides the default translation keys.
        view.displayTitleText(translate(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(translate(activationType.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(translate(activationType.emailPlaceholder
                ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(translate(activationType.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(translate(activationType.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()
        // The button starts disabled, and onStart re-checks it against the field contents.
        view.disableButton()
        activationType.noticesHtml?.let {
            // An empty notices string counts as absent, so no notices view is shown.
            val noticesHtml = if (it.isEmpty()) null else it
            if (noticesHtml != null) {
                val locale = settingsProvider.current().i18n
                view.showNoticesHtml(localizer.localizeHtml(noticesHtml, locale))
            }
        }
    }

    override fun onStart() {
        updateButtonState()
    }

    override fun onLoginClicked() {
        // Offline, nothing is sent and the button is restored at once.
        if (!networkStatus.isConnected()) {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        } else {
            // The button stays hidden while the request runs. onActivationFailed shows it again.
            view.hideButton()
            view.showProgressBar()
            resetState()
            // The password input carries the event's short code.
            val eventName = view.getPasswordInputValue()
            // Only the lookup gets the formatted short code. The dialogs and the activation check
            // get the raw input.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(activationCode(), eventName.normalizeShortCode(), object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    view.showEventPolicyDialog(eventName, legalRequirements)
                }

                override fun onDownloadFailed(error: Throwable) {
                    error.toString().logError()
                    view.showBackEndErrorDialog(1721, null)
                }

                // With no legal requirements to accept, activation goes straight ahead.
                override fun onDownloadMissing() {
                    checkActivation(eventName)
                }
            }, "ActivationPagePresenter")
        }
    }

    fun checkActivation(eventName: String) {
        ServiceLocator.applicationScope.launch {
            // Upper-casing with the English locale makes the lookup ignore case and not depend on
            // device locale rules, such as Turkish dotted i.
            val eventActivation = ServiceLocator.exportRecord().isActivated(eventName.toUpperCase(Locale.ENGLISH))
            if (!eventActivation) {
                view.activateWithActivationPlus(eventName, NodeInfo.ActivationPlus(
                        activationType.paxField,
                        view.getEmailInputValue()
                ))
            } else {
                view.showReopenEventDialog(
                        eventName,
                        localizer.getString("instantiation.already_activated") ?: "",
                        localizer.getString("instantiation.reopen_activated_event") ?: "")
            }
        }
    }

    override fun onEventNameSelected(eventName: String) {
        checkActivation(eventName)
    }

    override fun onActivationFailed() {
        view.hideProgressBar()
        view.showButton()
    }

    private fun updateButtonState() {
        // The button is enabled only when both fields are non-blank and the password passes
        // validation. Every field change and onStart re-check this.
        if (!view.getEmailInputValue().isBlank() && !view.getPasswordInputValue().isBlank() && isPasswordValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    override fun onEmailChanged(email: String) {
        updateButtonState()
    }

    override fun onPasswordChanged(password: String) {
        updateButtonState()
    }

}
