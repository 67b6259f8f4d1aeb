/*
 * Defines a Room row in the responses table that caches a response JSON string for one end point
 * and appEIDPID pair. Equality and hashing are value-based over all four fields. As a result, two
 * rows with the same primary key but a different paramsHash or body compare unequal.
 */
package com.prirero.android.domain.db.dto

import androidx.room.Entity
import androidx.room.Index

/** A cached server answer (row of the `responses` table), keyed by end point and event+person. */
@Entity(tableName = "responses", primaryKeys = ["endPoint", "appEIDPID"], indices = [Index("appEIDPID")])
class DBCachedResponse(
    var endPoint: String = "",
    var appEIDPID: String = "",
    val paramsHash: Int = 0,
    val responseJson: String? = null,
) {
    /**
     * Compares fields one by one and stops at the first mismatch. A null responseJson equals only
     * another null responseJson.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DBCachedResponse) return false

        if (endPoint != other.endPoint) return false
        if (appEIDPID != other.appEIDPID) return false
        if (paramsHash != other.paramsHash) return false
        if (responseJson != other.responseJson) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31, and a null responseJson adds 0. This keeps the
     * hash consistent with equals, which compares the same four fields.
     */
    override fun hashCode(): Int {
        var result = endPoint.hashCode()
        result = 31 * result + appEIDPID.hashCode()
        result = 31 * result + paramsHash
        result = 31 * result + (responseJson?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DBCachedResponse(endPoint=$endPoint, appEIDPID=$appEIDPID, paramsHash=$paramsHash, responseJson=$responseJson)"
    }
}
