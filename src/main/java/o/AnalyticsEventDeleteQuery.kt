/*
 * Reusable Room statement that deletes every analytics_events row whose appEIDPID equals the
 * parameter at index 1. A caller acquires it, binds that index, executes it and then releases it.
 */
package o

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement

internal class AnalyticsEventDeleteQuery(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String {
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
