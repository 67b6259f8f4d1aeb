/*
 * Detects an image type from a parcel file descriptor: each call rewinds the descriptor, reads it
 * through a pooled buffered stream with one header parser, and always closes and rewinds
 * afterwards.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.FileInputStream
import java.io.IOException

internal class FileDescriptorTypeParser(
    private val rewinder: ParcelFileDescriptorRewinder, private val pool: ArrayPool
) : ImageHeaderParserUtils.TypeParser {
    override fun parse(parser: ImageHeaderParser?): ImageType {
        // Kept nullable and outside the try so cleanup runs only for a stream that was actually
        // created.
        var `is`: RecyclableBufferedInputStream? = null
        return try {
            `is` = RecyclableBufferedInputStream(
                FileInputStream(
                    rewinder.AudioAttributesCompatParcelizer.rewind().fileDescriptor
                ),
                pool
            )
            // A null parser fails here with a NullPointerException; cleanup still happens.
            parser!!.getType(`is`)
        } finally {
            if (`is` != null) {
                try {
                    // An IOException from close is ignored so it cannot hide the detected type.
                    `is`.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            // The second rewind resets the descriptor so whichever parser runs next starts at the
            // beginning.
            rewinder.AudioAttributesCompatParcelizer.rewind()
        }
    }
}
