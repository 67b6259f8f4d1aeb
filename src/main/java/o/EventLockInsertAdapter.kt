/*
 * Room insertion adapter that writes DBEventLock entities into event_locks, replacing a row that
 * conflicts on a key. Room compiles the query once and calls bind per entity. bind maps the fields
 * to 1-based placeholders in order: id, appEIDPID, the biometrics flag as an integer, attempts and
 * code.
 */
package o

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import com.prirero.android.domain.db.Converters
import com.prirero.android.domain.db.PrireRoDao as PrireRoDaoContract
import com.prirero.android.domain.db.dto.DBBlockedUser as BlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse as ResponseEntity
import com.prirero.android.domain.db.dto.DBContentUuids as ContentUuids
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents as AnalyticsEvent
import common.ObjectMapperProvider
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement

internal class EventLockInsertAdapter(__db: RoomDatabase) : EntityInsertionAdapter<DBEventLock>(__db) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, item: DBEventLock) {
        val value = item
        statement.bindLong(1, value.id.toLong())
        if (value.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.appEIDPID)
        }
        // SQLite has no boolean type, so true binds 1 and false binds 0.
        val _tmp: Int = if (value.areBiometricsEnabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindLong(4, value.attempts.toLong())
        if (value.code == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value.code!!)
        }
    }
}
