/*
 * A file cache on an LRU disk cache that is opened on first use. Each key becomes a safe key. Puts
 * run one at a time per key, under a counted lock from WriteLocker. A get gives the entry's first
 * file, or null when the entry is missing or reading fails.
 */
package app

import android.util.Log
import java.io.File
import java.io.IOException

// A copy of Glide's DiskLruCacheWrapper that stood nested in the video call coordinator
// (VideoCallManager); nothing calls it.
class DiskCacheWrapper @Deprecated("") constructor(directory: File, maxSize: Long) : FileCache {
    private var diskCache: LruDiskCache? = null
    private val writeLocker: WriteLocker = WriteLocker()
    private val directory: File = directory
    private val maxSize: Long = maxSize
    private val keyGenerator: CacheKeyGenerator = CacheKeyGenerator()

    /**
     * Synchronized so two threads on first use open the cache only once.
     */
    @Synchronized
    private fun getDiskCache(): LruDiskCache {
        var cache = diskCache
        if (cache == null) {
            cache = LruDiskCache.open(directory, maxSize)
            diskCache = cache
        }
        return cache
    }

    override fun get(key: CacheKey): File? {
        val safeKey = keyGenerator.safeKey(key)
        try {
            val value = getDiskCache().get(safeKey)
            if (value != null) {
                return value.files[0]
            }
        } catch (e: IOException) {
            Log.isLoggable("DiskLruCacheWrapper", Log.WARN)
        }
        return null
    }

    override fun put(key: CacheKey, writer: FileCache.Writer) {
        val safeKey = keyGenerator.safeKey(key)
        val locker = writeLocker
        // The holders count makes every caller of this key share one lock entry; the release in
        // finally pairs with this increment.
        val writeLock = synchronized(locker) {
            var entry = locker.locks[safeKey]
            if (entry == null) {
                entry = locker.pool.obtain()
                locker.locks[safeKey] = entry
            }
            entry.holders++
            entry
        }
        // Locked outside the synchronized block, so waiting for one key never holds up the lock
        // table for other keys.
        writeLock.lock.lock()
        try {
            val cache = getDiskCache()
            // An entry that is already there is kept, and the writer is never called.
            if (cache.get(safeKey) == null) {
                val editor = cache.edit(safeKey)
                    ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                try {
                    if (writer.write(editor.file())) {
                        LruDiskCache.completeEdit(cache, editor, true)
                        // Set after completing the edit, so the catch below does not abort an edit
                        // that was already committed.
                        editor.committed = true
                    }
                } catch (e: Throwable) {
                    if (!editor.committed) {
                        try {
                            LruDiskCache.completeEdit(cache, editor, false)
                        } catch (ignored: IOException) {
                        }
                    }
                    throw e
                }
                // A writer that returned false gets its edit aborted.
                if (!editor.committed) {
                    LruDiskCache.completeEdit(cache, editor, false)
                }
            }
        } catch (e: IOException) {
            // A failed write leaves the cache without the entry.
        } finally {
            writeLocker.release(safeKey)
        }
    }
}
