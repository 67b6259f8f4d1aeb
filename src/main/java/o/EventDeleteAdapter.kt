package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.data.model.PrireRoEvent

internal class EventDeleteAdapter(__db: RoomDatabase) : `PrecomputedTextCompat$Params`(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // Deletes by appEIDPID alone, so every events row sharing that value goes, not just one.
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun AudioAttributesCompatParcelizer(statement: getOrderedChildIndex, item: Any?) {
        val value = item as PrireRoEvent
        // A null appEIDPID goes to the IconCompatParcelizer branch, and `= ?` cannot match NULL.
        if (value.appEIDPID == null) {
            statement.IconCompatParcelizer(1)
        } else {
            statement.RemoteActionCompatParcelizer(1, value.appEIDPID)
        }
    }
}
