package o

import java.io.IOException

/**
 * A source that doesn't return more bytes than expected.
 *
 * This class truncates the byte stream at the limit it is configured for, and throws if the
 * stream provides fewer or more bytes than that.
 *
 * @param delegate the source to wrap.
 * @param limit the expected number of bytes.
 * @param exact whether each read is capped at the bytes still remaining before the limit.
 */
internal class LimitedSource(
    delegate: ByteSource,
    private val limit: Long,
    private val exact: Boolean
) : SourceWrapper(delegate) {
    /**
     * Counts every byte the delegate returned, including any past the limit.
     */
    private var bytesRead: Long = 0

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        // Already past the limit: a zero-byte read only reaches the throw below.
        val readLength = if (bytesRead > limit) {
            0
        } else if (!exact) {
            // Uncapped reads can overshoot; the check after reading catches that.
            byteCount
        } else {
            val bytesRemaining = limit - bytesRead
            if (bytesRemaining == 0L) {
                // Exactly at the limit: end of stream is reported without touching the delegate.
                return -1
            }
            Math.min(byteCount, bytesRemaining)
        }
        val read: Long = super.read(sink, readLength)
        if (read != -1L) {
            bytesRead += read
        }
        // Fails on end of stream before the limit, or on any overshoot.
        if (bytesRead < limit && read == -1L || bytesRead > limit) {
            // Keep only the bytes up to the limit in the sink and discard the rest.
            if (read > 0 && bytesRead > limit) {
                // E.g. limit 10, 8 read before, 5 now: 3 over, keep sink.size - 3.
                val extraBytes: Long = sink.size - (bytesRead - limit)
                val extra = Buffer()
                extra.bind(sink as ByteSource)
                sink.write(extra, extraBytes)
                extra.skip(extra.size)
            }
            throw IOException("expected $limit bytes but got $bytesRead")
        }
        return read
    }
}
