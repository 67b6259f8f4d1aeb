/*
 * Serves the lock properties through a callback: the first load asks the storage and keeps its
 * result, and later loads answer from the kept value; current() stays null until a result has
 * arrived.
 */
package core

import com.prirero.android.lock.data.LockProperties
import o.LockDataSource
import o.LockStorage

/** The app lock's properties (asset app_lock.json, read by [LockStorage]), kept once loaded. */
class LockPropertiesSource(private val storage: LockStorage = LockStorage()) {
    private var properties: LockProperties? = null

    fun current(): LockProperties? = properties

    fun load(callback: Callback) {
        // A kept value answers at once, before load returns, without touching storage.
        properties?.let { return callback.onLoaded(it) }
        storage.loadLockProperties(object : LockDataSource.Callback<LockProperties> {
            override fun onComplete() {}
            override fun onResult(type: LockProperties) {
                properties = type
                callback.onLoaded(type)
            }
        })
    }

    fun interface Callback {
        fun onLoaded(properties: LockProperties)
    }
}
