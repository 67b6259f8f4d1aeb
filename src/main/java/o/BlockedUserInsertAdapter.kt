/*
 * Room insertion adapter that writes DBBlockedUser entities into blocked_users. Room compiles
 * createQuery's text once, then calls bind for each entity to fill the two placeholders in column
 * order before running the insert.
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

internal class BlockedUserInsertAdapter(__db: RoomDatabase) : EntityInsertionAdapter<BlockedUser>(__db) {
    override fun createQuery(): String {
        // If a key constraint covers these columns, inserting a duplicate pair replaces the old
        // row instead of failing.
        return "INSERT OR REPLACE INTO `blocked_users` (`appEidPid`,`pid`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, item: BlockedUser) {
        val value = item
        // Each nullable field binds SQL NULL explicitly. Indexes are 1-based and must follow the
        // column order in the query.
        if (value.appEidPid == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.appEidPid)
        }
        if (value.pid == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.pid)
        }
    }
}
