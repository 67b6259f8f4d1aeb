package o

import com.prirero.android.models.ActivationInfo
import common.ServiceLocator
import common.AppInfo
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the activation presenters (also named SplashPresenter): loads the activation
 * configuration through [Feature.load], keeps it in [ActivationState] for every activation page,
 * and opens the page of an activation type.
 */
abstract class BaseActivationPresenter(
    private val screen: ActivationContract.ActivationScreen,
    protected val telemetry: Telemetry
) : BaseContract.Presenter {

    /** The activation configuration the pages share, with the page the user picked. */
    object ActivationState {
        private var info: ActivationInfo? = null
        @JvmStatic var universalAppMode: Boolean = false
            private set
        @JvmStatic var selectedPageIndex: Int = 0
            private set

        @JvmStatic
        fun activationInfo(): ActivationInfo = info ?: ActivationInfo()

        @JvmStatic
        fun current(): ActivationInfo = activationInfo()

        @JvmStatic
        fun isLoaded(): Boolean = info?.pages != null

        @JvmStatic
        fun store(activationInfo: ActivationInfo) {
            info = activationInfo
        }

        @JvmStatic
        fun setUniversalAppMode(enabled: Boolean) {
            universalAppMode = enabled
        }

        @JvmStatic
        fun selectPage(index: Int) {
            selectedPageIndex = index
        }

        /** The query of the url a third-party login continues at, as the server last gave it. */
        @JvmStatic var urlQuery: String = ""
            private set

        @JvmStatic
        fun storeUrlQuery(query: String) {
            urlQuery = query
        }
    }

    private var loading = false
    private var pendingActivation = false

    override fun start() {}

    /** Called once the configuration is loaded and the page's views exist. */
    open fun onViewReady() {}

    open fun onSuccess() {}

    open fun onReady() {}

    open fun onError(message: String?) {}

    open fun onEmpty() {}

    open fun onThemeLoaded(delay: Int, currentItemName: Int) {}

    /** Loads the configuration from the server (or the bundled fallback) and hands it to the page. */
    protected fun startLoading() {
        if (loading) return
        loading = true
        ServiceLocator.scope.launch {
            val result = try {
                withContext(Dispatchers.IO) { Feature.load() }
            } catch (e: Exception) {
                null
            }
            loading = false
            if (result == null) {
                onError(null)
                return@launch
            }
            ActivationState.store(result)
            onViewReady()
            if (result.pages.isNullOrEmpty()) onEmpty() else onSuccess()
        }
    }

    /** True while no configuration with pages has been loaded. */
    protected fun isLoadingRequired(): Boolean = !ActivationState.isLoaded()

    /** True when the button was pressed while loading: the page then opens once loading is done. */
    protected fun hasPendingActivation(): Boolean = pendingActivation

    protected fun continueActivation() {
        pendingActivation = true
        startLoading()
    }

    protected fun applyFlagState(ready: Boolean) {
        if (ready && pendingActivation) {
            pendingActivation = false
            openFirstPage()
        }
    }

    /** Shows the title of the first page on the button's screen when the server gives one. */
    protected fun loadTitle() {
        val title = ActivationState.activationInfo().pages?.firstOrNull()?.activationButtonTitle
        if (!title.isNullOrBlank()) screen.displayButtonText(localized(title))
    }

    /** Records the outcome of a login of [type] (login_evt). */
    protected fun logEvent(type: ActivationInfo.Type, state: LoginProperty.State, code: Int?) {
        AnalyticsManager.getInstance().track(LoginEvent(type, AppInfo.instance.brand(), state, code))
    }

    /**
     * Asks the server to e-mail [email] a link to reset the account's password; the answer goes to
     * [onRecoverySucceeded] or [onRecoveryFailed].
     */
    protected fun resetPassword(email: String, scheme: String) {
        ActivationModels.passwordDataModel.resetPassword(email, scheme, AppInfo.instance.brand())
            .observe(screen.getLifecycleOwner()) { result ->
                when (result) {
                    is NetworkResult.Success<*> -> onRecoverySucceeded()
                    is NetworkResult.Error -> onRecoveryFailed()
                    else -> {}
                }
            }
    }

    open fun onRecoverySucceeded() {}

    open fun onRecoveryFailed() {}

    protected fun localized(key: String?): String = if (key.isNullOrEmpty()) "" else Feature.translateOr(key, key)

    private fun openFirstPage() {
        val pages = ActivationState.activationInfo().pages ?: return
        if (pages.size > 1) screen.showActivationListPageFragment() else if (pages.isNotEmpty()) openPage(pages[0].type, 0)
    }

    /**
     * The page of [type]: the page the user picked when it is of [type], else the configuration's
     * first page of [type], else an empty page.
     */
    protected fun findActivationType(type: String): ActivationInfo.ActivationType {
        val pages = ActivationState.activationInfo().pages ?: return ActivationInfo.ActivationType()
        return pages.getOrNull(ActivationState.selectedPageIndex)?.takeIf { it.type == type }
            ?: pages.firstOrNull { it.type == type } ?: ActivationInfo.ActivationType()
    }

    /** The page of [type] in the configuration, or an empty page when it has none. */
    protected fun activationTypeFor(type: String): ActivationInfo.ActivationType = findActivationType(type)

    /** Opens the activation page of [type], the [index]th page of the configuration. */
    protected fun openPage(type: String, index: Int) {
        ActivationState.selectPage(index)
        when (ActivationInfo.Type.fromId(type)) {
            ActivationInfo.Type.Standard -> screen.showActivationEmailLoginFragment()
            ActivationInfo.Type.StandardPlus -> screen.showActivationEventLoginFragment()
            ActivationInfo.Type.AccountLogin -> screen.showActivationAccountLoginLandingFragment()
            ActivationInfo.Type.PublicLogin -> screen.showActivationPublicLoginFragment()
            ActivationInfo.Type.ThirdPartyLogin -> screen.showActivationThirdPartyLoginFragment()
            ActivationInfo.Type.Sso -> screen.showActivationSsoFragment()
            null -> {}
        }
    }

    protected fun selectPage(type: String, index: Int) = openPage(type, index)

    /** The brand's policies the user has not accepted yet. */
    protected val policyErrors: ArrayList<LegalRequirement>
        get() = ArrayList(AbstractCreatePasswordPresenter.policyRepository.policies().filter { !it.isAccepted })

    /** True once every policy of the brand is accepted. */
    protected open fun isFormValid(): Boolean = policyErrors.isEmpty()

    /**
     * Loads the brand's policies, the ones a form asks to accept, into the policy store; once they
     * are stored, [onStored] runs (the form shows these and re-checks itself).
     */
    protected fun bindForm(onStored: () -> Unit = {}) {
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrand(
            AppInfo.instance.brand(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    AbstractCreatePasswordPresenter.policyRepository.store(legalRequirements)
                    onStored()
                }

                override fun onDownloadFailed(error: Throwable) {}

                override fun onDownloadMissing() {}
            },
            javaClass.simpleName
        )
    }

    /** The page's content is ready: its progress bar goes away. */
    protected fun hideLoading() = screen.hideProgressBar()

    /** Before a new request: the accepted choices stay on the policies, so there is nothing else to reset. */
    protected fun resetPolicyState() {}

    /** Before a form is sent: as [resetPolicyState]. */
    protected fun clearState() = resetPolicyState()

    /** The brand's policies a form shows, as [bindForm] loaded them. */
    protected val prireRoPolicies get() = AbstractCreatePasswordPresenter.policyRepository

    /** The form's part after its server fields: the brand's policies to accept ([bindForm]). */
    protected fun addOptionalFields(onStored: () -> Unit = {}) = bindForm(onStored)

    /** The activation configuration a form reads its translations from ([ActivationState.current]). */
    protected val settings get() = ActivationState

    /** The activation texts a form shows. */
    protected val resources get() = Texts

    /** Translations of the activation configuration. */
    object Texts {
        /** The translation of [key]; null when the configuration has none. */
        fun localize(key: String): String? = Feature.translateOr(key, null).ifEmpty { null }

        /** [notices] with its translation keys replaced from [i18n]. */
        fun formatNotices(notices: String, i18n: Map<String, Any?>?): String = Translator().translate(notices, i18n.orEmpty())
    }

    /** This key's translation, or the key itself when there is none. */
    protected fun String.translate(): String = localized(this)

    /** The language a form's request is sent in (its "language" header). */
    protected fun localeTag(): String = LocaleUtils.languageCode()

    /** Records the outcome of a login of [type], as [logEvent]. */
    protected fun track(type: ActivationInfo.Type, state: LoginProperty.State, code: Int?) = logEvent(type, state, code)

    /** A login's answer sends the page on to a URL whose query is [query]: the query is kept ([setUrlQuery]). */
    protected fun handleRedirectUrl(query: String) = setUrlQuery(query)

    /** Keeps the query of the url a login continues at. */
    protected fun setUrlQuery(query: String) = ActivationState.storeUrlQuery(query)

    /** What an activation request is signed with: the app's brand (sent as its "branding" header). */
    protected fun requestSignature(): String = AppInfo.instance.brand()
}
