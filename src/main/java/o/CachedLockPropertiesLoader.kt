/*
 * Wraps a LockPropertiesRepository so that duration queries and updates pass straight through to
 * it, while read fetches the properties once and then answers from memory. load hands the
 * repository a LoadCallbackAdapter, so the caller hears only about completion. read keeps the
 * first fetched value in cached and reuses it on later calls.
 */
package o

import com.prirero.android.lock.data.LockProperties

class CachedLockPropertiesLoader(private val loader: LockPropertiesRepository) : LockPropertiesLoader {
    override fun duration(): LockDuration = loader.currentDuration()

    private var cached: LockProperties? = null

    override fun load(duration: LockDuration, callback: LockPropertiesLoader.CompletionCallback) {
        loader.update(duration, LoadCallbackAdapter(callback))
    }

    override fun read(callback: LockPropertiesLoader.PropertiesCallback) {
        // The local copy lets the nullable mutable property smart-cast to non-null.
        val cached = cached
        if (cached != null) {
            callback.onPropertiesLoaded(cached)
            return
        }
        loader.fetch(object : LockPropertiesRepository.Callback {
            override fun onResult(value: Any?) {
                val properties = value as LockProperties
                this@CachedLockPropertiesLoader.cached = properties
                callback.onPropertiesLoaded(properties)
            }

            override fun onComplete() = Unit
        })
    }
}
