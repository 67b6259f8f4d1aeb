package o

import androidx.room.RoomDatabase
import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteAdapter(__db: RoomDatabase) : `PrecomputedTextCompat$Params`(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        // Deletes by id. The only value read from the DBAccount is its id.
        return "DELETE FROM `accounts` WHERE `id` = ?"
    }

    override fun AudioAttributesCompatParcelizer(statement: getOrderedChildIndex, item: Any?) {
        val value = item as DBAccount
        // A null id takes the IconCompatParcelizer branch, and SQL `= NULL` never matches a row.
        if (value.id == null) {
            statement.IconCompatParcelizer(1)
        } else {
            statement.RemoteActionCompatParcelizer(1, value.id)
        }
    }
}
