/*
 * Holds a ByteReader and, on request, copies its bytes into a temporary file in cacheDirectory.
 * Once copied, the in-memory reader is dropped and later reader access reopens the file. Every
 * accessor and close lock on this instance, and after close every accessor throws. Closing also
 * deletes the cache file.
 */
package o

import java.io.File

internal class ReaderCacheableSource(
    reader: ByteReader,
    private val cacheDirectory: File,
    override val holder: CacheableSource.Holder
) : CacheableSource() {
    private var cachedReader: ByteReader? = reader
    private var cacheFile: CacheFile? = null
    private var closed = false

    init {
        require(cacheDirectory.isDirectory) { "cacheDirectory must be a directory." }
    }

    override val reader: ByteReader
        get() = synchronized(this) {
            check(!closed) { "closed" }
            // cacheFile is non-null here, because cachedReader only becomes null after the file
            // has been written.
            cachedReader ?: BufferedByteReader(FileStorage.DEFAULT.openReader(cacheFile!!)).also {
                cachedReader = it
            }
        }

    override val existingCacheFile: CacheFile?
        get() = synchronized(this) {
            check(!closed) { "closed" }
            cacheFile
        }

    override val orCreateCacheFile: CacheFile
        get() = synchronized(this) {
            check(!closed) { "closed" }
            cacheFile?.let {
                return@synchronized it
            }
            // The temporary file is created empty and then filled from cachedReader.
            val newCacheFile = CacheFile.fromString(File.createTempFile("tmp", null, cacheDirectory).toString(), false)
            BufferedByteWriter(FileStorage.DEFAULT.openWriter(newCacheFile, false)).use {
                // cachedReader could not be null because cacheFile is null
                it.writeAll(cachedReader!!)
            }
            // The original reader has been read through by the copy, so the next reader access
            // opens the file instead.
            cachedReader = null
            cacheFile = newCacheFile
            newCacheFile
        }

    override fun close() {
        synchronized(this) {
            closed = true
            cachedReader?.closeQuietly()
            cacheFile?.let { FileStorage.DEFAULT.delete(it, false) }
        }
    }
}
