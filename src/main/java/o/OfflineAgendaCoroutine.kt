/*
 * Gives a PrireRoEvent its offline agenda. It first loads the stored event through
 * DatabaseExecutor, and reuses that copy when it was refreshed on the same calendar day and no
 * refresh is forced. Otherwise it builds a request path with a reflective static call and fetches
 * the agenda from the offline API. Either way the result is written into spotEvent, so callers
 * read the agenda there rather than from the return value.
 */
package o

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

class OfflineAgendaCoroutine(
    private var sessionId: OfflineDataService,
    private val firstArg: String,
    private val secondArg: String,
    private val forceRefresh: Boolean,
    private val thirdArg: String,
    private val spotEvent: PrireRoEvent
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        var unit: Unit? = null
        val client = sessionId.databaseClient()
        val first = firstArg
        val second = secondArg
        val event = DatabaseExecutor.execute(client.database, LoadEventTask(client, first, second, null))
        // Days are compared at local start of day, so a copy stored at 23:59 counts as stale one
        // minute later at 00:00.
        if (event != null && DateTime(event.lastOfflineRefreshMillis)
                .withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() && !forceRefresh) {
            spotEvent.offlineAgenda = event.offlineAgenda
            spotEvent.lastOfflineRefreshMillis = event.lastOfflineRefreshMillis
            return Unit
        }
        val api = sessionId.offlineApi()
        val third = thirdArg
        val current = firstArg
        val path: String
        try {
            val args = arrayOfNulls<Any>(2)
            args[1] = current
            args[0] = third
            val elapsedRealtime = SystemClock.elapsedRealtime()
            path = (ClassResolver.resolve(
                (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1,
                32 - TextUtils.indexOf("", ""),
                Color.green(0).toChar()
            ) as Class<*>)
                .getMethod("AudioAttributesImplApi26Parcelizer", String::class.java, String::class.java)
                .invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflective invocation wraps thrown exceptions, so the underlying cause is rethrown
            // when there is one.
            throw e.cause ?: e
        }
        val agenda = api.fetchAgenda(path)
        if (agenda != null) {
            val target = spotEvent
            target.offlineAgenda = agenda
            target.lastOfflineRefreshMillis = System.currentTimeMillis()
            unit = Unit
        }
        // Null means the API returned no agenda, and spotEvent then keeps its previous values.
        return unit
    }
}
