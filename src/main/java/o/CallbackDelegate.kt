/*
 * Sends each create, upgrade, downgrade and open event of a DatabaseHelper straight to
 * configuration.callback, passing the database and both version numbers through unchanged. The
 * configuration is stored in init, and it is the only state this class adds.
 */
package o

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase

/**
 * Open helper that forwards its lifecycle events to the callback of the given configuration.
 */
internal class CallbackDelegate(context: Context?, name: String?, callback: SQLiteDatabase.write?, version: Int, hook: PlaybackStateCompat.CustomAction.IconCompatParcelizer?, configuration: DatabaseOpenHelper.Configuration) : DatabaseHelper(context, name, callback, version, hook) {
    /**
     * Every override reads callback from this field, so each lifecycle event reaches the
     * configuration given at construction.
     */
    private val configuration: DatabaseOpenHelper.Configuration
    override fun onCreate(database: SQLiteDatabase) {
        configuration.callback.onCreate(database)
    }

    override fun onUpgrade(database: SQLiteDatabase, i: Int, i2: Int) {
        configuration.callback.onUpgrade(database, i, i2)
    }

    override fun onDowngrade(database: SQLiteDatabase, i: Int, i2: Int) {
        configuration.callback.onDowngrade(database, i, i2)
    }

    override fun onOpen(database: SQLiteDatabase) {
        configuration.callback.onOpen(database)
    }

    init {
        this.configuration = configuration
    }
}
