/*
 * Declares a buffered byte source that is also a ReadableByteChannel, so implementations serve
 * both okio-style callers and NIO channel readers. Callers can reach the underlying buffer and
 * take a peek view, demand or probe for a byte count, and skip bytes. They can read fixed-width
 * integers in two byte orders, decimal and hexadecimal numbers, byte strings, byte arrays and
 * text. Every read-style member declares IOException, so callers must handle failures from the
 * backing source.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString

interface ByteReader : ByteSource, ReadableByteChannel {
    /**
     * Gives direct access to the buffer behind this reader, with no IOException declared.
     */
    fun buffer(): Buffer2

    /**
     * Returns another ByteReader rather than data, so callers can read ahead through it without
     * this reader's own calls.
     */
    fun peek(): ByteReader

    @Throws(IOException::class)
    fun require(byteCount: Long)

    /**
     * Unlike require, which returns nothing, this reports through its Boolean result whether
     * byteCount bytes could be made available.
     */
    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun read(sink: Buffer2, byteCount: Long)

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readShortLe(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readIntLe(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readLongLe(): Long

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    /**
     * Returns an Int index chosen from options; selectLong below is the Long-returning form over a
     * different options type.
     */
    @Throws(IOException::class)
    fun select(options: RumWebViewClient.Companion): Int

    @Throws(IOException::class)
    fun selectLong(options: DatadogDatabaseErrorHandler.Companion): Long

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun read(sink: ByteArray): Int

    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readUtf8(): String

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    /**
     * Gives a java.io view of the same data for APIs that expect an InputStream.
     */
    fun inputStream(): InputStream

    @Throws(IOException::class)
    fun exhausted(): Boolean

    /**
     * Compares bytes at offset with the given ByteString and returns only a Boolean.
     */
    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean
}
