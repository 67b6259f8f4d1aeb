/*
 * Keeps push-token bookkeeping in four named SharedPreferences files from ServiceLocator: retry
 * entries map a derived key to an event's eid, and failed deletions are stored as given and read
 * back together. ProgramBinder separately forwards statement binding to an SQLiteProgram.
 */
package o

import common.ServiceLocator



import android.content.SharedPreferences
import android.database.sqlite.SQLiteProgram
import com.prirero.android.domain.data.model.PrireRoEvent

class PushTokenStore private constructor(
    @JvmField val pushPrefs: SharedPreferences,
    @JvmField val retryPrefs: SharedPreferences,
    @JvmField val deletePrefs: SharedPreferences,
    @JvmField var appVersionPrefs: SharedPreferences
) {

    constructor() : this(
            ServiceLocator.sharedPreferences("push_token_preferences"),
            ServiceLocator.sharedPreferences("push_token_retry_preferences"),
            ServiceLocator.sharedPreferences("push_token_delete_failed_preferences"),
            ServiceLocator.sharedPreferences("app_version_preferences")
    )


    /**
     * Overwrites any earlier entry for the same key, and apply writes to disk asynchronously. For
     * eid "a" and pid "b" the key is "ab" followed by the key suffix.
     */
    fun storeToken(event: PrireRoEvent) {
        val key = key(event)
        retryPrefs.edit().putString(key, event.eid).apply()
    }

    fun storeDeleteFailed(key: String, value: String) {
        deletePrefs.edit().putString(key, value).apply()
    }


    /**
     * SQLite parameter indexes passed through here start at 1.
     */
    class ProgramBinder(private val program: SQLiteProgram) : StatementBinder {

        override fun bindBlob(index: Int, value: ByteArray?) {
            program.bindBlob(index, value)
        }

        override fun bindDouble(index: Int, value: Double) {
            program.bindDouble(index, value)
        }

        override fun bindLong(index: Int, value: Long) {
            program.bindLong(index, value)
        }

        override fun bindNull(index: Int) {
            program.bindNull(index)
        }

        override fun bindString(index: Int, value: String?) {
            program.bindString(index, value)
        }

        override fun close() {
            program.close()
        }
    }

    /**
     * A null result means reading failed, which differs from an empty map when nothing is stored.
     */
    fun readAll(): Map<String, *>? {
        return try {
            deletePrefs.all
        } catch (e: Exception) {
            null
        }

    }

    companion object {

        @JvmStatic
        fun key(event: PrireRoEvent): String {
            return event.eid + event.pid + SdkConfig.keySuffix()
        }
    }
}
