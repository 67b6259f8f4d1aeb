/*
 * Handles SQLCipher database corruption and supplies a passphrase-based open-helper factory.
 * onCorruption closes an open handle, then deletes the database file unless its path is ':memory:'
 * or blank. AdvancedMonitorDecorator.create builds a NavControllerFragmentLifecycleCallbacks for
 * each configuration, and every one holds the factory's own passphrase array. Each helper works
 * through a CallbackDelegate and locks on it while it reads or changes that delegate's database
 * and logging state. A successful open zeroes the shared array, so a later failed open through the
 * same factory ends in the 'appears to be cleared' error.
 */
package o

import java.io.File
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Closes a corrupt database and deletes its file, unless it is an in-memory database.
 */
class NavigationViewTrackingStrategy : InteractionPredicate {
    override fun onCorruption(database: SQLiteDatabase) {
        // A zero mNativeHandle is treated as already closed; a failed close is swallowed so the
        // file deletion below still runs.
        if ((database.mNativeHandle != 0L)) {
            try {
                database.close()
            } catch (exception: Exception) {
            }
        }
        // Any letter case of ':memory:' and any whitespace-only path are left alone, since neither
        // names a file on disk.
        val buffer: String = database.AudioAttributesImplBaseParcelizer
        if ((!buffer.equals(other = ":memory:", ignoreCase = true))) {
            if (!buffer.trim { it <= ' ' }.isEmpty()) {
                try {
                    // The Boolean result of delete is ignored and exceptions are caught, so a
                    // failed deletion passes silently.
                    File(buffer).delete()
                } catch (error: Exception) {
                    error.message
                }
            }
        }
    }

    class NavControllerFragmentLifecycleCallbacks : DatabaseOpenHelper {
        /**
         * Assigned from the factory's array without copying, so zeroing it here also zeroes the
         * factory's passphrase.
         */
        private var passphrase: ByteArray? = null
        private val clearPassphrase: Boolean
        private val openHelper: DatabaseHelper

        internal constructor(configuration: DatabaseOpenHelper.Configuration, passphrase: ByteArray?, hook: PlaybackStateCompat.CustomAction.IconCompatParcelizer?, clearPassphrase: Boolean) {
            SQLiteDatabase.read(configuration.context)
            this.passphrase = passphrase
            this.clearPassphrase = clearPassphrase
            // Null goes in for the callback parameter; lifecycle events reach
            // configuration.callback through the delegate, and the version also comes from that
            // callback.
            this.openHelper = CallbackDelegate(
                configuration.context,
                configuration.name,
                null,
                configuration.callback.version,
                hook,
                configuration
            )
        }

        override fun getDatabaseName(): String {
            return this.openHelper.name
        }

        /**
         * Switches write-ahead logging as tracked by writeAheadLoggingEnabled; asking for the
         * current value does nothing.
         */
        override fun setAutoCommit(enabled: Boolean) {
            val callbackDelegate = this.openHelper
            synchronized(callbackDelegate) {
                if (callbackDelegate.writeAheadLoggingEnabled != enabled) {
                    val database: SQLiteDatabase? = callbackDelegate.database
                    // Changes the live database only when it exists, its handle is nonzero and bit
                    // 0 of write is clear.
                    if (database != null && database.mNativeHandle != 0L && (database.write and 1) != 1) {
                        if (enabled) {
                            database.MediaDescriptionCompat()
                        } else {
                            // Disabling throws while read reports a nonzero hold count, which
                            // leaves writeAheadLoggingEnabled unchanged.
                            if (database.read.getHoldCount() > 0) {
                                throw IllegalStateException("Write Ahead Logging cannot be disabled while in a transaction")
                            }
                            database.IconCompatParcelizer("PRAGMA journal_mode = DELETE;")
                        }
                        // Recorded only after the switch succeeds, so an exception leaves the
                        // stored state as it was.
                        callbackDelegate.writeAheadLoggingEnabled = enabled
                    } else {
                        // Applied later, once the database is open
                        callbackDelegate.pendingWriteAheadLogging = enabled
                    }
                }
            }
        }

        override fun getWritableDatabase(): AbsSavedState {
            val database: SQLiteDatabase
            try {
                database = this.openHelper.getWritableDatabase(this.passphrase)
            } catch (e: SQLiteException) {
                // An all-zero passphrase gets a more descriptive error that wraps e; any other
                // passphrase, or none, rethrows e unchanged.
                val bytes: ByteArray? = this.passphrase
                if (bytes != null) {
                    // An all-zero passphrase has already been wiped by an earlier open
                    var cleared: Boolean = true
                    // cleared stays true only while each byte seen is zero, so [0, 0, 0] gives
                    // true and [0, 7] gives false; an empty array also gives true.
                    for (b in bytes) {
                        cleared = if (cleared && b.toInt() == 0) true else false
                    }
                    if (cleared) {
                        throw IllegalStateException("The passphrase appears to be cleared. This happens by" + "default the first time you use the factory to open a database, so we can remove the" + "cleartext passphrase from memory. If you close the database yourself, please use a" + "fresh SupportFactory to reopen it. If something else (e.g., Room) closed the" + "database, and you cannot control that, use SupportFactory boolean constructor option to opt out of the automatic password clearing step. See the project README for more information." as String, e)
                    }
                }
                throw e
            }
            val bytesToClear: ByteArray? = this.passphrase
            // Runs only after a successful open, so a failed attempt leaves the bytes intact for a
            // retry.
            if (this.clearPassphrase && bytesToClear != null) {
                // Wipe the passphrase from memory once the database is open
                var i = 0
                while (true) {
                    if (i >= bytesToClear.size) {
                        break
                    }
                    bytesToClear[i] = 0
                    i++
                }
            }
            return database
        }

        override fun getReadableDatabase(): AbsSavedState {
            // Returns the same writable database, so a readable request also zeroes the passphrase
            // when clearPassphrase is set.
            return getWritableDatabase()
        }

        override fun close() {
            val callbackDelegate = this.openHelper
            synchronized(callbackDelegate) {
                // Closing while the delegate is still initializing is rejected with an exception
                // rather than waited out.
                if (callbackDelegate.initializing) {
                    throw IllegalStateException("Closed during initialization")
                }
                val database: SQLiteDatabase? = callbackDelegate.database
                // A null database or a zero handle makes close a no-op; otherwise the delegate's
                // reference is cleared after closing.
                if (database != null && database.mNativeHandle != 0L) {
                    database.close()
                    callbackDelegate.database = null
                }
            }
        }
    }

    /**
     * The only public constructor takes just the passphrase and leaves hook null.
     */
    class AdvancedMonitorDecorator private constructor(private val passphrase: ByteArray, private val hook: PlaybackStateCompat.CustomAction.IconCompatParcelizer?) : DatabaseOpenHelper.Factory {
        private val clearPassphrase: Boolean

        override fun create(configuration: DatabaseOpenHelper.Configuration): DatabaseOpenHelper {
            // Each call builds a new helper over the same array and always passes true for
            // clearing, so the first successful open zeroes it for every helper this factory made.
            return NavControllerFragmentLifecycleCallbacks(configuration, this.passphrase, this.hook, true)
        }

        init {
            this.clearPassphrase = true
        }

        constructor(passphrase: ByteArray) : this(passphrase, null as PlaybackStateCompat.CustomAction.IconCompatParcelizer?) {
        }
    }
}
