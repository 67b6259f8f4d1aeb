package com.prirero.android.domain.db.dto

import androidx.room.Entity

/** A person the user blocked in one event+person (row of `blocked_users`). */
@Entity(tableName = "blocked_users", primaryKeys = ["appEidPid", "pid"])
data class DBBlockedUser(
    val appEidPid: String,
    val pid: String,
)
