/*
 * Tells the platform image decoder which pixel format to report after decoding, based on the
 * provider's opacity; the canvas is never drawn on.
 */
package o

import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.PostProcessor
import coil.transform.PixelOpacity
import o.PixelOpacityModel.OpacityProvider

class PixelOpacityPostProcessor(private val opacityProvider: OpacityProvider) : PostProcessor {

    override fun onPostProcess(canvas: Canvas): Int {
        val opacity = opacityProvider.pixelOpacity()
        return when (opacity) {
            // Zero equals PixelFormat.UNKNOWN, which leaves the decoded format unchanged.
            PixelOpacity.UNCHANGED -> 0
            PixelOpacity.TRANSLUCENT -> PixelFormat.TRANSLUCENT
            PixelOpacity.OPAQUE -> PixelFormat.OPAQUE
        }
    }
}
