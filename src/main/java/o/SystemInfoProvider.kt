package o

import android.os.Bundle
import android.util.Patterns
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.Job
import common.normalizeShortCode

/**
 * Presenter for the email activation screen. It runs as account login or standard activation,
 * depending on the "is_account_activation" argument.
 */
class SystemInfoProvider private constructor(
    private val arguments: Bundle?,
    private val view: ActivationView,
    telemetry: Telemetry,
) : NoOpSystemInfoProvider(view, telemetry),
    ActivationPresenter {

    private var isAccountActivation = false
    /**
     * Assigned only in onViewCreated. The success callbacks read it, so onViewCreated must run
     * before onContinueClicked, or the read throws UninitializedPropertyAccessException.
     */
    private lateinit var activationType: ActivationInfo.ActivationType

    constructor(arguments: Bundle?, view: ActivationView) : this(arguments, view, ActivationDependencies.telemetry())

    override fun onViewCreated() {
        resetErrorState()

        if (prireRoStore.prireRoPolicies.isNotEmpty()) {
            view.addPrireRoPolicies(prireRoStore.prireRoPolicies)
        }

        // Missing arguments or a missing key both mean standard activation.
        isAccountActivation = arguments?.getBoolean("is_account_activation") ?: false

        if (isAccountActivation) {
            activationType = findActivationType(ActivationInfo.Type.AccountLogin.id)

            // In account login the hint and description come straight from the arguments and may
            // be null. The standard branch instead falls back to fixed localization keys.
            view.displayEmailInputHint(arguments?.getString("email_hint"))
            view.displayEmailInputDescription(arguments?.getString("email_description"))
        } else {
            activationType = findActivationType(ActivationInfo.Type.Standard.id)

            view.displayEmailInputHint(localize(activationType.placeholder ?: "activation.email_login_screen.placeholder"))
            view.displayEmailInputDescription(localize(activationType.hint ?: "activation.email_login_screen.hint"))
        }

        view.displayButtonText(localize(activationType.continueLabel ?: "instantiation.continue_button_title"))

        view.hideProgressBar()
        view.showButton()
        // The button starts disabled. Only updateButtonState enables it, once the input is
        // non-blank and isEmailValid() holds.
        view.disableButton()

        activationType.noticesHtml?.let { html ->
            if (html.isNotEmpty()) {
                view.showNoticesHtml(
                    resources.resolveHtml(
                        html,
                        config.current().i18n,
                    ),
                )
            }
        }
    }

    override fun onStateChanged() {
        updateButtonState()
    }

    override fun onContinueClicked() {
        val input = view.emailInputValue
        refreshState()

        // Input without "@" is treated as a short code rather than an e-mail address.
        if (!input.contains("@")) {
            // Short codes skip the e-mail checks and the progress bar. The result arrives through
            // LegalRequirementsCallback, and the early return keeps the e-mail path from running
            // too.
            ActivationDependencies.instance.getLegalRequirementsForBrandAndShortCode(
                countryCode(),
                input.normalizeShortCode(),
                LegalRequirementsCallback(this, input),
                "ActivationPagePresenter",
            )
            return
        }

        val email = view.emailInputValue
        // The blank check comes first so that empty input gets its own message instead of the
        // invalid-address one. A missing "account.email.invalid" string shows an empty error.
        val canActivate = if (email.isBlank()) {
            view.showErrorOnTextInputField("This field cannot be empty")
            false
        } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            true
        } else {
            view.showErrorOnTextInputField(resources.getString("account.email.invalid") ?: "")
            false
        }

        if (canActivate) {
            // The button stays hidden while the task runs. Every outcome calls showButton and
            // hideProgressBar again: both success branches directly, and errors through
            // onBackEndError.
            view.hideButton()
            view.showProgressBar()

            object : EmailActivationTask() {
                private val provider = this@SystemInfoProvider

                override fun onSuccess(data: Any) {
                    // Assumes EmailActivationTask delivers a DsEmailActivationResponse. Any other
                    // type throws ClassCastException here.
                    val result = data as DsEmailActivationResponse

                    if (provider.isAccountActivation) {
                        val tpt = result.token
                        provider.trackLoginEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ok, null)

                        // Arguments for the confirmation screen. "is_account_activation" tells the
                        // next screen which mode it is in, and the form values start as an empty
                        // map.
                        val args = createArguments()
                        args.putString(
                            "title",
                            provider.localize(
                                provider.activationType.confirmationTitle ?: "activation.account_login_screen.confirmation_title",
                            ),
                        )
                        args.putString(
                            "message",
                            provider.localize(
                                provider.activationType.confirmationText ?: "activation.account_login_screen.confirmation_text",
                            ),
                        )
                        args.putString(
                            "user_email",
                            provider.view.emailInputValue,
                        )
                        args.putString(
                            "button_text",
                            provider.localize(
                                provider.activationType.confirmationOpenEmailButton ?: "activation.account_login_screen.confirmation_open_email_button",
                            ),
                        )
                        args.putString(
                            "question_text",
                            provider.localize(
                                provider.activationType.confirmationSecondaryText ?: "activation.account_login_screen.confirmation_secondary_text",
                            ),
                        )
                        args.putString(
                            "resend_text",
                            provider.localize(
                                provider.activationType.confirmationSecondaryButtonTitle ?: "activation.account_login_screen.confirmation_secondary_button_title",
                            ),
                        )
                        args.putBoolean("is_account_activation", true)
                        args.putString(
                            "temporary_pin_token",
                            tpt,
                        )
                        args.putSerializable("form_values_arg", HashMap<String, String>())

                        provider.view.showButton()
                        provider.view.hideProgressBar()
                        provider.view.showActivationSuccess(args)
                    } else {
                        provider.trackLoginEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ok, null)

                        // A non-empty form means more input is needed. The whole response goes to
                        // the form screen instead of the confirmation screen.
                        if (result.form.isNotEmpty()) {
                            val userEmail = provider.view.emailInputValue
                            val args = createArguments()
                            args.putParcelable("email_activation_response_arg", result)
                            args.putSerializable("email_user_arg", userEmail)

                            provider.view.showButton()
                            provider.view.hideProgressBar()
                            provider.view.showActivationForm(args)
                        } else {
                            val tpt = result.token
                            val args = createArguments()
                            args.putString(
                                "title",
                                provider.localize(
                                    provider.activationType.confirmationTitle ?: "activation.email_login_screen.confirmation_title",
                                ),
                            )
                            args.putString(
                                "message",
                                provider.localize(
                                    provider.activationType.confirmationText ?: "activation.email_login_screen.confirmation_text",
                                ),
                            )
                            args.putString(
                                "user_email",
                                provider.view.emailInputValue,
                            )
                            args.putString(
                                "button_text",
                                provider.localize(
                                    provider.activationType.confirmationOpenEmailButton ?: "activation.email_login_screen.confirmation_open_email_button",
                                ),
                            )
                            args.putString(
                                "question_text",
                                provider.localize(
                                    provider.activationType.confirmationSecondaryText ?: "activation.email_login_screen.confirmation_secondary_text",
                                ),
                            )
                            args.putString(
                                "resend_text",
                                provider.localize(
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
                    super.onError(error)
                    // Non-backend errors reuse onBackEndError(null): no dialog is shown, but a Ko
                    // event with a null error code is still tracked and the button is restored.
                    onEmailActivationError(provider)
                }

                override fun onFailure(error: BackEndTask.BackEndException?) {
                    super.onFailure(error)
                    provider.onBackEndError(error)
                }
            }.execute(input, config.activationContext())
        }
    }

    private fun onBackEndError(error: BackEndTask.BackEndException?) {
        // The dialog appears only when an exception is present. Tracking and button restoration
        // happen either way.
        error?.let {
            view.showBackEndErrorDialog(it.errorCode, it.errorMessage)
        }

        if (isAccountActivation) {
            trackLoginEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, error?.errorCode)
        } else {
            trackLoginEvent(ActivationInfo.Type.Standard, LoginProperty.State.Ko, error?.errorCode)
        }

        view.showButton()
        view.hideProgressBar()
    }

    override fun onEmailChanged(email: String) {
        updateButtonState()
    }

    private fun updateButtonState() {
        if (view.emailInputValue.isNotBlank() && isEmailValid()) {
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
         * Declared above init because Kotlin runs property initializers and init blocks in order.
         * Otherwise init would see observer as null. The observer checks the lifecycle's current
         * state on every event and tears down only once it is DESTROYED.
         */
        val observer: LifecycleEventObserver = LifecycleEventObserver { source, _ ->
            if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                job.cancel()
                lifecycle.removeObserver(observer)
                queue.finish()
            }
        }

        init {
            // An already destroyed lifecycle sends no further events, so the job is cancelled and
            // the queue finished right away instead of waiting for the observer.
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

        /**
         * Any error that is not a backend exception becomes a backend error with no details.
         */
        private fun onEmailActivationError(provider: SystemInfoProvider) {
            provider.onBackEndError(null)
        }

        private fun createArguments(): Bundle = Bundle()
    }
}
