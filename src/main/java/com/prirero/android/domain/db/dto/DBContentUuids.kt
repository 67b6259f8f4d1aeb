package com.prirero.android.domain.db.dto

import androidx.room.Entity

/** Content uuids of one event+person (row of `content_uuids`). */
@Entity(tableName = "content_uuids", primaryKeys = ["appEidPid"])
data class DBContentUuids(
    val appEidPid: String,
    val uuids: Map<String, String>,
)
