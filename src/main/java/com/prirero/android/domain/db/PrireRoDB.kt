package com.prirero.android.domain.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.domain.db.dto.DBBlockedUser
import com.prirero.android.domain.db.dto.DBCachedResponse
import com.prirero.android.domain.db.dto.DBContentUuids
import com.prirero.android.domain.db.dto.DBPendingAnalyticsEvents
import o.DBEventLock

/** The app's Room database (version 8); its generated implementation is PrireRoDB_Impl. */
@Database(
    entities = [DBAccount::class, DBCachedResponse::class, PrireRoEvent::class, DBEventLock::class,
        DBPendingAnalyticsEvents::class, DBBlockedUser::class, DBContentUuids::class],
    version = 8,
)
@TypeConverters(Converters::class)
abstract class PrireRoDB : RoomDatabase() {
    abstract fun dao(): PrireRoDao

    /** Events, accounts and cached responses all live in the one DAO. */
    fun eventDao(): PrireRoDao = dao()
}
