/*
 * Runs a prepared Room query on the DAO's database and maps the first row to a PrireRoEvent. It
 * returns null when the query yields no row. The cursor and the statement are closed in finally on
 * every path: empty, successful or throwing.
 */
package o

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.Converters
import java.util.concurrent.Callable

/**
 * Reads the one event of PrireRoDao.getEvent (SELECT *, so columns are found by name) and releases
 * the statement when done. JSON columns go through Converters like the other event readers.
 */
internal class EventByIdCallable(private val dao: PrireRoDao, private val statement: RoomSQLiteQuery) : Callable<PrireRoEvent?> {
    override fun call(): PrireRoEvent? {
        val cursor: Cursor = dao.database.query(statement, null)
        try {
            // Only the first row is read, and any further rows are ignored.
            if (!cursor.moveToFirst()) {
                return null
            }
            // A SQL NULL becomes a Kotlin null instead of going through getString. A missing
            // column makes getColumnIndexOrThrow throw.
            fun string(name: String): String? = getColumnIndexOrThrow(cursor, name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Booleans are stored as integers, so any nonzero value reads as true.
            fun flag(name: String): Boolean = cursor.getInt(getColumnIndexOrThrow(cursor, name)) != 0
            fun map(name: String): Map<String, Any>? = Converters.fromMap(string(name))
            // Arguments are positional, so their order must match PrireRoEvent's constructor.
            // lastOfflineRefreshMillis is the one column read directly as a long.
            return PrireRoEvent(string("eid"), string("pid"), string("appEIDPID"), string("actCode"), string("authKey"),
                string("imgUrl"), flag("isActivating"), flag("isInvitation"), flag("isTestEvent"),
                Converters.fromList(string("languages")), string("mixPanelPID"), string("activationUUID"),
                string("privateKey"), map("manifest"), string("nodeUrl"), string("parentEvent"), string("categoryId"),
                map("eventDescription"), map("eventSettings"), map("eventConfig"), map("eventActions"), map("i18n"),
                string("analyticsEndpoint"), map("theme"), map("allNavs"), map("menuItems"), map("bottomBarItems"),
                string("offlineBannerUrl"), map("offlineAgenda"),
                cursor.getLong(getColumnIndexOrThrow(cursor, "lastOfflineRefreshMillis")), map("dynamicExtensions"),
                map("config"), map("user"), string("timeZoneName"), string("stage"), flag("activeEvent"),
                flag("isActivationStoryboardChecked"), map("streamID3Enabled"), string("anonymizedPid"))
        } finally {
            cursor.close()
            // The statement is released only after the cursor is closed, so it is not given back
            // while its rows are still being read.
            statement.release()
        }
    }
}
