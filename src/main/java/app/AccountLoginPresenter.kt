package app

import common.ServiceLocator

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
    val accountLoginView: AccountLoginContract.AccountLoginView,
    telemetry: Telemetry
) :
    AccountLoginContract.AccountLoginActions, BaseActivationPresenter(accountLoginView, telemetry) {

    /**
     * Production entry point; telemetry comes from ServiceLocator, while the private constructor
     * lets it be passed in directly.
     */
    constructor(
        deviceToken: String,
        email: String,
        accountLoginView: AccountLoginContract.AccountLoginView
    ) : this(deviceToken, email, accountLoginView, ServiceLocator.telemetry())

    /**
     * Resolved once per presenter; each label below falls back to its translation key when the
     * field is null.
     */
    private val activationInfo =
        activationInfoFor(ActivationInfo.Type.AccountLogin.id)

    /**
     * Lazy, so every login attempt observes with the same observer instance.
     */
    private val networkCallback by lazy {
        ChangeObserver<NetworkResult> { response ->
            when (response) {
                is NetworkResult.Error -> {
                    logError(response.exception)
                    showLoginFailure()
                }
                is NetworkResult.Loading -> {
                    logInfo("account sing in...")
                }
                is NetworkResult.Success -> {
                    // A Success response still fails when its error text is non-empty; only a null
                    // or empty error counts as a valid login.
                    if ((response.data as DsInvitationTokenResponse).error.isNullOrEmpty()) {
                        val authToken = (response.data as DsInvitationTokenResponse).token
                        logEvent(
                            ActivationInfo.Type.AccountLogin,
                            LoginProperty.State.Ok,
                            null
                        )

                        // Exchanges the token for the invitation, then registers the account
                        LifecycleScopes.scopeOf(accountLoginView.lifecycleOwner)
                            .launch(CoroutineExceptionHandler { _, exception -> logError(exception) }) {
                                val dispatchers = ServiceLocator.dispatchers()
                                // The exchange runs on the io dispatcher, inside a scope tied to
                                // the view's lifecycle owner. Exceptions are logged, not rethrown.
                                val invitationResult = withContext(dispatchers.io) {
                                    dispatchers.signInRequest(authToken)
                                }
                                // The account is registered only when the exchange itself
                                // succeeds.
                                if (invitationResult is NetworkResult.Success) {
                                    val invitation = invitationResult.data as InvitationResponse
                                    ServiceLocator.accountRegistry().registerAccount(
                                        invitation.account,
                                        authToken
                                    ) {
                                        accountLoginView.showEventListFragment(invitation.account)
                                    }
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
     * The button starts disabled and is enabled only by onPasswordTextChanged.
     */
    override fun bindView() {
        accountLoginView.apply {
            disableButton()
            hideProgressBar()
            displayPasswordInputHint(
                translate(
                    activationInfo.passwordPlaceholder
                        ?: "activation.account_login_screen.password_placeholder"
                )
            )
            displayButtonText(
                translate(
                    activationInfo.loginButtonTitle
                        ?: "activation.account_login_screen.login_button_title"
                )
            )
            displayForgotPasswordText(
                translate(
                    activationInfo.forgottenPasswordLabel
                        ?: "activation.account_login_screen.forgotten_password_label"
                )
            )
        }
    }

    override fun onForgotPasswordClicked() {
        accountLoginView.showRecoverPasswordFragment(email)
    }

    override fun onLoginClicked() {
        // When offline, no request is sent and the controls stay as they are.
        if (NetworkChecker.isConnected()) {
            // The button and forgot-password link stay hidden until showLoginFailure brings them
            // back.
            accountLoginView.hideButton()
            accountLoginView.hideForgotPasswordText()
            accountLoginView.showProgressBar()

            val repository = AuthRepositoryHolder.instance
            repository
                .signIn(
                    email,
                    accountLoginView.getPasswordInputValue(),
                    accountRegistry(),
                    deviceToken
                )
                .observe(
                    accountLoginView.lifecycleOwner,
                    networkCallback
                )
        } else {
            accountLoginView.showNoInternetDialog()
        }
    }

    /**
     * Undoes the hiding done in onLoginClicked and records the Ko login state.
     */
    fun showLoginFailure() {
        logEvent(ActivationInfo.Type.AccountLogin, LoginProperty.State.Ko, null)
        accountLoginView.hideProgressBar()
        accountLoginView.showButton()
        accountLoginView.showForgotPasswordText()
        accountLoginView.showErrorOnPasswordInputField(
            translate(
                activationInfo.accountLoginWrongPassword
                    ?: "activation.account_login_screen.wrong_password"
            )
        )
    }

    override fun onPasswordTextChanged() {
        // A password of only whitespace keeps the button disabled.
        if (accountLoginView.getPasswordInputValue().isNotBlank()) {
            accountLoginView.enableButton()
        } else {
            accountLoginView.disableButton()
        }
    }
}
