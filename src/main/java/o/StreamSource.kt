/*
 * Adapts an InputStream to ByteSource by reading straight into the sink buffer's writable tail
 * segment, then advancing that segment's limit and the buffer size by the bytes read. The
 * telemetry check runs before every read, and the same telemetry object is returned as the
 * timeout.
 */
package o

import java.io.IOException
import java.io.InputStream

internal class StreamSource(
  private val input: InputStream,
  private val telemetry: Telemetry
) : ByteSource {

  @Throws(IOException::class)
  override fun read(sink: Buffer2, byteCount: Long): Long {
    if (byteCount == 0L) return 0L
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    try {
      telemetry.throwIfReached()
      val segment = sink.writableSegment(1)
      // Never read past the free space left in the tail segment.
      val maxToCopy = minOf(byteCount, (8192 - segment.limit).toLong()).toInt()
      val bytesRead = input.read(segment.data, segment.limit, maxToCopy)
      if (bytesRead == -1) {
        // At end of stream, a tail segment holding no bytes is unlinked from the buffer and
        // recycled, so no empty segment is left behind.
        if (segment.pos == segment.limit) {
          sink.head = segment.pop()
          NoOpEncryption.recycle(segment)
        }
        return -1
      }
      segment.limit += bytesRead
      sink.size += bytesRead.toLong()
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      if (ErrorChecks.isAllowedError(e)) throw IOException(e)
      throw e
    }
  }

  override fun timeout(): Telemetry = telemetry

  @Throws(IOException::class)
  override fun close() = input.close()

  override fun toString(): String = "source($input)"
}
