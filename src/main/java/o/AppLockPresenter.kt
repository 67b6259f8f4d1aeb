/*
 * Drives the app-lock unlock screen. It checks the entered master password against the stored lock
 * state and counts failed attempts in the "appLockPreferences" preferences. After the last
 * failure, or when the user asks, it sends password-reset requests for the stored accounts.
 * loadLockProperties must deliver the LockProperties before the attempt limit is read, because
 * onCreate, onResume and onPasswordEntered all go through loadRemainingAttempts. Account lists are
 * read from the database on AppModule.scope and handed to AccountsCollector, which makes one
 * ResetInfo, stores it and calls sendResetRequest for each account, with ResetCallback reporting
 * each reply as a toast.
 */
package o

import app.LoginContract.Screen as LockView
import com.prirero.android.domain.db.PrireRoDB as SecretStore
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.lock.data.LockProperties
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import common.ApiConfig as ServerConfig
import common.ServiceLocator as AppModule
import o.LockStorage as LockStore
import o.TranslationSource as ResourceProvider
import o.`RumContext$Companion` as RequestBuilder
import o.SecureMessage as AccountPair
import o.TokenEncoder.Listener as RequestCallback

/**
 * The private constructor takes every dependency, and the public one builds them from AppModule.
 * The dispatcher argument is accepted but never stored.
 */
class AppLockPresenter private constructor(
    private val lockStore: LockStore,
    private val secretStore: SecretStore,
    private val resources: ResourceProvider,
    dispatcher: CoroutineDispatcher,
    private val view: LockView
) : PasswordLockPresenter {

    /**
     * Set only when lockStore delivers the properties, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lockProperties: LockProperties
    /**
     * Replaced by each non-empty account emission, and its code goes into every AccountPair of
     * that round.
     */
    private var resetInfo: ResetInfo? = null
    /**
     * Copy of the "appLeftAttempts" preference, refreshed by loadRemainingAttempts before each
     * decision.
     */
    private var remainingAttempts = 0
    private val requestBuilder = RequestBuilder.Holder.getInstance()

    constructor(view: LockView) : this(
        LockStore(),
        AppModule.database(),
        AppModule.getTranslator(),
        Dispatchers.IO,
        view)

    override fun forgotPassword(sendToAll: Boolean) {
        collectAccounts(sendToAll)
    }

    override fun loadLockProperties() {
        // The labels reach the view only after the properties arrive, so the screen text and
        // lockProperties become ready together.
        lockStore.loadProperties {
            lockProperties = it
            view.showFingerprintText(resources.getString("app_lock.label.fingerprint"))
            view.showForgotPasswordText(resources.getString("app_lock.label.forgotten_password"))
            view.showPasswordHint(resources.getString("app_lock.label.enter_master_password"))
            view.showEditCodeText(resources.getString("app_lock.label.change_password"))
        }
    }

    override fun updateFingerprintState() {
        // Fingerprint is offered only when the properties allow it and a lock state exists. The
        // saved useFingerprint flag then decides whether the dialog opens on resume.
        if (lockProperties.isFingerprintAllowed() && lockStore.currentState() != null) {
            val state = lockStore.currentState()!!
            view.showFingerprintDialogOnResume(state.useFingerprint)
        } else {
            view.disableFingerprintAuth()
        }
    }

    override fun onResume() {
        view.clearError()
        loadRemainingAttempts()
        // A count already at zero means the attempts were used up earlier, so reset requests are
        // sent again for all accounts.
        if (remainingAttempts == 0) {
            collectAccounts(true)
        }
    }

    override fun onPasswordEntered(password: String) {
        // Empty input is ignored: it neither unlocks the screen nor uses up an attempt.
        if (password.isEmpty()) {
            return
        }

        val state = lockStore.currentState()
        loadRemainingAttempts()
        if (state != null) {
            if (state.lockPassword == password) {
                val editState = lockStore.currentState()
                if (editState != null) {
                    // A correct password clears useFingerprint in the saved state before the
                    // screen closes.
                    editState.useFingerprint = false
                    lockStore.saveState(editState) {}
                }
                // Writing -1 makes the next loadRemainingAttempts start again from the full limit.
                AppModule.getPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply()
                view.clearError()
                view.dismiss { it!! }
            } else {
                // With a limit of 3 and nothing stored, the count loads as 3, and a wrong password
                // stores 2 and shows the error with 2. The third wrong entry stores 0 and sends
                // the reset requests instead. maxOf keeps the stored value from dropping below
                // zero.
                remainingAttempts = maxOf(remainingAttempts - 1, 0)
                AppModule.getPreferences("appLockPreferences").edit()
                    .putInt("appLeftAttempts", remainingAttempts).apply()
                if (remainingAttempts <= 0) {
                    collectAccounts(true)
                } else {
                    view.showError(resources.getFormattedString("app_lock.error.password_wrong", remainingAttempts))
                }
            }
        }
    }

    private fun loadRemainingAttempts() {
        // -1 marks that no failures are recorded, so the limit comes from lockProperties. Any
        // other stored value, including 0, is used as it is.
        remainingAttempts = if (AppModule.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            lockProperties.getMaxFailedAttempts()
        } else {
            AppModule.getPreferences("appLockPreferences").getInt("appLeftAttempts", -1)
        }
    }

    private fun checkRecoverPassword() {
        AppModule.scope.launch {
            // Only the first emission is read, and a null or empty list hides the recover-password
            // option.
            val accounts = secretStore.eventDao().getAccounts()
                .distinctUntilChanged()
                .first()
            if (accounts.isNullOrEmpty()) {
                view.disableRecoverPassword()
            }
        }
    }

    private fun collectAccounts(forAllAccounts: Boolean) {
        AppModule.scope.launch {
            // Only the current account list is taken, so each call sends one round of reset
            // requests.
            secretStore.eventDao().getAccounts()
                .distinctUntilChanged()
                .take(1)
                .collect(AccountsCollector(this@AppLockPresenter, forAllAccounts))
        }
    }

    // Posts the reset payload for one account to the app-lock reset endpoint.
    private fun sendResetRequest(fromEmail: String?, accountPair: AccountPair) {
        // Throws before any network work when fromEmail is null. DBAccount.email turns a missing
        // identifier into an empty string, so AccountsCollector always passes a non-null value.
        val builder = requestBuilder
        val callback = ResetCallback(this)
        if (fromEmail == null) {
            throw RuntimeException("EmailAccount is NULL!")
        }
        val client = AppModule.httpClient()
        // The pair of reset code and address is encrypted with the key string given here before it
        // is put into the request.
        val payload = RequestBuilder.encryptMessage(accountPair,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCGBJFPfmzQaW+aTk+cGz875Z3i\nKwepYPLZn2Ti10dZY1OyWD64918M2ccIwcCWM5JKWctPlP807PgYRB8wy3+uxDjL\ntdSAmQ04+8LgfGAvuoDDKdDNTNV2Og+Bkm7jk7sUqaSRHrBdqgCi7cf5vs55oVGT\ntQdLS8mOFpBklapDVwIDAQAB")
        val baseUrl = ServerConfig.baseUrl()
        val appId = builder.configProvider.getBranding()
        // For a base URL ending in a slash and branding B, this gives "<base>app-lock/B/reset".
        // toHttpUrl throws IllegalArgumentException if the result is not a valid URL.
        val url = "${baseUrl}app-lock/$appId/reset".toHttpUrl().newBuilder().build().toString()
        val json = builder.createJson(payload)
        // When createJson returns null, nothing is sent and the callback never runs.
        if (json != null) {
            val body = json.toString().toRequestBody("application/json".toMediaType())
            client.newCall(Request.Builder().url(url).post(body).build())
                .enqueue(TokenCallbackAdapter(callback))
        }
    }

    private fun showRecoverySent(fromEmail: String, otherAccountsSize: Int) {
        view.hidePasswordField()
        view.disableTouchListener()
        // otherAccountsSize counts every account, including the one named. With 3 accounts the
        // address is followed by the "others_accounts" text formatted with 2, and with one account
        // only the address is shown.
        val info = if (otherAccountsSize > 1) {
            resources.getString("app_lock.error.forced_recovery_sent") + " " +
                    fromEmail + " " +
                    resources.getFormattedString("app_lock.error.others_accounts", otherAccountsSize - 1)
        } else {
            resources.getString("app_lock.error.forced_recovery_sent") + " " + fromEmail
        }

        // trimIndent removes the shared indentation, leaving the info, a blank line and the
        // recovery hint.
        view.showAlertText("""
            $info
            
            ${resources.getString("app_lock.error.hint_recover")}
            """.trimIndent())
        view.setToolbarMenuResetMode()
    }

    override fun onCreate() {
        checkRecoverPassword()
        // Uses the same attempt check as onResume, so a lock used up before the app closed sends
        // reset requests at once.
        loadRemainingAttempts()
        if (remainingAttempts == 0) {
            collectAccounts(true)
        }
    }

    internal class AccountsCollector(
        private val presenter: AppLockPresenter,
        private val forAllAccounts: Boolean
    ) : FlowCollector<List<DBAccount>> {
        override suspend fun emit(value: List<DBAccount>) {
            // An empty list sends nothing and leaves resetInfo and the stored code unchanged.
            if (value.isNotEmpty()) {
                val info = ResetInfo()
                // The new code is saved as "resetAppCode" before any request goes out.
                AppModule.getPreferences("appLockPreferences").edit()
                        .putString("resetAppCode", info.toString()).apply()
                presenter.resetInfo = info
                val otherAccountsSize = value.size
                var sendTo = ""
                value.forEach { account ->
                    val accountPair = AccountPair(presenter.resetInfo!!.code, account.email)
                    // sendTo ends up as the first non-empty address in list order and is used only
                    // in the forced-recovery message.
                    if (sendTo.isEmpty()) {
                        sendTo = account.email
                    }
                    presenter.sendResetRequest(account.email, accountPair)
                }
                // A forced reset puts the screen into reset mode, while a reset the user asked for
                // only shows a toast.
                if (forAllAccounts) {
                    presenter.showRecoverySent(sendTo, otherAccountsSize)
                } else {
                    presenter.view.showToastMessage(presenter.resources
                            .getString("app_lock.forgot_password.email_sent"))
                }
            }
        }

    }

    /**
     * Both outcomes only show a toast and leave the lock state and attempt count untouched.
     */
    class ResetCallback internal constructor(private val presenter: AppLockPresenter) : RequestCallback {
        override fun onSuccess() {
            presenter.view.showToastMessage(presenter.resources
                    .getString("app_lock.forgot_password.email_sent"))
        }

        override fun onError(e: IOException?) {
            presenter.view.showToastMessage(presenter.resources
                    .getString("app_lock.forgot_password.general_error"))
        }
    }
}

// LockStorage's callback API as the calls above use it
private fun LockStore.loadProperties(onLoaded: (LockProperties) -> Unit) =
    loadLockProperties(object : LockDataSource.Callback<LockProperties> {
        // onComplete is ignored, so only the delivered value reaches onLoaded.
        override fun onComplete() {}
        override fun onResult(type: LockProperties) = onLoaded(type)
    })

private fun LockStore.currentState(): LockState? = currentState

/**
 * Only completion is passed on here, and the result value is dropped.
 */
private fun LockStore.saveState(state: LockState, onSaved: () -> Unit) =
    update(state, object : LockDataSource.Callback<LockState> {
        override fun onComplete() = onSaved()
        override fun onResult(type: LockState) {}
    })

private fun ResourceProvider.getString(key: String): String = translate(key)

private fun ResourceProvider.getFormattedString(key: String, vararg args: Any?): String = format(key, *args)

// The e-mail address an account signed in with
private val DBAccount.email: String get() = identifier.orEmpty()
