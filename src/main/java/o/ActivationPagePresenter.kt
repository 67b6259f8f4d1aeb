/*
 * Runs an activation screen where the user enters an email and an event short code. It fills the
 * screen's texts from one activation type and enables the login button only while both inputs are
 * non-blank and the form is valid. On login it first asks the legal requirements manager for the
 * event's policies and shows them when some are returned. When none exist, it checks the
 * repository for the code and either starts activation or offers to reopen the event.
 * onEventNameSelected runs that same check for a name, and onActivationFailed brings the button
 * back.
 */
package o

import common.ServiceLocator



import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import kotlinx.coroutines.launch
import java.util.Locale
import common.normalizeShortCode
import common.AppInfo
import common.Connectivity
import shared.logError

class ActivationPagePresenter private constructor(
        val view: LoginContract.View,
        telemetry: Telemetry,
        private val legalRequirementsManager: LegalRequirementsManager
)
    : BaseActivationPresenter(view, telemetry), ActivationContract.ActivationPresenter {

    constructor(view: LoginContract.View) : this (
            view,
            ServiceLocator.telemetry(),
            ServiceLocator.legalRequirementsManager() as LegalRequirementsManager
    )

    /**
     * Resolved once at construction from the StandardPlus id; each nullable text field falls back
     * to a fixed localization key in display.
     */
    val activationType = activationTypeFor(ActivationInfo.Type.StandardPlus.id)

    override fun display() {
        hideLoading()

        // Policy errors held by the base class are passed to the view only when there is at least
        // one.
        if (policyErrors.isNotEmpty()) view.addPrireRoPolicies(policyErrors)

        view.displayTitleText(localized(activationType.title ?: "activation.event_login_screen.title"))
        view.displayDescriptionText(localized(activationType.text ?: "activation.event_login_screen.text"))
        view.displayEmailInputHint(localized(activationType.emailPlaceholder
                ?: "activation.event_login_screen.email_placeholder"))
        view.displayPasswordInputHint(localized(activationType.passwordPlaceholder
                ?: "activation.event_login_screen.password_placeholder"))
        view.displayButtonText(localized(activationType.loginButtonTitle
                ?: "activation.event_login_screen.login_button_title"))
        view.hideProgressBar()
        // The button starts disabled; onStart and every input change re-evaluate it through
        // updateButtonState.
        view.disableButton()
        activationType.noticesHtml?.let {
            // An empty notices string is treated like null, so nothing is shown; otherwise it is
            // translated with the activation info's locale.
            val noticesHtml = if (it.isEmpty()) null else it
            if (noticesHtml != null) {
                val locale = ActivationState.activationInfo().i18n
                view.showNoticesHtml(Translator().translate(noticesHtml, locale))
            }
        }
    }

    override fun onStart() {
        updateButtonState()
    }

    override fun onLoginClicked() {
        // Offline, no request is made, and the button is restored so the user can retry.
        if (!Connectivity.isOnline()) {
            view.showNoInternetDialog()
            view.hideProgressBar()
            view.showButton()
        } else {
            view.hideButton()
            view.showProgressBar()
            resetPolicyState()
            // The password input carries the event's short code.
            val eventName = view.getPasswordInputValue()
            // Only the lookup uses the normalized short code; the dialogs and checkActivation
            // receive the value as typed.
            legalRequirementsManager.getLegalRequirementsForBrandAndShortCode(AppInfo.instance.brand(), eventName.normalizeShortCode(), object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    view.showEventPolicyDialog(eventName, legalRequirements)
                }

                override fun onDownloadFailed(error: Throwable) {
                    error.toString().logError()
                    view.showBackEndErrorDialog(1721, null)
                }

                override fun onDownloadMissing() {
                    checkActivation(eventName)
                }
            }, "ActivationPagePresenter")
        }
    }

    fun checkActivation(eventName: String) {
        ServiceLocator.applicationScope.launch {
            // Upper-casing with Locale.ENGLISH keeps the lookup independent of the device locale,
            // for example the Turkish dotted i.
            val eventActivation = ServiceLocator.repository().hasActCode(eventName.toUpperCase(Locale.ENGLISH))
            // With no stored activation, the user is activated with the type's pax field and the
            // current email; otherwise the reopen dialog is offered.
            if (!eventActivation) {
                view.activateWithActivationPlus(eventName, NodeInfo.ActivationPlus(
                        activationType.paxField,
                        view.getEmailInputValue()
                ))
            } else {
                view.showReopenEventDialog(
                        eventName,
                        localized("instantiation.already_activated"),
                        localized("instantiation.reopen_activated_event"))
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
        // isBlank keeps whitespace-only input from enabling the button.
        if (!view.getEmailInputValue().isBlank() && !view.getPasswordInputValue().isBlank() && isFormValid()) {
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
