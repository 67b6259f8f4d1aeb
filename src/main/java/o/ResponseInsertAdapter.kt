package o

import androidx.room.RoomDatabase

/**
 * Rows are written with INSERT OR REPLACE, so a row with the same key as an existing one replaces
 * it rather than failing.
 */
internal class ResponseInsertAdapter(__db: RoomDatabase) : PrecomputedTextCompat(__db) {
    override fun RemoteActionCompatParcelizer(): String {
        return "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"
    }

    /**
     * Bind indexes are 1-based and must follow the column order in the SQL above. Each nullable
     * field takes the IconCompatParcelizer branch when null.
     */
    override fun RemoteActionCompatParcelizer(statement: getOrderedChildIndex, item: Any?) {
        val value = item as ResponseEntity
        if (value.endPoint == null) {
            statement.IconCompatParcelizer(1)
        } else {
            statement.RemoteActionCompatParcelizer(1, value.endPoint)
        }
        if (value.appEIDPID == null) {
            statement.IconCompatParcelizer(2)
        } else {
            statement.RemoteActionCompatParcelizer(2, value.appEIDPID)
        }
        // paramsHash has no null branch and is bound directly.
        statement.write(3, value.paramsHash)
        if (value.responseJson == null) {
            statement.IconCompatParcelizer(4)
        } else {
            statement.RemoteActionCompatParcelizer(4, value.responseJson)
        }
    }
}
