/*
 * Drives the email PIN screen, using a Bundle of arguments to set its texts, mode and token.
 * readArguments must run before the other methods, because userEmail and activationType are
 * lateinit. resendPin sends one of three requests, and the request objects or the recovery
 * callbacks restore the UI afterwards. validatePin observes the token check with one shared
 * callback, which registers the account on success or maps the error code to a message.
 */
package o

import android.os.Bundle
import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import androidx.lifecycle.Observer as PasswordChangeCallback
import androidx.lifecycle.lifecycleScope
import common.Connectivity
import common.ServiceLocator
import kotlinx.coroutines.launch
import o.BaseActivationPresenter.ActivationState

class EmailPinPresenter private constructor(private val accountId: String, internal val arguments: Bundle?, val emailView: EmailPinContract.EmailPinView, telemetry: Telemetry) : BaseActivationPresenter(
    emailView,
    telemetry
), EmailPinContract.ActivationPresenter {

    /**
     * Takes its telemetry from ServiceLocator.
     */
    constructor(accountId: String, arguments: Bundle?, emailView: EmailPinContract.EmailPinView) : this(accountId, arguments, emailView, ServiceLocator.telemetry())

    lateinit var userEmail: String

    private var isRecoverPassword: Boolean = false

    private var isPublicActivation: Boolean = false

    private var isAccountActivation: Boolean = false

    lateinit var activationType: ActivationInfo.ActivationType

    /**
     * Set from the arguments or by EmailActivationRequest; an empty value means no PIN has been
     * issued yet.
     */
    var temporaryPinToken: String = ""

    /**
     * Empty unless the arguments carry "form_values_arg"; it is sent along with every PIN
     * validation.
     */
    private var formValues = hashMapOf<String, String>()

    /**
     * Requires arguments to be non-null.
     */
    override fun readArguments() {
        arguments!!.apply {
            isRecoverPassword = getBoolean("is_recover_password", false)
            isAccountActivation = getBoolean("is_account_activation")
            isPublicActivation = getBoolean("is_public_activation")

            // Account activation or password recovery takes precedence, so a bundle with both
            // is_account_activation and is_public_activation set gets the AccountLogin type.
            activationType = when {
                isAccountActivation || isRecoverPassword -> activationTypeFor(ActivationInfo.Type.AccountLogin.id)
                isPublicActivation -> activationTypeFor(ActivationInfo.Type.PublicLogin.id)
                else -> activationTypeFor(ActivationInfo.Type.Standard.id)
            }

            userEmail = getString("user_email", "")
            temporaryPinToken = getString("temporary_pin_token", "")
            // A token that is already held skips straight to PIN entry.
            if (temporaryPinToken.isNotEmpty()) emailView.showPinLayout()

            val formValuesArgs = getSerializable("form_values_arg")

            if (formValuesArgs != null) {
                @Suppress("UNCHECKED_CAST")
                formValues = formValuesArgs as HashMap<String, String>
            }
        }
    }

    /**
     * Reads userEmail, so it must be called after readArguments.
     */
    override fun showContent() {
        val arguments = arguments ?: return

        emailView.displayTitleText(arguments.getString("title", ""))
        // The "{0}" placeholder becomes two line breaks followed by the email, so "Sent to {0}"
        // shows the email on its own paragraph.
        emailView.displayDescriptionText((arguments.getString("message") ?: "").replace("{0}", "\n\n$userEmail"))

        // The question is shown only while no PIN token is held.
        if (temporaryPinToken.isBlank())
            emailView.displayQuestionText(arguments.getString("question_text", ""))

        emailView.hideProgressBar()

        emailView.displayOpenEmailText(arguments.getString("button_text", ""))
        emailView.displayResendText(arguments.getString("resend_text", ""))
    }

    /**
     * When offline, it only shows the dialog and leaves the resend text and progress bar as they
     * were.
     */
    override fun resendPin() {
        if (!Connectivity.isOnline()) {
            emailView.showNoInternetDialog()
            return
        }

        emailView.apply {
            hideResendText()
            showProgressBar()
        }

        // Password recovery reports back through onRecoverySucceeded or onRecoveryFailed.
        if (isRecoverPassword) {
            resetPassword(userEmail, accountId)
            return
        }

        if (isPublicActivation) {
            // The request is sent only when the activation type has an endpoint; its parameters
            // come from "public_login_params" in the arguments.
            val endpoint = activationType.endpoint

            if (endpoint != null) {
                @Suppress("UNCHECKED_CAST")
                val publicLoginParams = arguments!!.getSerializable("public_login_params") as HashMap<String, String>?
                PublicLoginRequest(endpoint, publicLoginParams!!, this).execute()
            }

            return
        }

        // Any other mode sends the email activation request, with the selected page index as its
        // second argument.
        EmailActivationRequest(this).execute(userEmail, ActivationState.selectedPageIndex)
    }

    override fun openEmailApp() = emailView.openEmailApp()

    override fun onRecoverySucceeded() {
        emailView.hideProgressBar()
        emailView.showResendText()
        showEmailResendDialog()
    }

    override fun onRecoveryFailed() {
        emailView.hideProgressBar()
        emailView.showResendText()
        emailView.showToastMessage("Error, check your email and try again :(")
    }

    /**
     * Lazy, so every validatePin call observes with this one observer instance.
     */
    private val tokenCallback by lazy {
        PasswordChangeCallback<NetworkResult<*>> { networkResult ->
            when (networkResult) {
                is NetworkResult.Success<*> -> {
                    val result = networkResult.data as DsInvitationTokenResponse

                    // The activation type's id is mapped back to its Type for logging.
                    logEvent(ActivationInfo.Type.fromId(activationType.type), LoginProperty.State.Ok, null)

                    val token = result.token
                    // The email is copied into a local before the coroutine is launched, so the
                    // value captured for registration is fixed at this point.
                    val email = userEmail

                    // The event list is shown only from registerAccount's completion lambda,
                    // inside the view's lifecycle scope.
                    emailView.getLifecycleOwner().lifecycleScope.launch { ServiceLocator.eventRepository().registerAccount(email, token) {
                        emailView.showEventListFragment(email)
                    } }
                }

                is NetworkResult.Error -> {
                    logError(networkResult.exception)
                    logEvent(ActivationInfo.Type.fromId(activationType.type), LoginProperty.State.Ko, networkResult.httpCode)
                    emailView.showInvalidCodeLayout()
                    // Every error shows the invalid-code layout and schedules the PIN boxes to be
                    // cleared, whichever code follows.
                    emailView.clearPinFields(2000L)

                    // Backend error codes for PIN validation failures
                    when (networkResult.httpCode) {
                        1163 -> {
                            emailView.displayInvalidCodeText(localized("activation.email_login_screen.invalid_pin_code_limit"))
                            return@PasswordChangeCallback
                        }

                        1159 -> {
                            emailView.displayInvalidCodeText(localized("activation.email_login_screen.expired_pin_code"))
                        }

                        1162 -> {
                            emailView.displayInvalidCodeText(localized("activation.email_login_screen.reached_limit_pin_code"))
                            return@PasswordChangeCallback
                        }

                        1161 -> {
                            emailView.displayInvalidCodeText(localized("activation.email_login_screen.invalid_pin_code"))
                            return@PasswordChangeCallback
                        }

                        else -> {
                            // Any other code opens the back-end error dialog; when httpCode is
                            // null, only the invalid-code layout is shown.
                            networkResult.httpCode?.let {
                                emailView.showBackEndErrorDialog(it, null)
                            }
                        }
                    }

                }

                is NetworkResult.Loading -> {
                    logInfo("validating token...")
                }
            }
        }
    }

    /**
     * The entered PIN travels with the current temporaryPinToken and formValues.
     */
    override fun validatePin(pinCode: CharSequence) {
        val emailPinRequestData = EmailPinRequestData(
            pinCode.toString(),
            temporaryPinToken,
            formValues
        )
        val sessionId = ActivationState.selectedPageIndex

        // Results arrive in tokenCallback, scoped to the view's lifecycle owner.
        ActivationModels.accountDataModel.validateTokenInvitation(emailPinRequestData, sessionId)
            .observe(emailView.getLifecycleOwner(), tokenCallback)
    }

    /**
     * Shows an empty string when there are no arguments.
     */
    override fun displayResend() = emailView.displayResendText(arguments?.getString("resend_text", ""))

    /**
     * The activation type can supply its own title and message keys; otherwise the default
     * email_login_screen keys are localized.
     */
    fun showEmailResendDialog() {
        emailView.showDialog(
            localized(activationType.emailResendDialogTitle
                    ?: "activation.email_login_screen.dialog_title"),
            localized(activationType.emailResendDialogMessage
                    ?: "activation.email_login_screen.dialog_message"),
            localized("general.ok"), "", null
        )
    }

    class ArgumentsProvider(var viewModelContext: ViewModelContext) : ArgumentsContract.BundleSource {
        /**
         * Supplies arguments by extracting the Bundle from the held ViewModelContext.
         */
        override fun getBundle(): Bundle = ViewModelContext.extractBundle(viewModelContext)
    }
}
