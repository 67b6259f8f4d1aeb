package o

import androidx.room.RoomDatabase

internal class AnalyticsEventDeleteQuery(__db: RoomDatabase) : computeVerticalScrollExtent(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // Removes all analytics_events rows for one appEIDPID. A NULL argument matches no row.
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
