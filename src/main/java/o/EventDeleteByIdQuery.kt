package o

import androidx.room.RoomDatabase

internal class EventDeleteByIdQuery(__db: RoomDatabase) : computeVerticalScrollExtent(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // Removes every events row for the given appEIDPID. A NULL argument matches nothing, since
        // SQL equality with NULL is never true.
        return "DELETE From events WHERE appEIDPID = ?"
    }
}
