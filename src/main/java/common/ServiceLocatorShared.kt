package common

import app.ApiClient
import app.EventRepository
import core.SignalSocketClient
import o.FeatureConfig
import o.ManifestFeatureConfig

/*
 * Members of ServiceLocator whose types wait for the focus cycle; they move into the object when
 * the cycle joins the build (Java callers then reach them as statics).
 */

private val eventRepositoryInstance: EventRepository by lazy { EventRepository(ApiClient(), ServiceLocator.database()) }

/** The events, accounts and cached server responses (the code also names it EventMapper). */
fun ServiceLocator.eventRepository(): EventRepository = eventRepositoryInstance

fun ServiceLocator.repository(): EventRepository = eventRepositoryInstance

fun ServiceLocator.getEventRepository(): EventRepository = eventRepositoryInstance

fun ServiceLocator.eventMapper(): EventRepository = eventRepositoryInstance

/** The event state (its active event): the event repository. */
fun ServiceLocator.getEventState(): EventRepository = eventRepositoryInstance

val ServiceLocator.eventMapper: EventRepository get() = eventRepositoryInstance

private val signalHubInstance: SignalSocketClient by lazy { SignalSocketClient() }

/** The signal websocket of the event (the code also names it SignalHub). */
fun ServiceLocator.signalHub(): SignalSocketClient = signalHubInstance

/** The live-stream interactions (claps) arrive as signals: their listeners register on the signal socket. */
fun ServiceLocator.interactionsRegistry(): SignalSocketClient = signalHubInstance

private val featureConfigInstance: FeatureConfig by lazy { ManifestFeatureConfig() }

/** The event's feature switches, read from its app and manifest configuration. */
fun ServiceLocator.featureConfig(): FeatureConfig = featureConfigInstance
