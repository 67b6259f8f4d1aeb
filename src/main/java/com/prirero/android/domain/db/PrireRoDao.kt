/*
 * Declares the reads and writes on the accounts, responses, events, analytics_events,
 * blocked_users and content_uuids tables. Suspending methods run once and return, while methods
 * returning Flow or LiveData emit again whenever Room sees their table change.
 */
package com.prirero.android.domain.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import kotlinx.coroutines.flow.Flow

/** The database's one DAO (implemented by the generated `o.PrireRoDao`). */
@Dao
interface PrireRoDao {
    /**
     * REPLACE removes a row with the same primary key before inserting, so saving an edited event
     * overwrites the stored one with the same appEIDPID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccount(account: DBAccount)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertResponse(response: DBCachedResponse)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEvent(event: PrireRoEvent)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAnalyticsEvent(analyticsEvent: DBPendingAnalyticsEvents)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlockedUser(blockedUser: DBBlockedUser)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContentUuids(contentUuids: DBContentUuids)

    @Delete
    suspend fun deleteEvent(event: PrireRoEvent)

    @Delete
    suspend fun deleteAccount(account: DBAccount)

    @Query("DELETE From events WHERE appEIDPID = ?")
    suspend fun deleteEventById(id: String)

    @Query("DELETE From analytics_events WHERE appEIDPID = ?")
    suspend fun deleteAnalyticsEvents(appEidPid: String)

    /**
     * Both ids must match, so only that person's block within that event is removed.
     */
    @Query("DELETE From blocked_users WHERE appEidPid = ? AND pid = ?")
    suspend fun deleteBlockedUser(appEidPid: String, pid: String)

    @Query("SELECT * From accounts")
    fun getAccounts(): Flow<List<DBAccount>>

    /**
     * COUNT() yields exactly one row, so the result is 0, not null, when the table is empty.
     */
    @Query("SELECT COUNT() From accounts")
    suspend fun countAccounts(): Int?

    @Query("SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?")
    fun getResponseFlow(endpoint: String?, paramsHash: Int, appEIDPID: String?): Flow<DBCachedResponse?>

    /**
     * A null endpoint or event binds SQL NULL, which never equals anything, so no row matches and
     * the result is null.
     */
    @Query("SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?")
    suspend fun getResponse(endpoint: String?, paramsHash: Int, appEIDPID: String?): DBCachedResponse?

    @Query("SELECT * From events")
    suspend fun getAllEvents(): List<PrireRoEvent>

    @Query("SELECT * From events")
    fun getEventsFlow(): Flow<List<PrireRoEvent>>

    @Query("SELECT * From events WHERE isInvitation = 1")
    fun getInvitationEventsFlow(): Flow<List<PrireRoEvent>>

    @Query("SELECT COUNT() From events")
    suspend fun countEvents(): Int?

    @Query("SELECT * From events WHERE eid = ? AND pid = ?")
    suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent?

    @Query("SELECT * From events WHERE activeEvent = 1")
    suspend fun getActiveEvent(): PrireRoEvent?

    @Query("SELECT * From events WHERE activeEvent = 1")
    fun getActiveEventLiveData(): LiveData<PrireRoEvent?>

    /**
     * Returns the pending analytics row stored for the event, or null when there is none.
     */
    @Query("SELECT * From analytics_events WHERE appEIDPID = ?")
    suspend fun getRemovedTags(appEIDPID: String?): DBPendingAnalyticsEvents?

    @Query("SELECT pid From blocked_users WHERE appEidPid = ?")
    fun getBlockedUserPids(appEidPid: String?): Flow<List<String>>

    /**
     * Null when the event has no stored uuids; ContentUpdater.start then announces nothing.
     */
    @Query("SELECT * From content_uuids WHERE appEIDPID = ?")
    suspend fun getContentUuids(appEIDPID: String?): DBContentUuids?
}
