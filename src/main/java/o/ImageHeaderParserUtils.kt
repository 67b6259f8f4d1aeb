/*
 * Asks a list of header parsers, in order, for an image's type or orientation and returns the
 * first definite answer. The public entry points make the stream markable, mark it, and wrap each
 * parser call in a callback that resets to the mark afterwards; the internal loops run those
 * callbacks until one gives a result other than UNKNOWN or -1. The same loops also accept the
 * file-descriptor and buffer callbacks, which rewind their own sources.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.InputStream

/**
 * Utility classes for interacting with [ImageHeaderParser]s.
 */
class ImageHeaderParserUtils {
    internal interface OrientationParser {
        fun parse(parser: ImageHeaderParser?): Int
    }

    internal interface TypeParser {
        fun parse(parser: ImageHeaderParser?): ImageType
    }

    val items: MutableList<TextRangeValue> = ArrayList<TextRangeValue>()

    companion object {
        @JvmStatic
        fun getType(
            parsers: List<ImageHeaderParser?>?, `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): ImageType {
            // A null stream short-circuits to UNKNOWN without consulting any parser.
            if (`is` == null) {
                return ImageType.UNKNOWN
            }
            var stream: InputStream = `is`
            // Streams that cannot mark are wrapped in a pooled buffered stream so every parser can
            // be rewound to the same point.
            if (!stream.markSupported()) {
                stream = RecyclableBufferedInputStream(stream, byteArrayPool)
            }
            // Mark the current position that we will later reset to.
            stream.mark(5 * 1024 * 1024)
            // The mark allows 5 * 1024 * 1024 = 5,242,880 bytes, so reset depends on no parser
            // reading further than that past the mark.
            val markedStream = stream
            return getTypeInternal(parsers, object : TypeParser {
                override fun parse(parser: ImageHeaderParser?): ImageType {
                    return try {
                        parser!!.getType(markedStream)
                    } finally {
                        // The reset runs even when a parser throws, although the exception then
                        // ends the loop.
                        markedStream.reset()
                    }
                }
            })
        }

        @JvmStatic
        internal fun getTypeInternal(
            parsers: List<ImageHeaderParser?>?,
            parser: TypeParser
        ): ImageType {
            // A null list throws here; an empty list skips the loop and yields UNKNOWN.
            val size = parsers!!.size
            for (i in 0 until size) {
                val value = parser.parse(parsers[i])
                // First definite answer wins, so list order sets priority; with parsers answering
                // UNKNOWN, PNG, JPEG the result is PNG and the third is never asked.
                if (value != ImageType.UNKNOWN) {
                    return value
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun getOrientation(
            parsers: List<ImageHeaderParser?>?, `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): Int {
            if (`is` == null) {
                // -1 is the no-orientation value, also used as the loop's keep-searching signal.
                return -1
            }
            var stream: InputStream = `is`
            if (!stream.markSupported()) {
                stream = RecyclableBufferedInputStream(stream, byteArrayPool)
            }
            // Mark the current position that we will later reset to.
            stream.mark(5 * 1024 * 1024)
            val markedStream = stream
            return getOrientationInternal(
                parsers,
                object : OrientationParser {
                    override fun parse(parser: ImageHeaderParser?): Int {
                        return try {
                            // The pool is passed on so the parser can borrow byte arrays for its
                            // reads.
                            parser!!.getOrientation(markedStream, byteArrayPool)
                        } finally {
                            markedStream.reset()
                        }
                    }
                }
            )
        }

        @JvmStatic
        internal fun getOrientationInternal(
            parsers: List<ImageHeaderParser?>?,
            parser: OrientationParser
        ): Int {
            val size = parsers!!.size
            for (i in 0 until size) {
                val value = parser.parse(parsers[i])
                // Any value other than -1 stops the search; for results -1, 6, 3 the answer is 6.
                if (value != -1) {
                    return value
                }
            }
            return -1
        }
    }
}
