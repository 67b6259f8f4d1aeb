/*
 * Declares a buffered byte sink that is both a DataSink and a java.nio WritableByteChannel, with
 * its internal DataBuffer exposed through buffer(). Nearly every write and emit method returns the
 * sink itself, so calls can be chained.
 */
package app

import java.io.IOException
import java.nio.channels.WritableByteChannel
import okio.ByteString

interface BufferedDataSink : DataSink, WritableByteChannel {
    @Throws(IOException::class)
    fun writeAll(source: DataSource): Long

    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedDataSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedDataSink

    @Throws(IOException::class)
    fun write(b: ByteArray, off: Int, len: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedDataSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedDataSink

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedDataSink

    @Throws(IOException::class)
    fun writeShort(i: Int): BufferedDataSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedDataSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedDataSink

    @Throws(IOException::class)
    fun writeByte(i: Int): BufferedDataSink

    @Throws(IOException::class)
    fun emit(): BufferedDataSink

    @Throws(IOException::class)
    override fun flush()

    fun buffer(): DataBuffer
}
