/*
 * Analytics event carrying document identity plus per-event metadata, with Jackson annotations
 * mapping constructor parameters to snake_case JSON names.
 */
package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import shared.SessionTracker

/**
 * Defaults are evaluated on each construction, so every event gets a fresh random jitter from 0 to
 * 10000 inclusive, the current session id and the current millisecond timestamp unless the caller
 * passes its own; doNotTrack is marked JsonIgnore on its field, so Jackson skips it.
 */
open class PrireRoAnalyticsEvent(val name: String,
                                @param:JsonProperty("document_id")
                                val docId: String,
                                @param:JsonProperty("document_type")
                                val docType: String?,
                                @param:JsonProperty("app_version")
                                val appVersion: String = "2.19.1",
                                val jitter: Long = (0L..10000L).random(),
                                @field:JsonIgnore
                                val doNotTrack: Boolean = false,
                                @param:JsonProperty("session_id")
                                val sessionId: String? = SessionTracker.instance().sessionId,
                                @param:JsonProperty("timestamp")
                                val timeStamp: Long = System.currentTimeMillis(),
                                @param:JsonProperty("offline_event")
                                val offlineEvent: Boolean = false)
    : Event(name, null)
