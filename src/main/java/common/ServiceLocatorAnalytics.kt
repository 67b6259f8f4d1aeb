package common

import app.OfflineEventHandler

/*
 * Members of ServiceLocator whose types wait for the focus cycle; they move into the object when
 * the cycle joins the build (Java callers then reach them as statics).
 */

private val analyticsSinkInstance: OfflineEventHandler by lazy { OfflineEventHandler() }

/** The sink PrireRo analytics events go to: uploads them to the event's node, keeps them offline. */
fun ServiceLocator.analyticsSink(): OfflineEventHandler = analyticsSinkInstance
