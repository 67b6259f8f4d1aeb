/*
 * Adapts a ByteBuffer to the type-parser callback so the shared parser loop can query header
 * parsers against it.
 */
package o

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import java.nio.ByteBuffer

internal class ByteBufferTypeParser(private val byteBuffer: ByteBuffer) :
    ImageHeaderParserUtils.TypeParser {
    override fun parse(parser: ImageHeaderParser?): ImageType {
        // A null parser throws at the not-null assertion.
        return parser!!.getType(byteBuffer)
    }
}
