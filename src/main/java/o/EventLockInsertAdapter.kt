package o

import androidx.room.RoomDatabase

internal class EventLockInsertAdapter(__db: RoomDatabase) : PrecomputedTextCompat(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0. With OR REPLACE, a row with a
        // matching key is overwritten.
        return "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun RemoteActionCompatParcelizer(statement: getOrderedChildIndex, item: Any?) {
        val value = item as EventLock
        statement.write(1, value.id)
        if (value.appEIDPID == null) {
            statement.IconCompatParcelizer(2)
        } else {
            statement.RemoteActionCompatParcelizer(2, value.appEIDPID)
        }
        // The Boolean is stored as an integer: true becomes 1 and false becomes 0.
        val _tmp: Int = if (value.areBiometricsEnabled) 1 else 0
        statement.write(3, _tmp.toLong())
        // The attempts Int is widened to Long to fit the bind call.
        statement.write(4, value.attempts.toLong())
        if (value.code == null) {
            statement.IconCompatParcelizer(5)
        } else {
            statement.RemoteActionCompatParcelizer(5, value.code)
        }
    }
}
