/*
 * Closeable byte source that reads into a Buffer and exposes a timeout.
 */
package o

import java.io.Closeable
import java.io.IOException

interface ReadableSource : Closeable {

    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Telemetry

    @Throws(IOException::class)
    override fun close()
}
