/*
 * Reusable Room statement that deletes blocked_users rows matching both a bound appEidPid at index
 * 1 and a pid at index 2. A caller acquires it, binds both, executes it and then releases it.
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

internal class BlockedUserDeleteQuery(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    override fun createQuery(): String {
        return "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
}
