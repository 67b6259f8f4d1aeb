package com.prirero.android.utils.analytics.events

import com.prirero.android.models.navdoc.NavDoc
import shared.SessionTracker

/**
 * A screen view for the PrireRo analytics sink: the nav doc's analytics document id and type
 * (its "analytic_params"); [sessionId] null means the tracker's current session.
 */
class NewNavEvent(
    name: String,
    documentId: String,
    documentType: String?,
    sessionId: String?,
    doNotTrack: Boolean,
) : PrireRoAnalyticsEvent(
    name, documentId, documentType,
    doNotTrack = doNotTrack,
    sessionId = sessionId ?: SessionTracker.instance().sessionId,
) {
    /** A view of [navDoc], read from its analytics parameters. */
    constructor(navDoc: NavDoc?) : this(
        "view",
        navDoc?.analyticParams?.get("document_id") as? String ?: "",
        navDoc?.analyticParams?.get("document_type") as? String,
        null,
        navDoc?.analyticParams?.get("do_not_track") as? Boolean ?: false,
    )
}
