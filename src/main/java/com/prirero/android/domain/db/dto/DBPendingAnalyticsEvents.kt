package com.prirero.android.domain.db.dto

import androidx.room.Entity

/** Analytics events not yet sent for one event+person (row of `analytics_events`). */
@Entity(tableName = "analytics_events", primaryKeys = ["appEidPid"])
data class DBPendingAnalyticsEvents(
    val appEidPid: String,
    val events: List<Map<String, Any>>,
)
