package o

import androidx.room.RoomDatabase

internal class BlockedUserDeleteQuery(__db: RoomDatabase) : computeVerticalScrollExtent(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // A row is removed only when both appEidPid and pid match, so one block entry goes at a
        // time.
        return "DELETE From blocked_users WHERE appEidPid = ? AND pid = ?"
    }
}
