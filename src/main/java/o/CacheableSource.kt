/*
 * Closeable source that exposes a holder, a ByteReader and a cache file, either existing or
 * created on demand.
 */
package o

import java.io.Closeable
import okio.Path as CacheFile

internal sealed class CacheableSource : Closeable {
    abstract val holder: Holder
    abstract val reader: ByteReader
    abstract val orCreateCacheFile: CacheFile
    abstract val existingCacheFile: CacheFile?

    abstract class Holder
}
