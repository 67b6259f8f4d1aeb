/*
 * Reads an image orientation from a parcel file descriptor: it rewinds the descriptor, wraps a
 * pooled buffered stream around it, asks one header parser, then closes the stream and rewinds
 * again.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException

internal class FileDescriptorIntParser(
    private val rewinder: ParcelFileDescriptorRewinder, private val pool: ArrayPool
) :
    ImageHeaderParserUtils.OrientationParser {
    override fun parse(parser: ImageHeaderParser?): Int {
        // Starts as null so the finally block can tell whether the stream was ever opened.
        var `is`: RecyclableBufferedInputStream? = null
        return try {
            `is` = RecyclableBufferedInputStream(
                FileInputStream(
                    rewinder.AudioAttributesCompatParcelizer.rewind().fileDescriptor
                ),
                pool
            )
            // A null parser throws here, but the finally block still closes and rewinds.
            parser!!.getOrientation(`is`, pool)
        } finally {
            if (`is` != null) {
                try {
                    // Close failures are swallowed so they cannot replace the result or an
                    // exception already in flight.
                    `is`.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // Rewinding after each attempt leaves the descriptor at its start for the next parser
            // in the loop.
            rewinder.AudioAttributesCompatParcelizer.rewind()
        }
    }
}
