package common

import app.OfflineEventHandler
import app.ApiClient
import app.EventRepository
import core.SignalSocketClient
import o.FeatureConfig
import o.ManifestFeatureConfig
import app.VideoCallCoordinator
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.leads.LeadsRepository
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.leads.LeadsRepositoryImpl
import core.EventHolder
import o.TranslationResolver
import o.TranslationSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

/**
 * The app's service locator (the code also names it AppServices, AppContainer, AppComponents and
 * Injector, and reaches it from several packages). It holds the app-wide objects; members are added as the parts that use them join
 * the build.
 */
object ServiceLocator {

    /** App-wide coroutine scope: lives as long as the process. */
    @JvmStatic
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    val applicationScope: CoroutineScope get() = scope

    @JvmStatic
    val appScope: CoroutineScope get() = scope

    @JvmStatic
    val sharedPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance)

    /** The app's local broadcasts (the code also names it IntentBroadcaster). */
    @JvmStatic
    fun broadcastManager(): LocalBroadcastManager = LocalBroadcastManager.getInstance(PrireRoApplication.instance)
    private val appScriptsExecutorInstance by lazy { AppScriptsExecutor(scope) }
    private val translationHelper by lazy { TranslationResolver() }
    private val leadsRepository by lazy { LeadsRepositoryImpl() }
    private val featureFlags by lazy { FeatureFlags() }

    @JvmStatic
    fun appScriptsExecutor(): AppScriptsExecutor = appScriptsExecutorInstance

    @JvmStatic
    fun getAppScriptsExecutor(): AppScriptsExecutor = appScriptsExecutorInstance

    @JvmStatic
    fun executor(): AppScriptsExecutor = appScriptsExecutorInstance

    @JvmStatic
    fun translationHelper(): TranslationSource = translationHelper

    @JvmStatic
    fun leadsRepository(): LeadsRepository = leadsRepository

    @JvmStatic
    fun localBroadcastManager(): LocalBroadcastManager = broadcastManager()

    @JvmStatic
    fun getLocalBroadcastManager(): LocalBroadcastManager = broadcastManager()

    @JvmStatic
    fun featureFlags(): FeatureFlags = featureFlags

    private val legalDocumentsStoreManager by lazy { CachedLegalDocumentsStoreManager() }

    /** The cached legal documents (HTML pages and PDF links) for offline reading. */
    @JvmStatic
    fun legalDocumentsStoreManager(): CachedLegalDocumentsStoreManager = legalDocumentsStoreManager

    @JvmStatic
    fun translator(): TranslationSource = translationHelper

    /** The app's translations (the code also names them StringProvider). */
    @JvmStatic
    fun stringProvider(): TranslationSource = translationHelper

    /** The app's local broadcasts, under the name IntentDispatcher. */
    @JvmStatic
    fun intentDispatcher(): LocalBroadcastManager = broadcastManager()
    private val currentEvent = EventHolder()

    /** The event the user is in. */
    @JvmStatic
    fun eventHolder(): EventHolder = currentEvent

    /** The one picture-in-picture screen manager. */
    @JvmStatic
    fun pictureInPictureManager(): shared.PictureInPictureManager = shared.PictureInPictureManager.getInstance()

    /** The app's translations (the code also names them Translator, ResourceProvider, StringResources). */
    @JvmStatic
    fun getTranslator(): TranslationSource = translationHelper

    /** The app's private preferences file [name]. */
    @JvmStatic
    fun getPreferences(name: String): SharedPreferences =
        PrireRoApplication.instance.getSharedPreferences(name, android.content.Context.MODE_PRIVATE)

    private val okHttpClient: OkHttpClient by lazy { OkHttpClient() }

    /** The shared HTTP client (downloads, the signal websocket). */
    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient

    private val contrastModeHelperInstance by lazy { ContrastModeHelper() }

    /** The event's contrast-mode colours (dark/light appearance), read from its theme. */
    @JvmStatic
    fun contrastModeHelper(): ContrastModeHelper = contrastModeHelperInstance

    @JvmStatic
    fun getContrastModeHelper(): ContrastModeHelper = contrastModeHelperInstance

    /**
     * Called by AgendaFiltersFragment before and after it builds its view. The services here are
     * created lazily and hold nothing to renew, so there is no work to do.
     */
    @JvmStatic
    fun refresh() {
    }

    private val database: PrireRoDB by lazy {
        Room.databaseBuilder(PrireRoApplication.instance, PrireRoDB::class.java, "prirero.db").build()
    }

    /** The app's Room database (events, accounts, cached responses, locks). */
    @JvmStatic
    fun database(): PrireRoDB = database

    private val contentUpdaterInstance by lazy { com.prirero.android.contentupdates.ContentUpdater() }
    @JvmStatic fun getContentUpdater(): com.prirero.android.contentupdates.ContentUpdater = contentUpdaterInstance
    @JvmStatic fun contentUpdateManager(): com.prirero.android.contentupdates.ContentUpdater = contentUpdaterInstance
    private val trackingConsentInstance by lazy { core.TrackingConsent() }
    @JvmStatic fun trackingConsent(): core.TrackingConsent = trackingConsentInstance
    private val filterStoreInstance by lazy { app.FilterStore() }
    @JvmStatic fun filterStore(): app.FilterStore = filterStoreInstance

    private val lockPropertiesSource by lazy { core.LockPropertiesSource() }

    /** The app lock's properties. */
    @JvmStatic
    fun lockPropertiesSource(): core.LockPropertiesSource = lockPropertiesSource

    private val homeOpenedTrackerInstance by lazy { HomeOpenedTracker(scope) }
    @JvmStatic fun getHomeOpenedTracker(): HomeOpenedTracker = homeOpenedTrackerInstance

    private val replicatorInstance by lazy { Replicator() }

    @JvmStatic
    fun getReplicator(): Replicator = replicatorInstance

    private val inAppNotificationBusInstance by lazy { shared.InAppNotificationBus() }

    @JvmStatic
    fun inAppNotificationBus(): shared.InAppNotificationBus = inAppNotificationBusInstance

    private val offlineModeManagerInstance by lazy { shared.OfflineModeManager() }

    /** The user's choice to keep working offline. */
    @JvmStatic
    fun offlineModeManager(): shared.OfflineModeManager = offlineModeManagerInstance

    /** The offline mode and a pending offline prompt (the connection state receiver names it so). */
    @JvmStatic
    val offlineState: shared.OfflineModeManager get() = offlineModeManagerInstance

    /** The app's translations, as a property. */
    @JvmStatic
    val translations: TranslationSource get() = translationHelper

    @JvmStatic
    fun translations(): TranslationSource = translationHelper

    private val eventActivationRegistryInstance: o.EventRegistry by lazy { o.EventRegistry(ServiceLocator.eventRepository()) }

    /** The listeners waiting for an event to become active (told when the sync screen opens its home). */
    @JvmStatic
    fun getEventActivationRegistry(): o.EventRegistry = eventActivationRegistryInstance

    private val connectivityMonitorInstance: o.ConnectivityMonitor by lazy {
        val context = PrireRoApplication.instance
        o.ConnectivityMonitor(
            context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager,
            ServiceLocator.eventRepository(),
            ServiceLocator.httpClient(),
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context),
            ServiceLocator.appScope
        )
    }

    /** The network state (connected / disconnected / checking) and the offline banner's info checks. */
    @JvmStatic
    fun connectivityMonitor(): o.ConnectivityMonitor = connectivityMonitorInstance

    private val sessionManagerInstance: o.SessionManager by lazy { o.AccountSessionManager(ServiceLocator.database()) }

    /** The user's session (login state; the activation also names it its interceptor). */
    @JvmStatic
    fun sessionManager(): o.SessionManager = sessionManagerInstance

    private val legalRequirementsManagerInstance by lazy {
        com.prirero.android.legalrequirements.LegalRequirementsManagerImpl(cachedStoreManager = ServiceLocator.legalDocumentsStoreManager())
    }

    /** The legal requirements (terms to accept) of the brand and its events, and their cached documents. */
    @JvmStatic
    fun legalRequirementsManager(): com.prirero.android.legalrequirements.LegalRequirementsManagerImpl = legalRequirementsManagerInstance

    private val analyticsSinkInstance: OfflineEventHandler by lazy { OfflineEventHandler() }

    /** The sink PrireRo analytics events go to: uploads them to the event's node, keeps them offline. */
    @JvmStatic
    fun analyticsSink(): OfflineEventHandler = analyticsSinkInstance

    private val apiRepositoryInstance: app.ApiRepository by lazy {
        app.ApiRepository(
            retrofit2.Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl().trimEnd('/') + "/")
                .client(httpClient())
                .addConverterFactory(EventRepository.converterFactory)
                .build()
                .create(o.ApiService::class.java)
        )
    }

    /** The event server's calls through the app's Retrofit service (o.ApiService), e.g. the single sign-on invitation. */
    @JvmStatic
    fun apiRepository(): app.ApiRepository = apiRepositoryInstance

    private val eventRepositoryInstance: EventRepository by lazy { EventRepository(ApiClient(), ServiceLocator.database()) }

    /** The events, accounts and cached server responses (the code also names it EventMapper). */
    @JvmStatic
    fun eventRepository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun repository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun getEventRepository(): EventRepository = eventRepositoryInstance

    @JvmStatic
    fun eventMapper(): EventRepository = eventRepositoryInstance

    /** The event state (its active event): the event repository. */
    @JvmStatic
    fun getEventState(): EventRepository = eventRepositoryInstance

    @JvmStatic
    val eventMapper: EventRepository get() = eventRepositoryInstance

    private val signalHubInstance: SignalSocketClient by lazy { SignalSocketClient() }

    /** The signal websocket of the event (the code also names it SignalHub). */
    @JvmStatic
    fun signalHub(): SignalSocketClient = signalHubInstance

    /** The live-stream interactions (claps) arrive as signals: their listeners register on the signal socket. */
    @JvmStatic
    fun interactionsRegistry(): SignalSocketClient = signalHubInstance

    /** The signal websocket again: ComponentManager connects it in the foreground and disconnects it in the background. */
    @JvmStatic
    fun networkInfoDataWriter(): SignalSocketClient = signalHubInstance

    private val featureConfigInstance: FeatureConfig by lazy { ManifestFeatureConfig() }

    /** The event's feature switches, read from its app and manifest configuration. */
    @JvmStatic
    fun featureConfig(): FeatureConfig = featureConfigInstance

    private val videoCallCoordinatorInstance: VideoCallCoordinator by lazy { VideoCallCoordinator() }

    /** The video call session of the open call (the code also names it VideoCallCoordinator). */
    @JvmStatic
    fun videoCallSession(): VideoCallCoordinator = videoCallCoordinatorInstance

    @JvmStatic
    fun videoCallCoordinator(): VideoCallCoordinator = videoCallCoordinatorInstance

    private val espressoIdlingResourceInstance by lazy { o.EspressoIdlingResource() }

    /** Counts the bottom bar's icon loads still running. */
    @JvmStatic
    fun espressoIdlingResource(): o.EspressoIdlingResource = espressoIdlingResourceInstance

    private val navigationSettingsInstance by lazy { NavigationSettings() }

    /** How the bottom bar's tabs behave. */
    @JvmStatic
    fun navigationSettings(): NavigationSettings = navigationSettingsInstance
}
