/*
 * Presents an okio buffer as an InputStream that drains bytes from it; close does nothing, so the
 * buffer stays usable afterwards.
 */
package o

import java.io.InputStream
import okio.Buffer as Buffer2

class Buffer2Write(private val buffer: Buffer2) : InputStream() {
    override fun read(): Int {
        // Masking with 255 keeps byte 0xFF as 255, so it is never mistaken for the -1
        // end-of-stream result.
        return if ((buffer.size > 0L)) buffer.readByte().toInt() and 255 else -1
    }

    override fun read(sink: ByteArray, offset: Int, byteCount: Int): Int {
        return buffer.read(sink, offset, byteCount)
    }

    override fun available(): Int {
        // Caps the reported size at Int.MAX_VALUE, since the buffer size is a Long.
        return minOf(buffer.size, 2147483647L).toInt()
    }

    override fun toString(): String {
        return "${buffer as Any}.inputStream()"
    }

    override fun close() {}
}
