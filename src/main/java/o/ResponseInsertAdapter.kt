/*
 * Room insertion adapter that stores DBCachedResponse entities in the responses table. Room
 * compiles createQuery once and calls bind per entity to fill endPoint, appEIDPID, paramsHash and
 * responseJson in that order.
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

internal class ResponseInsertAdapter(__db: RoomDatabase) : EntityInsertionAdapter<ResponseEntity>(__db) {
    override fun createQuery(): String {
        // With OR REPLACE, a second insert that matches an existing row's unique key overwrites
        // that row, so storing a newer response for the same key does not fail.
        return "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, item: ResponseEntity) {
        val value = item
        if (value.endPoint == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.endPoint)
        }
        if (value.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value.appEIDPID)
        }
        // paramsHash has no null branch and is always bound as an integer through toLong.
        statement.bindLong(3, value.paramsHash.toLong())
        // responseJson is bound as raw text, and a null value stores SQL NULL.
        if (value.responseJson == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value.responseJson)
        }
    }
}
