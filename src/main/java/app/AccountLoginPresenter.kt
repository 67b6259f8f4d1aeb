/*
 * Runs the account password login screen and moves through a fixed sequence of steps. onViewReady
 * sets up the initial controls, and onPasswordChanged turns the submit button on or off. On
 * submit, the code signs in with the email, password, brand and device token, then observes the
 * result with networkCallback. A token with no error is exchanged for an invitation, the account
 * is registered, and the event list opens. Every failure along the way goes through
 * showLoginFailure, which restores the controls hidden on submit.
 */
package app

import common.ServiceLocator
import common.ActivationPasswordContract
import common.AppInfo
import common.ApiConfig
import common.Connectivity as NetworkChecker
import androidx.lifecycle.Observer as ChangeObserver
import androidx.lifecycle.lifecycleScope
import o.ActivationModels
import o.BaseActivationPresenter
import o.Telemetry
import o.telemetry
import shared.logError
import shared.logInfo

import com.prirero.android.activation.account.DsInvitationTokenResponse
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountLoginPresenter private constructor(
    private val deviceToken: String,
    private val email: String,
    val accountLoginView: ActivationPasswordContract.View,
    telemetry: Telemetry
) :
    ActivationPasswordContract.Presenter, BaseActivationPresenter(accountLoginView, telemetry) {

    /**
     * Public entry point; it takes telemetry from ServiceLocator so callers pass only the token,
     * email and view.
     */
    constructor(
        deviceToken: String,
        email: String,
        accountLoginView: ActivationPasswordContract.View
    ) : this(deviceToken, email, accountLoginView, ServiceLocator.telemetry())

    /**
     * Resolved once at construction; each nullable text in it falls back to a localization key
     * where it is used.
     */
    private val activationInfo =
        activationTypeFor(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so one observer instance is built on the first submit and attached again to every
     * later sign-in result.
     */
    private val networkCallback by lazy {
        ChangeObserver<NetworkResult<*>> { response ->
            when (response) {
                is NetworkResult.Error -> {
                    logError(response.exception)
                    showLoginFailure()
                }
                is NetworkResult.Loading -> {
                    "account sing in...".logInfo()
                }
                is NetworkResult.Success<*> -> {
                    // Only a null or empty error counts as success; any error text goes to
                    // showLoginFailure in the else branch.
                    if ((response.data as DsInvitationTokenResponse).error.isNullOrEmpty()) {
                        val authToken = (response.data as DsInvitationTokenResponse).token
                        // Ok is logged as soon as the token arrives, before the invitation
                        // exchange; if the exchange then fails, showLoginFailure also logs Ko.
                        logEvent(
                            ActivationInfo.Type.AccountLogin,
                            LoginProperty.State.Ok,
                            null
                        )

                        // Exchanges the token for the invitation, then registers the account
                        accountLoginView.getLifecycleOwner().lifecycleScope
                            .launch(CoroutineExceptionHandler { _, exception ->
                                logError(exception)
                                showLoginFailure()
                            }) {
                                val dispatchers = ServiceLocator.eventRepository()
                                // The exchange runs on the io dispatcher, inside a scope tied to
                                // the view's lifecycle owner. Exceptions are logged and shown as a login
                                // failure, not rethrown.
                                val invitationResult = withContext(dispatchers.dispatcher) {
                                    // The invitations path under the base URL is hidden.
                                    dispatchers.strategy.getInvitations(ApiConfig.baseUrl(), authToken)
                                }
                                // The account is registered only when the exchange itself
                                // succeeds; otherwise the login failure is shown.
                                if (invitationResult is NetworkResult.Success<*>) {
                                    val invitation = invitationResult.data as InvitationResponse
                                    // Registers the invitation's account with the same token used
                                    // for the exchange; the lambda passed here opens the event
                                    // list for that account.
                                    ServiceLocator.eventRepository().registerAccount(
                                        invitation.account,
                                        authToken
                                    ) {
                                        accountLoginView.showEventListFragment(invitation.account)
                                    }
                                } else {
                                    showLoginFailure()
                                }
                            }
                    } else {
                        showLoginFailure()
                    }
                }
            }
        }
    }

    /**
     * The button starts disabled and stays so until onPasswordChanged sees non-blank input.
     */
    override fun onViewReady() {
        accountLoginView.apply {
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(
                localized(
                    activationInfo.passwordPlaceholder
                        ?: "activation.account_login_screen.password_placeholder"
                )
            )
            displayButtonText(
                localized(
                    activationInfo.loginButtonTitle
                        ?: "activation.account_login_screen.login_button_title"
                )
            )
            displayForgotPasswordText(
                localized(
                    activationInfo.forgottenPasswordLabel
                        ?: "activation.account_login_screen.forgotten_password_label"
                )
            )
        }
    }

    override fun onForgotPasswordClicked() {
        accountLoginView.showRecoverPasswordFragment(email)
    }

    /**
     * Offline, only the no-internet dialog is shown and nothing is sent. Online, the button and
     * forgot-password link are hidden before the request so it cannot be resubmitted; in this
     * class only showLoginFailure shows them again.
     */
    override fun onSubmitClicked() {
        if (NetworkChecker.isOnline()) {
            accountLoginView.hideButton()
            accountLoginView.hideForgotPasswordText()
            accountLoginView.showProgressBar()

            val repository = ActivationModels.accountDataModel
            repository
                .signIn(
                    email,
                    accountLoginView.getPasswordInputValue(),
                    AppInfo.instance.brand(),
                    deviceToken
                )
                .observe(
                    accountLoginView.getLifecycleOwner(),
                    networkCallback
                )
        } else {
            accountLoginView.showNoInternetDialog()
        }
    }

    /**
     * Shared by every failure path: an observer error, a token response with an error, a coroutine
     * exception, and a failed invitation exchange. It undoes the hiding done in onSubmitClicked
     * and shows the wrong-password text on the input.
     */
    fun showLoginFailure() {
        logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        accountLoginView.hideProgressBar()
        accountLoginView.showButton()
        accountLoginView.showForgotPasswordText()
        accountLoginView.showErrorOnPasswordInputField(
            localized(
                activationInfo.accountLoginWrongPassword
                    ?: "activation.account_login_screen.wrong_password"
            )
        )
    }

    /**
     * isNotBlank means whitespace-only input such as "   " keeps the button disabled.
     */
    override fun onPasswordChanged() {
        if (accountLoginView.getPasswordInputValue().isNotBlank()) {
            accountLoginView.enableButton()
        } else {
            accountLoginView.disableButton()
        }
    }
}
