/*
 * Room deletion adapter that removes the events row whose appEIDPID equals that of each
 * PrireRoEvent passed in. Room prepares createQuery's text once and calls bind per entity.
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
import com.prirero.android.domain.data.model.PrireRoEvent

internal class EventDeleteAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<PrireRoEvent>(__db) {
    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, item: PrireRoEvent) {
        val value = item
        // A null appEIDPID binds SQL NULL, and because NULL never compares equal in SQLite, such
        // an event deletes nothing.
        if (value.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.appEIDPID)
        }
    }
}
