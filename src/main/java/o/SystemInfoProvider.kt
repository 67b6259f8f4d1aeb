/*
 * Drives an activation screen that accepts either an e-mail address or a short code and shows the
 * result through ActivationEmailContract.View. onCreateView must run first: it reads the arguments
 * Bundle, picks the activation type and sets up the labels and the initially disabled button.
 * onActivationButtonClicked then sends input without "@" to a legal-requirements lookup, or
 * validates it as an e-mail and runs an EmailActivationTask. On success the task fills a Bundle
 * for either a confirmation screen or a follow-up form; on failure it goes through onBackEndError,
 * which logs a Ko event and restores the button.
 */
package o

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.Job
import common.normalizeShortCode
import common.ActivationEmailContract
import common.AppInfo
import common.ServiceLocator
import shared.EmailActivationTask

/**
 * The private primary constructor takes telemetry explicitly, and the public secondary constructor
 * fills it from ServiceLocator.telemetry().
 */
class SystemInfoProvider private constructor(
    private val arguments: Bundle?,
    val view: ActivationEmailContract.View,
    telemetry: Telemetry,
) : BaseActivationPresenter(view, telemetry),
    ActivationEmailContract.Presenter {

    /**
     * Set only in onCreateView, then read by the success and error callbacks to choose the
     * AccountLogin or Standard type for logging and for the fallback string keys.
     */
    private var isAccountActivation = false
    /**
     * Assigned only in onCreateView, so a button click whose success callback reads it before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var activationType: ActivationInfo.ActivationType

    constructor(arguments: Bundle?, view: ActivationEmailContract.View) : this(arguments, view, ServiceLocator.telemetry())

    override fun onCreateView() {
        // Runs before policyErrors is read so that the list reflects the reset state.
        resetPolicyState()

        if (policyErrors.isNotEmpty()) {
            view.addPrireRoPolicies(policyErrors)
        }

        // A null Bundle gives false through the elvis operator, and Bundle.getBoolean also gives
        // false when the key is absent.
        isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false

        if (isAccountActivation) {
            activationType = activationTypeFor(ActivationInfo.Type.AccountLogin.id)

            // On the account path the hint and description come straight from the arguments,
            // unlocalized, and are null when the keys are missing.
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))
        } else {
            activationType = activationTypeFor(ActivationInfo.Type.Standard.id)

            // On the standard path each label is the activation type's own key when set, otherwise
            // a fixed key, and either one is passed through localized.
            view.displayEmailInputHint(localized(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
            view.displayEmailInputDescription(localized(activationType.hint ?: "activation.email_login_screen.hint"))
        }

        view.displayButtonText(localized(activationType.continueLabel ?: "instantiation.continue_button_title"))

        // The button is shown but disabled; only updateButtonState enables it, after the user
        // types or clicks a policy checkbox.
        view.hideProgressBar()
        view.showButton()
        view.disableButton()

        // A notice block is shown only when the HTML is non-null and non-empty, and it is
        // translated with the i18n data of the current ActivationInfo.
        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                view.showNoticesHtml(
                    Translator().translate(
                        html,
                        ActivationState.activationInfo().i18n,
                    ),
                )
            }
        }
    }

    override fun onPrireRoPolicyCheckBoxClicked() {
        updateButtonState()
    }

    override fun onActivationButtonClicked() {
        val input = view.emailInputValue
        // Policy state is reset on every click, before either branch runs.
        resetPolicyState()

        // Input without "@" is treated as a short code rather than an e-mail address.
        if (!input.contains("@")) {
            // For example "ab 12" has no "@", so it is normalized and looked up with the app
            // brand. The callback gets this presenter and the raw input, and the early return
            // skips e-mail validation.
            ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
                AppInfo.instance.brand(),
                input.normalizeShortCode(),
                LegalRequirementsCallback(this, input),
                "ActivationPagePresenter",
            )
            return
        }

        val email = view.emailInputValue
        val canActivate = if (email.isBlank()) {
            view.showErrorOnTextInputField("This field cannot be empty")
            false
        } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            true
        } else {
            view.showErrorOnTextInputField(Feature.translateOr("account.email.invalid", ""))
            false
        }

        if (canActivate) {
            // The button is replaced by the progress bar for the request, and every callback below
            // reverses this.
            view.hideButton()
            view.showProgressBar()

            object : EmailActivationTask() {
                // Inside the anonymous task "this" is the task itself, so the enclosing presenter
                // is captured here for use in the callbacks.
                private val provider = this@SystemInfoProvider

                override fun onSuccess(data: DsEmailActivationResponse) {
                    val result = data as DsEmailActivationResponse

                    // The account-login success builds a confirmation Bundle from activationType
                    // labels with account_login_screen fallback keys, the entered e-mail and the
                    // token returned by the server.
                    if (provider.isAccountActivation) {
                        val tpt = result.token
                        provider.logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

                        val args = createArguments()
                        args.putString(
                            "title",
                            provider.localized(
                                provider.activationType.confirmationTitle ?: "activation.account_login_screen.confirmation_title",
                            ),
                        )
                        args.putString(
                            "message",
                            provider.localized(
                                provider.activationType.confirmationText ?: "activation.account_login_screen.confirmation_text",
                            ),
                        )
                        args.putString(
                            "user_email",
                            provider.view.emailInputValue,
                        )
                        args.putString(
                            "button_text",
                            provider.localized(
                                provider.activationType.confirmationOpenEmailButton ?: "activation.account_login_screen.confirmation_open_email_button",
                            ),
                        )
                        args.putString(
                            "question_text",
                            provider.localized(
                                provider.activationType.confirmationSecondaryText ?: "activation.account_login_screen.confirmation_secondary_text",
                            ),
                        )
                        args.putString(
                            "resend_text",
                            provider.localized(
                                provider.activationType.confirmationSecondaryButtonTitle ?: "activation.account_login_screen.confirmation_secondary_button_title",
                            ),
                        )
                        args.putBoolean("is_account_activation", true)
                        args.putString(
                            "temporary_pin_token",
                            tpt,
                        )
                        // An empty map is passed so the confirmation screen always gets a
                        // form-values entry, even though no form was filled in.
                        args.putSerializable("form_values_arg", HashMap<String, String>())

                        provider.view.showButton()
                        provider.view.hideProgressBar()
                        provider.view.showActivationSuccess(args)
                    } else {
                        provider.logEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)

                        // On the standard path a non-empty form in the response means more data is
                        // needed, so the whole response and the e-mail go to the form screen
                        // instead of the confirmation screen.
                        if (result.form.isNotEmpty()) {
                            val userEmail = provider.view.emailInputValue
                            val args = createArguments()
                            args.putParcelable("email_activation_response_arg", result)
                            args.putSerializable("email_user_arg", userEmail)

                            provider.view.showButton()
                            provider.view.hideProgressBar()
                            provider.view.showActivationForm(args)
                        } else {
                            // Without a form the standard path builds the same confirmation Bundle
                            // as the account path, but with email_login_screen fallback keys and
                            // is_account_activation set to false.
                            val tpt = result.token
                            val args = createArguments()
                            args.putString(
                                "title",
                                provider.localized(
                                    provider.activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title",
                                ),
                            )
                            args.putString(
                                "message",
                                provider.localized(
                                    provider.activationType.confirmationText ?: "activation.email_login_screen.confirmation_text",
                                ),
                            )
                            args.putString(
                                "user_email",
                                provider.view.emailInputValue,
                            )
                            args.putString(
                                "button_text",
                                provider.localized(
                                    provider.activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button",
                                ),
                            )
                            args.putString(
                                "question_text",
                                provider.localized(
                                    provider.activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text",
                                ),
                            )
                            args.putString(
                                "resend_text",
                                provider.localized(
                                    provider.activationType.confirmationSecondaryButtonTitle ?: "activation.email_login_screen.confirmation_secondary_button_title",
                                ),
                            )
                            args.putBoolean("is_account_activation", false)
                            args.putString(
                                "temporary_pin_token",
                                tpt,
                            )
                            args.putSerializable("form_values_arg", HashMap<String, String>())

                            provider.view.showButton()
                            provider.view.hideProgressBar()
                            provider.view.showActivationSuccess(args)
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    // A generic failure passes null to onBackEndError, so no dialog is shown, but
                    // a Ko event with a null code is still logged and the button is restored.
                    super.onError(error)
                    onEmailActivationError(provider)
                }

                override fun onBackEndError(error: BackEndTask.BackEndException) {
                    super.onBackEndError(error)
                    // A back-end failure passes the exception on, so its code and message appear
                    // in a dialog and the code is logged.
                    provider.onBackEndError(error)
                }
            }.execute(input, ActivationState.selectedPageIndex)
        }
    }

    /**
     * Receives null from generic task failures, in which case only the logging and the button
     * restore run.
     */
    private fun onBackEndError(error: BackEndTask.BackEndException?) {
        error?.let {
            view.showBackEndErrorDialog(it.code, it.message)
        }

        if (isAccountActivation) {
            logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, error?.code)
        } else {
            logEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ko, error?.code)
        }

        view.showButton()
        view.hideProgressBar()
    }

    override fun onEmailInputValueChanged(email: String) {
        updateButtonState()
    }

    private fun updateButtonState() {
        // Both conditions must hold: non-blank input and a valid form as reported by isFormValid;
        // otherwise the button is disabled.
        if (view.emailInputValue.isNotBlank() && isFormValid()) {
            view.enableButton()
        } else {
            view.disableButton()
        }
    }

    // Observes a lifecycle and cancels the given job once that lifecycle is destroyed.
    class LifecycleJobController(
        val lifecycle: Lifecycle,
        val minState: Lifecycle.State,
        val queue: LifecycleQueue,
        job: Job,
    ) {
        /**
         * Reacts to every lifecycle event but checks the source's current state, so it acts only
         * once that state is DESTROYED.
         */
        val observer: LifecycleEventObserver = object : LifecycleEventObserver { override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                // It cancels the job, unregisters itself so it cannot fire again, and tells the
                // queue it has finished.
                job.cancel()
                lifecycle.removeObserver(this)
                queue.finish()
            }
        } }

        init {
            // If the lifecycle is already destroyed when the controller is built, the job is
            // cancelled and the queue finished at once, and the observer is never registered.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel()
                lifecycle.removeObserver(observer)
                queue.finish()
            } else {
                lifecycle.addObserver(observer)
            }
        }
    }

    companion object {

        private fun onEmailActivationError(provider: SystemInfoProvider) {
            // Routes generic task errors through the same path as back-end errors, with no
            // exception to display.
            provider.onBackEndError(null)
        }

        /**
         * Each call returns a new, empty Bundle, so the success branches never share arguments.
         */
        private fun createArguments(): Bundle = Bundle()
    }
}
