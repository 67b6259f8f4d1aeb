package o

import androidx.room.RoomDatabase

internal class BlockedUserInsertAdapter(__db: RoomDatabase) : PrecomputedTextCompat(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // OR REPLACE means inserting the same appEidPid and pid pair again overwrites the row
        // instead of failing.
        return "INSERT OR REPLACE INTO `blocked_users` (`appEidPid`,`pid`) VALUES (?,?)"
    }

    /**
     * Both columns are nullable. Index 1 binds appEidPid and index 2 binds pid.
     */
    override fun RemoteActionCompatParcelizer(statement: getOrderedChildIndex, item: Any?) {
        val value = item as BlockedUser
        if (value.appEidPid == null) {
            statement.IconCompatParcelizer(1)
        } else {
            statement.RemoteActionCompatParcelizer(1, value.appEidPid)
        }
        if (value.pid == null) {
            statement.IconCompatParcelizer(2)
        } else {
            statement.RemoteActionCompatParcelizer(2, value.pid)
        }
    }
}
