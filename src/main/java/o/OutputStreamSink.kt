/*
 * Drains a segmented buffer into an OutputStream, checking the timeout before each segment write
 * and recycling each segment once it is emptied; flush and close go straight to the stream.
 */
package o

import java.io.IOException
import java.io.OutputStream

/**
 * A sink that writes to an [OutputStream].
 */
private class OutputStreamSink(
  private val out: OutputStream,
  private val timeout: Timeout
) : Sink {

  @Throws(IOException::class)
  override fun write(source: Buffer2, byteCount: Long) {
    checkOffsetAndCount(source.size, 0, byteCount)
    var remaining = byteCount
    while (remaining > 0) {
      timeout.throwIfReached()
      val head = source.head!!
      // Copies at most one segment per pass; for example, 10 bytes remaining with 4 readable in
      // the head copies 4.
      val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
      out.write(head.data, head.pos, toCopy)

      head.pos += toCopy
      remaining -= toCopy
      source.size -= toCopy

      if (head.pos == head.limit) {
        source.head = head.pop()
        recycle(head)
      }
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    out.flush()
  }

  @Throws(IOException::class)
  override fun close() {
    out.close()
  }

  override fun timeout() = timeout

  override fun toString() = "sink($out)"
}
