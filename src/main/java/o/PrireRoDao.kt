/*
 * Stores and reads app data in a Room database: accounts, cached responses, events, pending
 * analytics events, blocked users and content UUID maps. Each write is a suspend call that runs
 * one prebuilt insertion adapter, deletion adapter or shared delete statement inside its own
 * transaction. Reads either run once as suspend calls or come back as a Flow or LiveData that Room
 * re-runs when a watched table changes. Structured fields are turned into text by the shared
 * object mapper on the way in and parsed back through Converters or the mapper on the way out, so
 * both sides must agree on that text format.
 */
package o

import android.database.Cursor
import android.os.Build
import android.os.CancellationSignal
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import com.prirero.android.domain.db.Converters
import com.prirero.android.domain.db.PrireRoDao as PrireRoDaoContract
import com.prirero.android.domain.db.dto.DBBlockedUser as BlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse as ResponseEntity
import com.prirero.android.domain.db.dto.DBContentUuids as ContentUuids
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents as AnalyticsEvent
import common.ObjectMapperProvider
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import java.util.Locale
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO implementation behind the PrireRoDao contract. The constructor takes the open
 * RoomDatabase and builds its adapters and shared statements once. The DAO methods then only bind
 * values and run them, so one instance can serve many calls without re-creating its SQL objects.
 */
public class PrireRoDao(database: androidx.room.RoomDatabase) : PrireRoDaoContract {
  /**
   * The database that every adapter, query, transaction and invalidation observer in this class
   * works on. It is internal, so same-module helpers that receive this DAO, such as
   * EventByIdCallable in getEvent, can run queries on it.
   */
  internal val database: androidx.room.RoomDatabase

  internal val converters: Converters

  /**
   * Writes accounts rows with INSERT OR REPLACE and is used only by insertAccount. Its bind order
   * decides which account value lands in which column.
   */
  private val __insertAdapterOfDBAccount: EntityInsertionAdapter<DBAccount>

  /**
   * Writes responses rows and is used only by insertResponse. Its SQL and bindings are defined in
   * ResponseInsertAdapter.
   */
  private val __insertAdapterOfResponseEntity: EntityInsertionAdapter<ResponseEntity>

  /**
   * Writes the 39-column events row and is used only by insertEvent. Its column order is the order
   * that getAllEvents, getEventsFlow, getInvitationEventsFlow, getActiveEvent and
   * getActiveEventLiveData read back by position.
   */
  private val __insertAdapterOfPrireRoEvent: EntityInsertionAdapter<PrireRoEvent>

  /**
   * Writes analytics_events rows, each a key plus a serialised event list. It is used only by
   * insertAnalyticsEvent, and getRemovedTags reads the rows back.
   */
  private val __insertAdapterOfAnalyticsEvent: EntityInsertionAdapter<AnalyticsEvent>

  /**
   * Writes blocked-user records through BlockedUserInsertAdapter and is used only by
   * insertBlockedUser.
   */
  private val __insertAdapterOfBlockedUser: EntityInsertionAdapter<BlockedUser>

  /**
   * Writes content_uuids rows, each a key plus a serialised UUID map. It is used only by
   * insertContentUuids, and getContentUuids reads the rows back.
   */
  private val __insertAdapterOfContentUuids: EntityInsertionAdapter<ContentUuids>

  /**
   * Deletes the stored row for a whole PrireRoEvent and is used only by deleteEvent.
   * EventDeleteAdapter decides which columns identify the row.
   */
  private val __deleteAdapterOfPrireRoEvent: EntityDeletionOrUpdateAdapter<PrireRoEvent>

  /**
   * Deletes the stored row for a whole DBAccount and is used only by deleteAccount.
   * AccountDeleteAdapter decides how the row is matched.
   */
  private val __deleteAdapterOfDBAccount: EntityDeletionOrUpdateAdapter<DBAccount>

  /**
   * A one-parameter delete statement shared across deleteEventById calls. Each call acquires it,
   * binds the id at index 1 and releases it afterwards.
   */
  private val __preparedStmtOfDeleteEventById: SharedSQLiteStatement

  /**
   * Shared delete statement for deleteAnalyticsEvents. The app key is bound at index 1.
   */
  private val __preparedStmtOfDeleteAnalyticsEvents: SharedSQLiteStatement

  /**
   * Shared two-parameter delete statement for deleteBlockedUser. Index 1 takes the app key and
   * index 2 the pid, so the binding order must follow the SQL in BlockedUserDeleteQuery.
   */
  private val __preparedStmtOfDeleteBlockedUser: SharedSQLiteStatement
  /**
   * Builds each stored adapter and statement once per DAO and hands every one of them the same
   * database. All writes therefore go to the database these readers query and observe.
   */
  init {
    this.converters = Converters()
    this.database = database
    // Inline accounts adapter. The single statement it compiles is reused by every insertAccount
    // call.
    this.__insertAdapterOfDBAccount = object : EntityInsertionAdapter<DBAccount>(database) {
      // Eleven placeholders, one per listed column, and placeholder n is filled by bind index n
      // below. OR REPLACE means a new row that clashes on a key or unique constraint removes the
      // old row first. Re-inserting an account therefore overwrites it instead of failing.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `accounts` (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`,`maxRefreshDelay`,`metaData`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // The adapter's insert calls this for each entity, after acquiring the statement and before
      // running it. Nullable text fields bind SQL NULL when absent. getAccounts reads these same
      // columns back at cursor indices 0 to 10, one lower than each bind index here.
      public override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) {
        // A NULL id can be stored here, but getAccounts applies !! to the id when reading, so such
        // a row would make that read throw.
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpId)
        }
        // The account type is stored by its value string and rebuilt in getAccounts with
        // DBAccount.Type.fromValue, so any new type value must also be accepted there.
        val _tmpType: String? = entity.type.value
        if (_tmpType == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpType)
        }
        val _tmpBranding: String? = entity.branding
        if (_tmpBranding == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpBranding)
        }
        val _tmpEndpoint: String? = entity.endpoint
        if (_tmpEndpoint == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpEndpoint)
        }
        // The shared object mapper serialises the credentials into one text column. getAccounts
        // parses them back with Converters.fromMap and requires a non-null map. If the mapper
        // throws here, the exception leaves bind and insertAccount's transaction is rolled back.
        val _tmpCredentials: String = ObjectMapperProvider.getMapper().writeValueAsString(entity.credentials)
        if (_tmpCredentials == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpCredentials)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0. getAccounts treats any
        // non-zero value as true, so 1 reads back as true and 0 as false.
        val _tmp: Int = if (entity.expired) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpIdentifier: String? = entity.identifier
        if (_tmpIdentifier == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpIdentifier)
        }
        val _tmpLastInvitationRefresh: String? = entity.lastInvitationRefresh
        if (_tmpLastInvitationRefresh == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpLastInvitationRefresh)
        }
        // The delay is a non-null Long bound as is, so there is no NULL branch. getAccounts reads
        // it back with getLong at cursor index 8.
        statement.bindLong(9, entity.maxRefreshDelay)
        val _tmpMetaData: String? = entity.metaData
        if (_tmpMetaData == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpMetaData)
        }
        // token is the last of the eleven columns. Adding a column needs a new placeholder, bind
        // index 12 and a matching read at cursor index 11 in getAccounts.
        val _tmpToken: String? = entity.token
        if (_tmpToken == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpToken)
        }
      }
    }
    // The responses adapter is a named class rather than an inline object. ResponseInsertAdapter
    // defines its SQL and binding.
    this.__insertAdapterOfResponseEntity = ResponseInsertAdapter(database)
    this.__insertAdapterOfPrireRoEvent = object : EntityInsertionAdapter<PrireRoEvent>(database) {
      // 39 columns and 39 placeholders. Each explicit SELECT for events lists the same columns in
      // the same order and reads them by position, so bind index n matches cursor index n - 1 in
      // those readers. A row that conflicts on a key or unique constraint is replaced whole, so
      // every column takes the new entity's value.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `events` (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`,`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`,`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`eventActions`,`i18n`,`analyticsEndpoint`,`theme`,`allNavs`,`menuItems`,`bottomBarItems`,`offlineBannerUrl`,`offlineAgenda`,`lastOfflineRefreshMillis`,`dynamicExtensions`,`config`,`user`,`timeZoneName`,`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`,`anonymizedPid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each field in column order. Plain strings bind NULL when absent, and list- and
      // map-valued fields are first serialised by the shared object mapper. Booleans become 1 or
      // 0, and the two Long fields are bound directly.
      public override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) {
        val _tmpEid: String? = entity.eid
        if (_tmpEid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpEid)
        }
        val _tmpPid: String? = entity.pid
        if (_tmpPid == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpPid)
        }
        val _tmpAppEIDPID: String? = entity.appEIDPID
        if (_tmpAppEIDPID == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpAppEIDPID)
        }
        val _tmpActCode: String? = entity.actCode
        if (_tmpActCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpActCode)
        }
        val _tmpAuthKey: String? = entity.authKey
        if (_tmpAuthKey == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpAuthKey)
        }
        val _tmpImgUrl: String? = entity.imgUrl
        if (_tmpImgUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpImgUrl)
        }
        // Worked example: isActivating = true, isInvitation = false and isTestEvent = true bind 1,
        // 0 and 1 at indices 7, 8 and 9. getInvitationEventsFlow selects only rows with
        // isInvitation = 1, so this entity would not appear there.
        val _tmp: Int = if (entity.isActivating) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isInvitation) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isTestEvent) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        // The language list is serialised into one text column. The event readers parse it back
        // with Converters.fromList, which must accept the mapper's output format.
        val _tmpLanguages: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.languages)
        if (_tmpLanguages == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpLanguages)
        }
        val _tmpMixPanelPID: String? = entity.mixPanelPID
        if (_tmpMixPanelPID == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpMixPanelPID)
        }
        val _tmpActivationUUID: String? = entity.activationUUID
        if (_tmpActivationUUID == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpActivationUUID)
        }
        val _tmpPrivateKey: String? = entity.privateKey
        if (_tmpPrivateKey == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpPrivateKey)
        }
        // From here on, each map-valued field is written as mapper text and parsed back with
        // Converters.fromMap into Map<String, Any>?. These fields are manifest, eventDescription,
        // eventSettings, eventConfig, eventActions, i18n, theme, allNavs, menuItems,
        // bottomBarItems, offlineAgenda, dynamicExtensions, config, user and streamID3Enabled.
        val _tmpManifest: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.manifest)
        if (_tmpManifest == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpManifest)
        }
        // nodeUrl, parentEvent and categoryId are plain nullable strings, stored without
        // conversion at indices 15 to 17.
        val _tmpNodeUrl: String? = entity.nodeUrl
        if (_tmpNodeUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpNodeUrl)
        }
        val _tmpParentEvent: String? = entity.parentEvent
        if (_tmpParentEvent == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpParentEvent)
        }
        val _tmpCategoryId: String? = entity.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpCategoryId)
        }
        val _tmpEventDescription: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.eventDescription)
        if (_tmpEventDescription == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpEventDescription)
        }
        val _tmpEventSettings: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.eventSettings)
        if (_tmpEventSettings == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpEventSettings)
        }
        val _tmpEventConfig: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.eventConfig)
        if (_tmpEventConfig == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEventConfig)
        }
        val _tmpEventActions: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.eventActions)
        if (_tmpEventActions == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpEventActions)
        }
        val _tmpI18n: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.i18n)
        if (_tmpI18n == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpI18n)
        }
        // analyticsEndpoint sits between the serialised i18n and theme fields but is stored as
        // plain text. The positional readers take it with getString at cursor index 22.
        val _tmpAnalyticsEndpoint: String? = entity.analyticsEndpoint
        if (_tmpAnalyticsEndpoint == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpAnalyticsEndpoint)
        }
        val _tmpTheme: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.theme)
        if (_tmpTheme == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpTheme)
        }
        val _tmpAllNavs: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.allNavs)
        if (_tmpAllNavs == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpAllNavs)
        }
        val _tmpMenuItems: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.menuItems)
        if (_tmpMenuItems == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmpMenuItems)
        }
        val _tmpBottomBarItems: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.bottomBarItems)
        if (_tmpBottomBarItems == null) {
          statement.bindNull(27)
        } else {
          statement.bindString(27, _tmpBottomBarItems)
        }
        val _tmpOfflineBannerUrl: String? = entity.offlineBannerUrl
        if (_tmpOfflineBannerUrl == null) {
          statement.bindNull(28)
        } else {
          statement.bindString(28, _tmpOfflineBannerUrl)
        }
        val _tmpOfflineAgenda: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.offlineAgenda)
        if (_tmpOfflineAgenda == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpOfflineAgenda)
        }
        // The offline refresh time is a non-null Long at index 30. The readers take it back with
        // getLong at cursor index 29, and there is no NULL path for it.
        statement.bindLong(30, entity.lastOfflineRefreshMillis)
        val _tmpDynamicExtensions: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.dynamicExtensions)
        if (_tmpDynamicExtensions == null) {
          statement.bindNull(31)
        } else {
          statement.bindString(31, _tmpDynamicExtensions)
        }
        val _tmpConfig: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.config)
        if (_tmpConfig == null) {
          statement.bindNull(32)
        } else {
          statement.bindString(32, _tmpConfig)
        }
        val _tmpUser: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.user)
        if (_tmpUser == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmpUser)
        }
        // The time zone name and stage are kept as plain strings, at indices 34 and 35.
        val _tmpTimeZoneName: String? = entity.timeZoneName
        if (_tmpTimeZoneName == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpTimeZoneName)
        }
        val _tmpStage: String? = entity.stage
        if (_tmpStage == null) {
          statement.bindNull(35)
        } else {
          statement.bindString(35, _tmpStage)
        }
        // The entity's isActiveEvent property maps to the activeEvent column. getActiveEvent and
        // getActiveEventLiveData filter on activeEvent = 1, so they find only entities inserted
        // with isActiveEvent = true.
        val _tmp_3: Int = if (entity.isActiveEvent) 1 else 0
        statement.bindLong(36, _tmp_3.toLong())
        // isActivationStoryboardChecked also becomes 1 or 0, and the readers treat any non-zero
        // value as true.
        val _tmp_4: Int = if (entity.isActivationStoryboardChecked) 1 else 0
        statement.bindLong(37, _tmp_4.toLong())
        val _tmpStreamID3Enabled: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.streamID3Enabled)
        if (_tmpStreamID3Enabled == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmpStreamID3Enabled)
        }
        // anonymizedPid fills the 39th and last placeholder. Any column added to the INSERT list
        // needs a new index after it and matching reads in every positional events reader.
        val _tmpAnonymizedPid: String? = entity.anonymizedPid
        if (_tmpAnonymizedPid == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmpAnonymizedPid)
        }
      }
    }
    EventLockInsertAdapter(database)
    this.__insertAdapterOfAnalyticsEvent = object : EntityInsertionAdapter<AnalyticsEvent>(database) {
      // Two columns: the app key and the serialised events list. A conflicting row is replaced
      // whole, so the stored list is overwritten rather than appended to.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `analytics_events` (`appEidPid`,`events`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEvent) {
        val _tmpAppEidPid: String? = entity.appEidPid
        if (_tmpAppEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpAppEidPid)
        }
        // The mapper serialises the list of event maps. getRemovedTags parses it back with the
        // same mapper and Converters.MapListTypeReference into List<Map<String, Any>>.
        val _tmpEvents: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.events)
        if (_tmpEvents == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpEvents)
        }
      }
    }
    // Blocked users are written through BlockedUserInsertAdapter, and the SQL is defined in that
    // class.
    this.__insertAdapterOfBlockedUser = BlockedUserInsertAdapter(database)
    this.__insertAdapterOfContentUuids = object : EntityInsertionAdapter<ContentUuids>(database) {
      // Stores one UUID map per app key as serialised text. A conflicting row is replaced whole.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `content_uuids` (`appEidPid`,`uuids`) VALUES (?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: ContentUuids) {
        val _tmpAppEidPid: String? = entity.appEidPid
        if (_tmpAppEidPid == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpAppEidPid)
        }
        // getContentUuids reads this text back with the mapper and
        // Converters.StringMapTypeReference. The stored text must therefore parse as a
        // string-to-string map.
        val _tmpUuids: String? = ObjectMapperProvider.getMapper().writeValueAsString(entity.uuids)
        if (_tmpUuids == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUuids)
        }
      }
    }
    // The deletion adapters and shared delete statements come from named classes. Their WHERE
    // clauses, and which entity fields they bind, are defined in those classes.
    this.__deleteAdapterOfPrireRoEvent = EventDeleteAdapter(database)
    this.__deleteAdapterOfDBAccount = AccountDeleteAdapter(database)
    this.__preparedStmtOfDeleteEventById = EventDeleteByIdQuery(database)
    this.__preparedStmtOfDeleteAnalyticsEvents = AnalyticsEventDeleteQuery(database)
    this.__preparedStmtOfDeleteBlockedUser = BlockedUserDeleteQuery(database)
  }

  /**
   * Suspends the caller while CoroutinesRoom.execute runs the callable with inTransaction = true,
   * which moves the work onto Room's transaction dispatcher. Inside, the insert is wrapped in an
   * explicit transaction. If binding or inserting throws, no row is written and the exception
   * reaches the caller.
   */
  public override suspend fun insertAccount(account: DBAccount): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      // The transaction is opened before the insert so that endTransaction can roll the write back
      // if anything in between throws.
      database.beginTransaction()
      try {
        __insertAdapterOfDBAccount.insert(account)
        // The transaction is marked successful only after insert returns. Reaching endTransaction
        // without this mark rolls the write back.
        database.setTransactionSuccessful()
      } finally {
        // Runs on both success and failure. It commits when the transaction was marked successful
        // and rolls back otherwise; without it the transaction would stay open on this connection.
        database.endTransaction()
      }
    }
  })

  /**
   * Same transaction pattern as insertAccount, applied to one cached response through the
   * responses adapter.
   */
  public override suspend fun insertResponse(response: ResponseEntity): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __insertAdapterOfResponseEntity.insert(response)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Stores one PrireRoEvent in its own transaction. Because the adapter uses OR REPLACE, calling
   * this again for an event that clashes on a key replaces the stored row, including every
   * serialised map field.
   */
  public override suspend fun insertEvent(event: PrireRoEvent): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __insertAdapterOfPrireRoEvent.insert(event)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Writes one pending analytics record in a transaction. A conflicting record is replaced, not
   * merged.
   */
  public override suspend fun insertAnalyticsEvent(analyticsEvent: AnalyticsEvent): Unit = CoroutinesRoom.execute(database, true,
      object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __insertAdapterOfAnalyticsEvent.insert(analyticsEvent)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Writes one blocked-user record through BlockedUserInsertAdapter in its own transaction. A
   * failure rolls the write back and the exception reaches the caller.
   */
  public override suspend fun insertBlockedUser(blockedUser: BlockedUser): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __insertAdapterOfBlockedUser.insert(blockedUser)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Writes one content UUID record in a transaction. A conflicting record is replaced whole.
   */
  public override suspend fun insertContentUuids(contentUuids: ContentUuids): Unit = CoroutinesRoom.execute(database, true,
      object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __insertAdapterOfContentUuids.insert(contentUuids)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Deletes the row that EventDeleteAdapter matches for the given event. handle returns the number
   * of rows affected, which is ignored here, so deleting an event that is not stored is not an
   * error.
   */
  public override suspend fun deleteEvent(event: PrireRoEvent): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __deleteAdapterOfPrireRoEvent.handle(event)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Same pattern as deleteEvent, for one account through AccountDeleteAdapter. A missing account
   * deletes nothing and raises no error.
   */
  public override suspend fun deleteAccount(account: DBAccount): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        __deleteAdapterOfDBAccount.handle(account)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  /**
   * Deletes by id with the shared statement. The statement is acquired and bound before the
   * transaction starts and run inside it. It is released in the finally block after
   * endTransaction, so it is handed back even when the delete throws.
   */
  public override suspend fun deleteEventById(id: String): Unit = CoroutinesRoom.execute(database, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the prepared statement this DAO keeps for this SQL. Every acquire must
      // be matched by the release below.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteEventById.acquire()
      if (id == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, id)
      }
      database.beginTransaction()
      try {
        // The affected-row count returned here is ignored, so an id with no row deletes nothing
        // and the transaction still commits.
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
        // Hands the shared statement back
        val _sharedStatement: SharedSQLiteStatement = __preparedStmtOfDeleteEventById
        _sharedStatement.release(_stmt)
      }
    }
  })

  /**
   * Removes the pending analytics events for one app key. It uses the same acquire, bind,
   * transaction and release order as deleteEventById.
   */
  public override suspend fun deleteAnalyticsEvents(appEidPid: String): Unit = CoroutinesRoom.execute(database, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAnalyticsEvents.acquire()
      if (appEidPid == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, appEidPid)
      }
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
        // Hands the shared statement back
        val _sharedStatement: SharedSQLiteStatement = __preparedStmtOfDeleteAnalyticsEvents
        _sharedStatement.release(_stmt)
      }
    }
  })

  /**
   * Removes a blocked user identified by both the app key and the pid. Placeholder 1 takes
   * appEidPid and placeholder 2 takes pid.
   */
  public override suspend fun deleteBlockedUser(appEidPid: String, pid: String): Unit = CoroutinesRoom.execute(database, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteBlockedUser.acquire()
      if (appEidPid == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, appEidPid)
      }
      if (pid == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, pid)
      }
      database.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
        // Hands the shared statement back
        val _sharedStatement: SharedSQLiteStatement = __preparedStmtOfDeleteBlockedUser
        _sharedStatement.release(_stmt)
      }
    }
  })

  /**
   * Returns a Flow of all accounts. Room runs the query when the flow is collected and again each
   * time a write invalidates the accounts table, emitting a fresh list each time. An empty table
   * emits an empty list.
   */
  public override fun getAccounts(): Flow<List<DBAccount>> {
    // The SELECT lists aliased columns in a fixed order, so the reader below can use cursor
    // indices 0 to 10. Reordering these columns means renumbering every cursor read.
    val _sql: String = "SELECT `accounts`.`id` AS `id`, `accounts`.`type` AS `type`, `accounts`.`branding` AS `branding`, `accounts`.`endpoint` AS `endpoint`, `accounts`.`credentials` AS `credentials`, `accounts`.`expired` AS `expired`, `accounts`.`identifier` AS `identifier`, `accounts`.`lastInvitationRefresh` AS `lastInvitationRefresh`, `accounts`.`maxRefreshDelay` AS `maxRefreshDelay`, `accounts`.`metaData` AS `metaData`, `accounts`.`token` AS `token` From accounts"
    // There are no arguments to bind. Every re-run of the flow reuses this statement, so it is
    // released only when the callable itself is finalised.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(database, false, arrayOf<String>("accounts"), object : Callable<List<DBAccount>> {
      // Releasing in finally would return the statement to the pool after the first emission while
      // later re-runs still use it. Finalisation releases it only once the flow's callable is no
      // longer reachable.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<DBAccount> {
        val _cursor: Cursor = database.query(_statement, null)
        // The cursor is closed in finally on every path, including when converting a row throws.
        try {
          // The list is sized from the row count. The cursor starts before the first row, so
          // moveToNext visits each row exactly once.
          val _result: MutableList<DBAccount> = ArrayList<DBAccount>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: DBAccount
            val _tmpId: String?
            if (_cursor.isNull(0)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(0)
            }
            val _tmpType: String?
            if (_cursor.isNull(1)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(1)
            }
            // The type column must not be NULL: !! throws for a NULL type, and that exception ends
            // the flow with an error.
            val _tmpType_1: DBAccount.Type = DBAccount.Type.fromValue(_tmpType!!)
            val _tmpBranding: String?
            if (_cursor.isNull(2)) {
              _tmpBranding = null
            } else {
              _tmpBranding = _cursor.getString(2)
            }
            val _tmpEndpoint: String?
            if (_cursor.isNull(3)) {
              _tmpEndpoint = null
            } else {
              _tmpEndpoint = _cursor.getString(3)
            }
            val _tmpCredentials: String?
            if (_cursor.isNull(4)) {
              _tmpCredentials = null
            } else {
              _tmpCredentials = _cursor.getString(4)
            }
            // The credentials text goes through Converters.fromMap, and the result must be
            // non-null when the account is built.
            val _tmpCredentials_1: Map<String, Any>? = Converters.fromMap(_tmpCredentials)
            val _tmpExpired: Boolean
            val _tmp: Int
            // expired comes back as an int: 1 becomes true, 0 becomes false, and any other
            // non-zero value is also true.
            _tmp = _cursor.getInt(5)
            _tmpExpired = _tmp != 0
            val _tmpIdentifier: String?
            if (_cursor.isNull(6)) {
              _tmpIdentifier = null
            } else {
              _tmpIdentifier = _cursor.getString(6)
            }
            val _tmpLastInvitationRefresh: String?
            if (_cursor.isNull(7)) {
              _tmpLastInvitationRefresh = null
            } else {
              _tmpLastInvitationRefresh = _cursor.getString(7)
            }
            val _tmpMaxRefreshDelay: Long
            _tmpMaxRefreshDelay = _cursor.getLong(8)
            val _tmpMetaData: String?
            if (_cursor.isNull(9)) {
              _tmpMetaData = null
            } else {
              _tmpMetaData = _cursor.getString(9)
            }
            val _tmpToken: String?
            if (_cursor.isNull(10)) {
              _tmpToken = null
            } else {
              _tmpToken = _cursor.getString(10)
            }
            // Only id and credentials are asserted non-null, through the !! calls; every other
            // nullable column passes through as read. A NULL id or a null credentials map throws
            // here and fails that emission.
            _item = DBAccount(_tmpId!!, _tmpType_1, _tmpBranding, _tmpEndpoint, _tmpCredentials_1!!, _tmpExpired, _tmpIdentifier,
                _tmpLastInvitationRefresh, _tmpMaxRefreshDelay, _tmpMetaData, _tmpToken)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Counts accounts once. COUNT() over a table without GROUP BY yields exactly one row holding the
   * count, for example 3 with three accounts and 0 for an empty table.
   */
  public override suspend fun countAccounts(): Int? {
    val _sql: String = "SELECT COUNT() From accounts"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // A cancellation signal is created only on API 16 and later and passed to
    // CoroutinesRoom.execute. On older versions null is passed instead.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    // With inTransaction = false the read runs on Room's query dispatcher without an explicit
    // transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // This is a one-shot query, so the statement is released here together with the cursor
          // rather than on finalisation.
          _statement.release()
        }
      }
    })
  }

  /**
   * Observes one cached response, selected by endpoint, parameter hash and app key. It emits the
   * response again whenever the responses table changes, and emits null while no matching row
   * exists.
   */
  public override fun getResponseFlow(
    endpoint: String?,
    paramsHash: Int,
    appEIDPID: String?,
  ): Flow<ResponseEntity?> {
    // SELECT * does not fix the column order, so the reader looks up column indices by name. In
    // SQL a comparison with a bound NULL is never true, so a null endpoint or appEIDPID matches no
    // row and the flow emits null.
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    if (endpoint == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, endpoint)
    }
    // The Int hash is widened to Long for binding and read back with getInt. For example, -1234
    // binds as -1234L, so any Int survives the round trip unchanged.
    _statement.bindLong(2, paramsHash.toLong())
    if (appEIDPID == null) {
      _statement.bindNull(3)
    } else {
      _statement.bindString(3, appEIDPID)
    }
    // Only the responses table is watched. A write to any responses row re-runs this query, which
    // may emit the same response again.
    return CoroutinesRoom.createFlow(database, false, arrayOf<String>("responses"), object : Callable<ResponseEntity?> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): ResponseEntity? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // getColumnIndexOrThrow throws if the column is missing from the result. Renaming a
          // responses column without changing these strings therefore fails at read time.
          val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _cursorIndexOfAppEIDPID: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
          val _cursorIndexOfParamsHash: Int = getColumnIndexOrThrow(_cursor, "paramsHash")
          val _cursorIndexOfResponseJson: Int = getColumnIndexOrThrow(_cursor, "responseJson")
          // Only the first matching row is used. If several rows share the three values, the query
          // does not fix which one comes first.
          val _result: ResponseEntity?
          if (_cursor.moveToFirst()) {
            val _tmpEndPoint: String?
            if (_cursor.isNull(_cursorIndexOfEndPoint)) {
              _tmpEndPoint = null
            } else {
              _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
            }
            val _tmpParamsHash: Int
            _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
            val _tmpResponseJson: String?
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
            }
            // endPoint and appEIDPID must be non-null because of the !! calls, while responseJson
            // may be NULL and passes through.
            _result = ResponseEntity(_tmpEndPoint!!, _tmpAppEIDPID!!, _tmpParamsHash, _tmpResponseJson)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * One-shot version of getResponseFlow, with the same SQL, binding and NULL behaviour. It returns
   * null when no row matches.
   */
  public override suspend fun getResponse(
    endpoint: String?,
    paramsHash: Int,
    appEIDPID: String?,
  ): ResponseEntity? {
    val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    if (endpoint == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, endpoint)
    }
    _statement.bindLong(2, paramsHash.toLong())
    if (appEIDPID == null) {
      _statement.bindNull(3)
    } else {
      _statement.bindString(3, appEIDPID)
    }
    // Same signal handling as countAccounts.
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<ResponseEntity?> {
      public override fun call(): ResponseEntity? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          val _cursorIndexOfEndPoint: Int = getColumnIndexOrThrow(_cursor, "endPoint")
          val _cursorIndexOfAppEIDPID: Int = getColumnIndexOrThrow(_cursor, "appEIDPID")
          val _cursorIndexOfParamsHash: Int = getColumnIndexOrThrow(_cursor, "paramsHash")
          val _cursorIndexOfResponseJson: Int = getColumnIndexOrThrow(_cursor, "responseJson")
          val _result: ResponseEntity?
          if (_cursor.moveToFirst()) {
            val _tmpEndPoint: String?
            if (_cursor.isNull(_cursorIndexOfEndPoint)) {
              _tmpEndPoint = null
            } else {
              _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
            }
            val _tmpParamsHash: Int
            _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
            val _tmpResponseJson: String?
            if (_cursor.isNull(_cursorIndexOfResponseJson)) {
              _tmpResponseJson = null
            } else {
              _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
            }
            _result = ResponseEntity(_tmpEndPoint!!, _tmpAppEIDPID!!, _tmpParamsHash, _tmpResponseJson)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released in finally because the statement serves only this single execution.
          _statement.release()
        }
      }
    })
  }

  /**
   * Reads every events row once into a list, in the order the cursor returns them. An empty table
   * yields an empty list.
   */
  public override suspend fun getAllEvents(): List<PrireRoEvent> {
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<List<PrireRoEvent>> {
      public override fun call(): List<PrireRoEvent> {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // Each loop pass turns one row into a PrireRoEvent, reading the columns by their fixed
          // positions 0 to 38 in the SELECT list.
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PrireRoEvent
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            // Worked example: an event stored with isActivating = true has 1 at bind index 7. That
            // value is read here at cursor index 6 and becomes true.
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(6)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(7)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(8)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: String?
            if (_cursor.isNull(9)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(9)
            }
            // Converters.fromList parses the languages text into a nullable list. A NULL column
            // reaches it as null.
            val _tmpLanguages_1: List<String>? = Converters.fromList(_tmpLanguages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmpManifest: String?
            if (_cursor.isNull(13)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _cursor.getString(13)
            }
            // Each map-valued column is parsed the same way with Converters.fromMap, and the
            // results stay nullable when passed to the PrireRoEvent constructor.
            val _tmpManifest_1: Map<String, Any>? = Converters.fromMap(_tmpManifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmpEventDescription: String?
            if (_cursor.isNull(17)) {
              _tmpEventDescription = null
            } else {
              _tmpEventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription_1: Map<String, Any>? = Converters.fromMap(_tmpEventDescription)
            val _tmpEventSettings: String?
            if (_cursor.isNull(18)) {
              _tmpEventSettings = null
            } else {
              _tmpEventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings_1: Map<String, Any>? = Converters.fromMap(_tmpEventSettings)
            val _tmpEventConfig: String?
            if (_cursor.isNull(19)) {
              _tmpEventConfig = null
            } else {
              _tmpEventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig_1: Map<String, Any>? = Converters.fromMap(_tmpEventConfig)
            val _tmpEventActions: String?
            if (_cursor.isNull(20)) {
              _tmpEventActions = null
            } else {
              _tmpEventActions = _cursor.getString(20)
            }
            val _tmpEventActions_1: Map<String, Any>? = Converters.fromMap(_tmpEventActions)
            val _tmpI18n: String?
            if (_cursor.isNull(21)) {
              _tmpI18n = null
            } else {
              _tmpI18n = _cursor.getString(21)
            }
            val _tmpI18n_1: Map<String, Any>? = Converters.fromMap(_tmpI18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmpTheme: String?
            if (_cursor.isNull(23)) {
              _tmpTheme = null
            } else {
              _tmpTheme = _cursor.getString(23)
            }
            val _tmpTheme_1: Map<String, Any>? = Converters.fromMap(_tmpTheme)
            val _tmpAllNavs: String?
            if (_cursor.isNull(24)) {
              _tmpAllNavs = null
            } else {
              _tmpAllNavs = _cursor.getString(24)
            }
            val _tmpAllNavs_1: Map<String, Any>? = Converters.fromMap(_tmpAllNavs)
            val _tmpMenuItems: String?
            if (_cursor.isNull(25)) {
              _tmpMenuItems = null
            } else {
              _tmpMenuItems = _cursor.getString(25)
            }
            val _tmpMenuItems_1: Map<String, Any>? = Converters.fromMap(_tmpMenuItems)
            val _tmpBottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmpBottomBarItems = null
            } else {
              _tmpBottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems_1: Map<String, Any>? = Converters.fromMap(_tmpBottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmpOfflineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmpOfflineAgenda = null
            } else {
              _tmpOfflineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda_1: Map<String, Any>? = Converters.fromMap(_tmpOfflineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            // Read with getLong and no NULL check; the insert adapter binds a Long for this column
            // on every write.
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmpDynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmpDynamicExtensions = null
            } else {
              _tmpDynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions_1: Map<String, Any>? = Converters.fromMap(_tmpDynamicExtensions)
            val _tmpConfig: String?
            if (_cursor.isNull(31)) {
              _tmpConfig = null
            } else {
              _tmpConfig = _cursor.getString(31)
            }
            val _tmpConfig_1: Map<String, Any>? = Converters.fromMap(_tmpConfig)
            val _tmpUser: String?
            if (_cursor.isNull(32)) {
              _tmpUser = null
            } else {
              _tmpUser = _cursor.getString(32)
            }
            val _tmpUser_1: Map<String, Any>? = Converters.fromMap(_tmpUser)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(35)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(36)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpStreamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmpStreamID3Enabled = null
            } else {
              _tmpStreamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled_1: Map<String, Any>? = Converters.fromMap(_tmpStreamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            // No !! is used here, so every nullable column, including eid and pid, passes into the
            // event as read. The arguments follow the constructor's parameter order, which must
            // match these positions.
            _item = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl,
                _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages_1, _tmpMixPanelPID,
                _tmpActivationUUID, _tmpPrivateKey, _tmpManifest_1, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId,
                _tmpEventDescription_1, _tmpEventSettings_1, _tmpEventConfig_1, _tmpEventActions_1, _tmpI18n_1,
                _tmpAnalyticsEndpoint, _tmpTheme_1, _tmpAllNavs_1, _tmpMenuItems_1, _tmpBottomBarItems_1,
                _tmpOfflineBannerUrl, _tmpOfflineAgenda_1, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions_1,
                _tmpConfig_1, _tmpUser_1, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled_1, _tmpAnonymizedPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          // Released together with the cursor, because this statement serves only one execution.
          _statement.release()
        }
      }
    })
  }

  /**
   * Flow form of getAllEvents. It emits the full event list when collected and again after each
   * write that invalidates the events table.
   */
  public override fun getEventsFlow(): Flow<List<PrireRoEvent>> {
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(database, false, arrayOf<String>("events"), object : Callable<List<PrireRoEvent>> {
      // As in getAccounts, the statement outlives individual emissions and is released only when
      // the callable is finalised.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<PrireRoEvent> {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // Each emission builds a new list, so collectors never see a list while it is being
          // filled.
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PrireRoEvent
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(6)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(7)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(8)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: String?
            if (_cursor.isNull(9)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(9)
            }
            val _tmpLanguages_1: List<String>? = Converters.fromList(_tmpLanguages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmpManifest: String?
            if (_cursor.isNull(13)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _cursor.getString(13)
            }
            val _tmpManifest_1: Map<String, Any>? = Converters.fromMap(_tmpManifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmpEventDescription: String?
            if (_cursor.isNull(17)) {
              _tmpEventDescription = null
            } else {
              _tmpEventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription_1: Map<String, Any>? = Converters.fromMap(_tmpEventDescription)
            val _tmpEventSettings: String?
            if (_cursor.isNull(18)) {
              _tmpEventSettings = null
            } else {
              _tmpEventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings_1: Map<String, Any>? = Converters.fromMap(_tmpEventSettings)
            val _tmpEventConfig: String?
            if (_cursor.isNull(19)) {
              _tmpEventConfig = null
            } else {
              _tmpEventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig_1: Map<String, Any>? = Converters.fromMap(_tmpEventConfig)
            val _tmpEventActions: String?
            if (_cursor.isNull(20)) {
              _tmpEventActions = null
            } else {
              _tmpEventActions = _cursor.getString(20)
            }
            val _tmpEventActions_1: Map<String, Any>? = Converters.fromMap(_tmpEventActions)
            val _tmpI18n: String?
            if (_cursor.isNull(21)) {
              _tmpI18n = null
            } else {
              _tmpI18n = _cursor.getString(21)
            }
            val _tmpI18n_1: Map<String, Any>? = Converters.fromMap(_tmpI18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmpTheme: String?
            if (_cursor.isNull(23)) {
              _tmpTheme = null
            } else {
              _tmpTheme = _cursor.getString(23)
            }
            val _tmpTheme_1: Map<String, Any>? = Converters.fromMap(_tmpTheme)
            val _tmpAllNavs: String?
            if (_cursor.isNull(24)) {
              _tmpAllNavs = null
            } else {
              _tmpAllNavs = _cursor.getString(24)
            }
            val _tmpAllNavs_1: Map<String, Any>? = Converters.fromMap(_tmpAllNavs)
            val _tmpMenuItems: String?
            if (_cursor.isNull(25)) {
              _tmpMenuItems = null
            } else {
              _tmpMenuItems = _cursor.getString(25)
            }
            val _tmpMenuItems_1: Map<String, Any>? = Converters.fromMap(_tmpMenuItems)
            val _tmpBottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmpBottomBarItems = null
            } else {
              _tmpBottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems_1: Map<String, Any>? = Converters.fromMap(_tmpBottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmpOfflineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmpOfflineAgenda = null
            } else {
              _tmpOfflineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda_1: Map<String, Any>? = Converters.fromMap(_tmpOfflineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmpDynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmpDynamicExtensions = null
            } else {
              _tmpDynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions_1: Map<String, Any>? = Converters.fromMap(_tmpDynamicExtensions)
            val _tmpConfig: String?
            if (_cursor.isNull(31)) {
              _tmpConfig = null
            } else {
              _tmpConfig = _cursor.getString(31)
            }
            val _tmpConfig_1: Map<String, Any>? = Converters.fromMap(_tmpConfig)
            val _tmpUser: String?
            if (_cursor.isNull(32)) {
              _tmpUser = null
            } else {
              _tmpUser = _cursor.getString(32)
            }
            val _tmpUser_1: Map<String, Any>? = Converters.fromMap(_tmpUser)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(35)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(36)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpStreamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmpStreamID3Enabled = null
            } else {
              _tmpStreamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled_1: Map<String, Any>? = Converters.fromMap(_tmpStreamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            // Every emission constructs new PrireRoEvent objects. Instances emitted earlier are
            // not updated in place.
            _item = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl,
                _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages_1, _tmpMixPanelPID,
                _tmpActivationUUID, _tmpPrivateKey, _tmpManifest_1, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId,
                _tmpEventDescription_1, _tmpEventSettings_1, _tmpEventConfig_1, _tmpEventActions_1, _tmpI18n_1,
                _tmpAnalyticsEndpoint, _tmpTheme_1, _tmpAllNavs_1, _tmpMenuItems_1, _tmpBottomBarItems_1,
                _tmpOfflineBannerUrl, _tmpOfflineAgenda_1, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions_1,
                _tmpConfig_1, _tmpUser_1, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled_1, _tmpAnonymizedPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Flow of only the events stored with isInvitation = 1. The row mapping is the same as in
   * getEventsFlow.
   */
  public override fun getInvitationEventsFlow(): Flow<List<PrireRoEvent>> {
    // The filter compares with the integer 1 that the insert adapter binds for true. An event
    // inserted with isInvitation = false is bound as 0 and never appears here.
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE isInvitation = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Watches the whole events table, so a write to any event, invitation or not, re-runs the
    // query and emits the current invitation list.
    return CoroutinesRoom.createFlow(database, false, arrayOf<String>("events"), object : Callable<List<PrireRoEvent>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<PrireRoEvent> {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          val _result: MutableList<PrireRoEvent> = ArrayList<PrireRoEvent>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PrireRoEvent
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(6)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(7)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(8)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: String?
            if (_cursor.isNull(9)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(9)
            }
            val _tmpLanguages_1: List<String>? = Converters.fromList(_tmpLanguages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmpManifest: String?
            if (_cursor.isNull(13)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _cursor.getString(13)
            }
            val _tmpManifest_1: Map<String, Any>? = Converters.fromMap(_tmpManifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmpEventDescription: String?
            if (_cursor.isNull(17)) {
              _tmpEventDescription = null
            } else {
              _tmpEventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription_1: Map<String, Any>? = Converters.fromMap(_tmpEventDescription)
            val _tmpEventSettings: String?
            if (_cursor.isNull(18)) {
              _tmpEventSettings = null
            } else {
              _tmpEventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings_1: Map<String, Any>? = Converters.fromMap(_tmpEventSettings)
            val _tmpEventConfig: String?
            if (_cursor.isNull(19)) {
              _tmpEventConfig = null
            } else {
              _tmpEventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig_1: Map<String, Any>? = Converters.fromMap(_tmpEventConfig)
            val _tmpEventActions: String?
            if (_cursor.isNull(20)) {
              _tmpEventActions = null
            } else {
              _tmpEventActions = _cursor.getString(20)
            }
            val _tmpEventActions_1: Map<String, Any>? = Converters.fromMap(_tmpEventActions)
            val _tmpI18n: String?
            if (_cursor.isNull(21)) {
              _tmpI18n = null
            } else {
              _tmpI18n = _cursor.getString(21)
            }
            val _tmpI18n_1: Map<String, Any>? = Converters.fromMap(_tmpI18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmpTheme: String?
            if (_cursor.isNull(23)) {
              _tmpTheme = null
            } else {
              _tmpTheme = _cursor.getString(23)
            }
            val _tmpTheme_1: Map<String, Any>? = Converters.fromMap(_tmpTheme)
            val _tmpAllNavs: String?
            if (_cursor.isNull(24)) {
              _tmpAllNavs = null
            } else {
              _tmpAllNavs = _cursor.getString(24)
            }
            val _tmpAllNavs_1: Map<String, Any>? = Converters.fromMap(_tmpAllNavs)
            val _tmpMenuItems: String?
            if (_cursor.isNull(25)) {
              _tmpMenuItems = null
            } else {
              _tmpMenuItems = _cursor.getString(25)
            }
            val _tmpMenuItems_1: Map<String, Any>? = Converters.fromMap(_tmpMenuItems)
            val _tmpBottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmpBottomBarItems = null
            } else {
              _tmpBottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems_1: Map<String, Any>? = Converters.fromMap(_tmpBottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmpOfflineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmpOfflineAgenda = null
            } else {
              _tmpOfflineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda_1: Map<String, Any>? = Converters.fromMap(_tmpOfflineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmpDynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmpDynamicExtensions = null
            } else {
              _tmpDynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions_1: Map<String, Any>? = Converters.fromMap(_tmpDynamicExtensions)
            val _tmpConfig: String?
            if (_cursor.isNull(31)) {
              _tmpConfig = null
            } else {
              _tmpConfig = _cursor.getString(31)
            }
            val _tmpConfig_1: Map<String, Any>? = Converters.fromMap(_tmpConfig)
            val _tmpUser: String?
            if (_cursor.isNull(32)) {
              _tmpUser = null
            } else {
              _tmpUser = _cursor.getString(32)
            }
            val _tmpUser_1: Map<String, Any>? = Converters.fromMap(_tmpUser)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(35)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(36)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpStreamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmpStreamID3Enabled = null
            } else {
              _tmpStreamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled_1: Map<String, Any>? = Converters.fromMap(_tmpStreamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            _item = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl,
                _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages_1, _tmpMixPanelPID,
                _tmpActivationUUID, _tmpPrivateKey, _tmpManifest_1, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId,
                _tmpEventDescription_1, _tmpEventSettings_1, _tmpEventConfig_1, _tmpEventActions_1, _tmpI18n_1,
                _tmpAnalyticsEndpoint, _tmpTheme_1, _tmpAllNavs_1, _tmpMenuItems_1, _tmpBottomBarItems_1,
                _tmpOfflineBannerUrl, _tmpOfflineAgenda_1, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions_1,
                _tmpConfig_1, _tmpUser_1, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled_1, _tmpAnonymizedPid)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Counts events once, handling the single COUNT() row the same way as countAccounts. An empty
   * table gives 0.
   */
  public override suspend fun countEvents(): Int? {
    val _sql: String = "SELECT COUNT() From events"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up one event by eid and pid. A null eid or pid binds SQL NULL, and because eid = NULL is
   * never true, such a call matches no row.
   */
  public override suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent? {
    val _sql: String = "SELECT * From events WHERE eid = ? AND pid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    if (eid == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, eid)
    }
    if (pid == null) {
      _statement.bindNull(2)
    } else {
      _statement.bindString(2, pid)
    }
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    // EventByIdCallable maps the cursor of this SELECT * query to an event. It receives this DAO
    // and the bound statement.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, EventByIdCallable(this, _statement))
  }

  /**
   * Returns the event whose activeEvent column is 1, or null when no row has that value.
   */
  public override suspend fun getActiveEvent(): PrireRoEvent? {
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE activeEvent = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<PrireRoEvent?> {
      public override fun call(): PrireRoEvent? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // If more than one row has activeEvent = 1, only the first row the cursor yields is
          // returned. The query has no ORDER BY, so which row comes first is not fixed.
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(6)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(7)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(8)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: String?
            if (_cursor.isNull(9)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(9)
            }
            val _tmpLanguages_1: List<String>? = Converters.fromList(_tmpLanguages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmpManifest: String?
            if (_cursor.isNull(13)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _cursor.getString(13)
            }
            val _tmpManifest_1: Map<String, Any>? = Converters.fromMap(_tmpManifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmpEventDescription: String?
            if (_cursor.isNull(17)) {
              _tmpEventDescription = null
            } else {
              _tmpEventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription_1: Map<String, Any>? = Converters.fromMap(_tmpEventDescription)
            val _tmpEventSettings: String?
            if (_cursor.isNull(18)) {
              _tmpEventSettings = null
            } else {
              _tmpEventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings_1: Map<String, Any>? = Converters.fromMap(_tmpEventSettings)
            val _tmpEventConfig: String?
            if (_cursor.isNull(19)) {
              _tmpEventConfig = null
            } else {
              _tmpEventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig_1: Map<String, Any>? = Converters.fromMap(_tmpEventConfig)
            val _tmpEventActions: String?
            if (_cursor.isNull(20)) {
              _tmpEventActions = null
            } else {
              _tmpEventActions = _cursor.getString(20)
            }
            val _tmpEventActions_1: Map<String, Any>? = Converters.fromMap(_tmpEventActions)
            val _tmpI18n: String?
            if (_cursor.isNull(21)) {
              _tmpI18n = null
            } else {
              _tmpI18n = _cursor.getString(21)
            }
            val _tmpI18n_1: Map<String, Any>? = Converters.fromMap(_tmpI18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmpTheme: String?
            if (_cursor.isNull(23)) {
              _tmpTheme = null
            } else {
              _tmpTheme = _cursor.getString(23)
            }
            val _tmpTheme_1: Map<String, Any>? = Converters.fromMap(_tmpTheme)
            val _tmpAllNavs: String?
            if (_cursor.isNull(24)) {
              _tmpAllNavs = null
            } else {
              _tmpAllNavs = _cursor.getString(24)
            }
            val _tmpAllNavs_1: Map<String, Any>? = Converters.fromMap(_tmpAllNavs)
            val _tmpMenuItems: String?
            if (_cursor.isNull(25)) {
              _tmpMenuItems = null
            } else {
              _tmpMenuItems = _cursor.getString(25)
            }
            val _tmpMenuItems_1: Map<String, Any>? = Converters.fromMap(_tmpMenuItems)
            val _tmpBottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmpBottomBarItems = null
            } else {
              _tmpBottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems_1: Map<String, Any>? = Converters.fromMap(_tmpBottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmpOfflineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmpOfflineAgenda = null
            } else {
              _tmpOfflineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda_1: Map<String, Any>? = Converters.fromMap(_tmpOfflineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmpDynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmpDynamicExtensions = null
            } else {
              _tmpDynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions_1: Map<String, Any>? = Converters.fromMap(_tmpDynamicExtensions)
            val _tmpConfig: String?
            if (_cursor.isNull(31)) {
              _tmpConfig = null
            } else {
              _tmpConfig = _cursor.getString(31)
            }
            val _tmpConfig_1: Map<String, Any>? = Converters.fromMap(_tmpConfig)
            val _tmpUser: String?
            if (_cursor.isNull(32)) {
              _tmpUser = null
            } else {
              _tmpUser = _cursor.getString(32)
            }
            val _tmpUser_1: Map<String, Any>? = Converters.fromMap(_tmpUser)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(35)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(36)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpStreamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmpStreamID3Enabled = null
            } else {
              _tmpStreamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled_1: Map<String, Any>? = Converters.fromMap(_tmpStreamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            _result = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl,
                _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages_1, _tmpMixPanelPID,
                _tmpActivationUUID, _tmpPrivateKey, _tmpManifest_1, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId,
                _tmpEventDescription_1, _tmpEventSettings_1, _tmpEventConfig_1, _tmpEventActions_1, _tmpI18n_1,
                _tmpAnalyticsEndpoint, _tmpTheme_1, _tmpAllNavs_1, _tmpMenuItems_1, _tmpBottomBarItems_1,
                _tmpOfflineBannerUrl, _tmpOfflineAgenda_1, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions_1,
                _tmpConfig_1, _tmpUser_1, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled_1, _tmpAnonymizedPid)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * LiveData form of getActiveEvent. Room's invalidation tracker recomputes it when the events
   * table changes while the LiveData has active observers, and posts null when no active event
   * exists.
   */
  public override fun getActiveEventLiveData(): LiveData<PrireRoEvent?> {
    val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE activeEvent = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The tracker links the LiveData to invalidations of the listed tables. Writes made through
    // this database are what invalidate them.
    val _tracker: InvalidationTracker = database.invalidationTracker
    val _tableNames: Array<String> = arrayOf<String>("events")
    // The compute function owns the statement for the whole life of the LiveData. It therefore
    // releases the statement in finalize rather than after each computation.
    val _computeFunction: Callable<PrireRoEvent?> = object : Callable<PrireRoEvent?> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): PrireRoEvent? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // Same first-row rule as getActiveEvent: when several rows are active, only one of them
          // is posted.
          val _result: PrireRoEvent?
          if (_cursor.moveToFirst()) {
            val _tmpEid: String?
            if (_cursor.isNull(0)) {
              _tmpEid = null
            } else {
              _tmpEid = _cursor.getString(0)
            }
            val _tmpPid: String?
            if (_cursor.isNull(1)) {
              _tmpPid = null
            } else {
              _tmpPid = _cursor.getString(1)
            }
            val _tmpAppEIDPID: String?
            if (_cursor.isNull(2)) {
              _tmpAppEIDPID = null
            } else {
              _tmpAppEIDPID = _cursor.getString(2)
            }
            val _tmpActCode: String?
            if (_cursor.isNull(3)) {
              _tmpActCode = null
            } else {
              _tmpActCode = _cursor.getString(3)
            }
            val _tmpAuthKey: String?
            if (_cursor.isNull(4)) {
              _tmpAuthKey = null
            } else {
              _tmpAuthKey = _cursor.getString(4)
            }
            val _tmpImgUrl: String?
            if (_cursor.isNull(5)) {
              _tmpImgUrl = null
            } else {
              _tmpImgUrl = _cursor.getString(5)
            }
            val _tmpIsActivating: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(6)
            _tmpIsActivating = _tmp != 0
            val _tmpIsInvitation: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(7)
            _tmpIsInvitation = _tmp_1 != 0
            val _tmpIsTestEvent: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(8)
            _tmpIsTestEvent = _tmp_2 != 0
            val _tmpLanguages: String?
            if (_cursor.isNull(9)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _cursor.getString(9)
            }
            val _tmpLanguages_1: List<String>? = Converters.fromList(_tmpLanguages)
            val _tmpMixPanelPID: String?
            if (_cursor.isNull(10)) {
              _tmpMixPanelPID = null
            } else {
              _tmpMixPanelPID = _cursor.getString(10)
            }
            val _tmpActivationUUID: String?
            if (_cursor.isNull(11)) {
              _tmpActivationUUID = null
            } else {
              _tmpActivationUUID = _cursor.getString(11)
            }
            val _tmpPrivateKey: String?
            if (_cursor.isNull(12)) {
              _tmpPrivateKey = null
            } else {
              _tmpPrivateKey = _cursor.getString(12)
            }
            val _tmpManifest: String?
            if (_cursor.isNull(13)) {
              _tmpManifest = null
            } else {
              _tmpManifest = _cursor.getString(13)
            }
            val _tmpManifest_1: Map<String, Any>? = Converters.fromMap(_tmpManifest)
            val _tmpNodeUrl: String?
            if (_cursor.isNull(14)) {
              _tmpNodeUrl = null
            } else {
              _tmpNodeUrl = _cursor.getString(14)
            }
            val _tmpParentEvent: String?
            if (_cursor.isNull(15)) {
              _tmpParentEvent = null
            } else {
              _tmpParentEvent = _cursor.getString(15)
            }
            val _tmpCategoryId: String?
            if (_cursor.isNull(16)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getString(16)
            }
            val _tmpEventDescription: String?
            if (_cursor.isNull(17)) {
              _tmpEventDescription = null
            } else {
              _tmpEventDescription = _cursor.getString(17)
            }
            val _tmpEventDescription_1: Map<String, Any>? = Converters.fromMap(_tmpEventDescription)
            val _tmpEventSettings: String?
            if (_cursor.isNull(18)) {
              _tmpEventSettings = null
            } else {
              _tmpEventSettings = _cursor.getString(18)
            }
            val _tmpEventSettings_1: Map<String, Any>? = Converters.fromMap(_tmpEventSettings)
            val _tmpEventConfig: String?
            if (_cursor.isNull(19)) {
              _tmpEventConfig = null
            } else {
              _tmpEventConfig = _cursor.getString(19)
            }
            val _tmpEventConfig_1: Map<String, Any>? = Converters.fromMap(_tmpEventConfig)
            val _tmpEventActions: String?
            if (_cursor.isNull(20)) {
              _tmpEventActions = null
            } else {
              _tmpEventActions = _cursor.getString(20)
            }
            val _tmpEventActions_1: Map<String, Any>? = Converters.fromMap(_tmpEventActions)
            val _tmpI18n: String?
            if (_cursor.isNull(21)) {
              _tmpI18n = null
            } else {
              _tmpI18n = _cursor.getString(21)
            }
            val _tmpI18n_1: Map<String, Any>? = Converters.fromMap(_tmpI18n)
            val _tmpAnalyticsEndpoint: String?
            if (_cursor.isNull(22)) {
              _tmpAnalyticsEndpoint = null
            } else {
              _tmpAnalyticsEndpoint = _cursor.getString(22)
            }
            val _tmpTheme: String?
            if (_cursor.isNull(23)) {
              _tmpTheme = null
            } else {
              _tmpTheme = _cursor.getString(23)
            }
            val _tmpTheme_1: Map<String, Any>? = Converters.fromMap(_tmpTheme)
            val _tmpAllNavs: String?
            if (_cursor.isNull(24)) {
              _tmpAllNavs = null
            } else {
              _tmpAllNavs = _cursor.getString(24)
            }
            val _tmpAllNavs_1: Map<String, Any>? = Converters.fromMap(_tmpAllNavs)
            val _tmpMenuItems: String?
            if (_cursor.isNull(25)) {
              _tmpMenuItems = null
            } else {
              _tmpMenuItems = _cursor.getString(25)
            }
            val _tmpMenuItems_1: Map<String, Any>? = Converters.fromMap(_tmpMenuItems)
            val _tmpBottomBarItems: String?
            if (_cursor.isNull(26)) {
              _tmpBottomBarItems = null
            } else {
              _tmpBottomBarItems = _cursor.getString(26)
            }
            val _tmpBottomBarItems_1: Map<String, Any>? = Converters.fromMap(_tmpBottomBarItems)
            val _tmpOfflineBannerUrl: String?
            if (_cursor.isNull(27)) {
              _tmpOfflineBannerUrl = null
            } else {
              _tmpOfflineBannerUrl = _cursor.getString(27)
            }
            val _tmpOfflineAgenda: String?
            if (_cursor.isNull(28)) {
              _tmpOfflineAgenda = null
            } else {
              _tmpOfflineAgenda = _cursor.getString(28)
            }
            val _tmpOfflineAgenda_1: Map<String, Any>? = Converters.fromMap(_tmpOfflineAgenda)
            val _tmpLastOfflineRefreshMillis: Long
            _tmpLastOfflineRefreshMillis = _cursor.getLong(29)
            val _tmpDynamicExtensions: String?
            if (_cursor.isNull(30)) {
              _tmpDynamicExtensions = null
            } else {
              _tmpDynamicExtensions = _cursor.getString(30)
            }
            val _tmpDynamicExtensions_1: Map<String, Any>? = Converters.fromMap(_tmpDynamicExtensions)
            val _tmpConfig: String?
            if (_cursor.isNull(31)) {
              _tmpConfig = null
            } else {
              _tmpConfig = _cursor.getString(31)
            }
            val _tmpConfig_1: Map<String, Any>? = Converters.fromMap(_tmpConfig)
            val _tmpUser: String?
            if (_cursor.isNull(32)) {
              _tmpUser = null
            } else {
              _tmpUser = _cursor.getString(32)
            }
            val _tmpUser_1: Map<String, Any>? = Converters.fromMap(_tmpUser)
            val _tmpTimeZoneName: String?
            if (_cursor.isNull(33)) {
              _tmpTimeZoneName = null
            } else {
              _tmpTimeZoneName = _cursor.getString(33)
            }
            val _tmpStage: String?
            if (_cursor.isNull(34)) {
              _tmpStage = null
            } else {
              _tmpStage = _cursor.getString(34)
            }
            val _tmpActiveEvent: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(35)
            _tmpActiveEvent = _tmp_3 != 0
            val _tmpIsActivationStoryboardChecked: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(36)
            _tmpIsActivationStoryboardChecked = _tmp_4 != 0
            val _tmpStreamID3Enabled: String?
            if (_cursor.isNull(37)) {
              _tmpStreamID3Enabled = null
            } else {
              _tmpStreamID3Enabled = _cursor.getString(37)
            }
            val _tmpStreamID3Enabled_1: Map<String, Any>? = Converters.fromMap(_tmpStreamID3Enabled)
            val _tmpAnonymizedPid: String?
            if (_cursor.isNull(38)) {
              _tmpAnonymizedPid = null
            } else {
              _tmpAnonymizedPid = _cursor.getString(38)
            }
            _result = PrireRoEvent(_tmpEid, _tmpPid, _tmpAppEIDPID, _tmpActCode, _tmpAuthKey, _tmpImgUrl,
                _tmpIsActivating, _tmpIsInvitation, _tmpIsTestEvent, _tmpLanguages_1, _tmpMixPanelPID,
                _tmpActivationUUID, _tmpPrivateKey, _tmpManifest_1, _tmpNodeUrl, _tmpParentEvent, _tmpCategoryId,
                _tmpEventDescription_1, _tmpEventSettings_1, _tmpEventConfig_1, _tmpEventActions_1, _tmpI18n_1,
                _tmpAnalyticsEndpoint, _tmpTheme_1, _tmpAllNavs_1, _tmpMenuItems_1, _tmpBottomBarItems_1,
                _tmpOfflineBannerUrl, _tmpOfflineAgenda_1, _tmpLastOfflineRefreshMillis, _tmpDynamicExtensions_1,
                _tmpConfig_1, _tmpUser_1, _tmpTimeZoneName, _tmpStage, _tmpActiveEvent,
                _tmpIsActivationStoryboardChecked, _tmpStreamID3Enabled_1, _tmpAnonymizedPid)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    }
    // inTransaction is false, so each recomputation runs the query without wrapping it in a
    // transaction.
    return _tracker.createLiveData(_tableNames, false, _computeFunction)
  }

  /**
   * Reads the pending analytics record for one app key once, and returns null when there is none.
   */
  public override suspend fun getRemovedTags(appEIDPID: String?): AnalyticsEvent? {
    // The WHERE clause spells the column appEIDPID while the cursor lookup uses appEidPid. SQLite
    // column names are case-insensitive, so both refer to the same column. A null key binds NULL
    // and matches no row.
    val _sql: String = "SELECT * From analytics_events WHERE appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (appEIDPID == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, appEIDPID)
    }
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<AnalyticsEvent?> {
      public override fun call(): AnalyticsEvent? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // Columns are looked up by name because SELECT * does not fix their order.
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEidPid")
          val _cursorIndexOfEvents: Int = getColumnIndexOrThrow(_cursor, "events")
          val _result: AnalyticsEvent?
          if (_cursor.moveToFirst()) {
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            val _tmpEvents: String?
            if (_cursor.isNull(_cursorIndexOfEvents)) {
              _tmpEvents = null
            } else {
              _tmpEvents = _cursor.getString(_cursorIndexOfEvents)
            }
            // The stored text must not be NULL, or the !! throws. The same mapper that wrote it in
            // insertAnalyticsEvent parses it, using MapListTypeReference for the element types.
            val _tmpEvents_1: List<Map<String, Any>> = ObjectMapperProvider.getMapper()
                .readValue(_tmpEvents!!, Converters.MapListTypeReference()) as List<Map<String, Any>>
            // appEidPid must also be non-null here, so a row with a NULL key fails this read.
            _result = AnalyticsEvent(_tmpAppEidPid!!, _tmpEvents_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Flow of the pid column of blocked_users rows for one app key, re-emitted whenever
   * blocked_users changes. A null key binds NULL and yields an empty list.
   */
  public override fun getBlockedUserPids(appEidPid: String?): Flow<List<String>> {
    val _sql: String = "SELECT pid From blocked_users WHERE appEidPid = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (appEidPid == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, appEidPid)
    }
    // The statement is bound once, before the flow is built, and reused for each re-run. That is
    // why it is released in finalize.
    return CoroutinesRoom.createFlow(database, false, arrayOf<String>("blocked_users"), object : Callable<List<String>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<String> {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          // Only one column is selected, so each row is read at index 0.
          val _result: MutableList<String?> = ArrayList<String?>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: String?
            if (_cursor.isNull(0)) {
              _item = null
            } else {
              _item = _cursor.getString(0)
            }
            _result.add(_item)
          }
          return _result as List<String>
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Reads the UUID map for one app key once. As in getRemovedTags, the spelling in the WHERE
   * clause differs from the column name only in case.
   */
  public override suspend fun getContentUuids(appEIDPID: String?): ContentUuids? {
    val _sql: String = "SELECT * From content_uuids WHERE appEIDPID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (appEIDPID == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, appEIDPID)
    }
    val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= 16) createCancellationSignal() else null
    return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<ContentUuids?> {
      public override fun call(): ContentUuids? {
        val _cursor: Cursor = database.query(_statement, null)
        try {
          val _cursorIndexOfAppEidPid: Int = getColumnIndexOrThrow(_cursor, "appEidPid")
          val _cursorIndexOfUuids: Int = getColumnIndexOrThrow(_cursor, "uuids")
          val _result: ContentUuids?
          if (_cursor.moveToFirst()) {
            val _tmpAppEidPid: String?
            if (_cursor.isNull(_cursorIndexOfAppEidPid)) {
              _tmpAppEidPid = null
            } else {
              _tmpAppEidPid = _cursor.getString(_cursorIndexOfAppEidPid)
            }
            val _tmpUuids: String?
            if (_cursor.isNull(_cursorIndexOfUuids)) {
              _tmpUuids = null
            } else {
              _tmpUuids = _cursor.getString(_cursorIndexOfUuids)
            }
            // The !! throws if uuids is NULL. Otherwise the mapper parses the text into
            // Map<String, String> using StringMapTypeReference.
            val _tmpUuids_1: Map<String, String> = ObjectMapperProvider.getMapper()
                .readValue(_tmpUuids!!, Converters.StringMapTypeReference()) as Map<String, String>
            // The key is also asserted non-null, so a row with a NULL appEidPid fails here.
            _result = ContentUuids(_tmpAppEidPid!!, _tmpUuids_1)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /**
     * Returns an empty list of converter classes for this DAO.
     */
    @JvmStatic
    public fun requiredConverters(): List<Class<*>> = emptyList()
  }
}
