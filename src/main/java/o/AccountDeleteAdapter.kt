/*
 * Room deletion adapter that removes the accounts row whose id matches each DBAccount passed in.
 * Room compiles createQuery's text once and calls bind for every entity before executing it.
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
import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<DBAccount>(__db) {
    override fun createQuery(): String {
        return "DELETE FROM `accounts` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, item: DBAccount) {
        val value = item
        // A null id binds SQL NULL, and since NULL never compares equal in SQLite, such an account
        // deletes no row.
        if (value.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, value.id)
        }
    }
}
