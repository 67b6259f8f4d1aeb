package app

import java.io.EOFException

// Sink that drops every byte written to it.
class DiscardingSink : DataSink {
    @Throws(EOFException::class)
    override fun write(buffer: DataBuffer, byteCount: Long) {
        // Consumes the bytes so the caller's buffer advances; nothing is kept.
        buffer.skip(byteCount)
    }

    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() = Unit
    override fun flush() = Unit
}
