/*
 * Declares the storage contract for events, accounts, attributes, tags and logs, with no
 * implementation here. One-shot reads and writes are suspend functions, so callers must run them
 * inside a coroutine. The observe members return a Flow or LiveData that keeps delivering results
 * to collectors instead of returning once.
 */
package o

import androidx.lifecycle.LiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser as EventTag
import com.prirero.android.domain.db.dto.DBCachedResponse as EventAttribute
import com.prirero.android.domain.db.dto.DBContentUuids as EventLog
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents as EventTagSet
import kotlinx.coroutines.flow.Flow

interface EventStore {
    suspend fun saveEvent(event: PrireRoEvent)
    suspend fun loadEvents(): List<PrireRoEvent>
    suspend fun clearEvent(eventId: String)

    suspend fun countEvents(): Int

    suspend fun saveAccount(account: DBAccount)

    suspend fun countAccounts(): Int

    /**
     * The result is nullable, so callers must handle the case where nothing matches both eventId
     * and eventKey.
     */
    suspend fun fetchEvent(eventId: String, eventKey: String): PrireRoEvent?

    suspend fun deleteEvent(eventId: String)

    suspend fun fetchAttribute(eventId: String, accountId: Int, attributeSlug: String): EventAttribute?

    suspend fun saveAttribute(attribute: EventAttribute)
    suspend fun updateAccount(account: DBAccount)
    /**
     * This is not a suspend function, so it can be called from any context; values arrive only
     * while the returned Flow is collected.
     */
    fun observeAllEvents(): Flow<List<PrireRoEvent>>

    suspend fun updateEvent(event: PrireRoEvent)

    suspend fun saveTag(tag: EventTag)

    suspend fun removeTags(tagSet: EventTagSet)
    fun observeEvents(): Flow<List<PrireRoEvent>>
    fun observeAccounts(): Flow<List<DBAccount>>

    /**
     * LiveData delivers to lifecycle-aware observers, unlike the Flow-returning members.
     */
    fun liveEvent(): LiveData<PrireRoEvent>

    suspend fun getEvent(): PrireRoEvent?
    suspend fun getTags(logId: String): EventTagSet
    suspend fun setEventValue(eventId: String, domain: String)

    suspend fun saveLog(log: EventLog)
    suspend fun loadLog(domain: String): EventLog?
    fun observeAttributes(eventId: String, accountId: Int, attributeSlug: String): Flow<EventAttribute?>
    fun observeIds(eventId: String): Flow<List<String>>
}
