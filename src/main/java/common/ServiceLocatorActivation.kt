package common

/*
 * ServiceLocator members of the activation slice whose types are focus classes; they move into
 * the object when the focus cycle joins the build. (The event repository members are in
 * ServiceLocatorShared.kt.)
 */

private val eventActivationRegistryInstance: o.EventRegistry by lazy { o.EventRegistry(ServiceLocator.eventRepository()) }

/** The listeners waiting for an event to become active (told when the sync screen opens its home). */
fun ServiceLocator.getEventActivationRegistry(): o.EventRegistry = eventActivationRegistryInstance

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
fun ServiceLocator.connectivityMonitor(): o.ConnectivityMonitor = connectivityMonitorInstance

private val sessionManagerInstance: o.SessionManager by lazy { o.AccountSessionManager(ServiceLocator.database()) }

/** The user's session (login state; the activation also names it its interceptor). */
fun ServiceLocator.sessionManager(): o.SessionManager = sessionManagerInstance

private val legalRequirementsManagerInstance by lazy {
    com.prirero.android.legalrequirements.LegalRequirementsManagerImpl(cachedStoreManager = ServiceLocator.legalDocumentsStoreManager())
}

/** The legal requirements (terms to accept) of the brand and its events, and their cached documents. */
fun ServiceLocator.legalRequirementsManager(): com.prirero.android.legalrequirements.LegalRequirementsManagerImpl = legalRequirementsManagerInstance
