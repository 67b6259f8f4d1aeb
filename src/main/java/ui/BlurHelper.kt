/*
 * Produces a blurred snapshot of a view. blurView draws the view into a bitmap reduced by
 * BLUR_SCALE_DEFAULT, then applyBlurRadius runs a RenderScript blur intrinsic over that bitmap.
 * Every allocation and the script are created from the renderScript field, so it needs a context
 * before blurView runs.
 */
package ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

class BlurHelper {
    companion object {
        @JvmField
        var instance: BlurHelper? = null
        const val BLUR_RADIUS_DEFAULT: Float = 25f
        const val BLUR_SCALE_DEFAULT: Float = 0.3f
    }

    @JvmField
    var renderScript: RenderScript? = null

    fun blurView(sourceView: View): Bitmap {
        try {
            require(sourceView.width > 0 && sourceView.height > 0) { "View's width or height is 0" }
            // A 1000x500 view gives a 300x150 bitmap. toInt truncates, so a side under 4 pixels
            // becomes 0, which createBitmap rejects.
            val scaledBitmap = Bitmap.createBitmap(
                (sourceView.width * BLUR_SCALE_DEFAULT).toInt(),
                (sourceView.height * BLUR_SCALE_DEFAULT).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(scaledBitmap).apply {
                // Scaling the canvas by the same factor fits the whole view into the smaller
                // bitmap instead of cropping it.
                setMatrix(Matrix().apply {
                    preScale(BLUR_SCALE_DEFAULT, BLUR_SCALE_DEFAULT)
                })
            }
            sourceView.draw(canvas)
            return applyBlurRadius(scaledBitmap)
        } catch (e: IllegalArgumentException) {
            throw e
        }
    }

    private fun applyBlurRadius(bitmap: Bitmap): Bitmap {
        require(!(bitmap.width <= 0 || bitmap.height <= 0)) { "width and height must be > 0" }
        val allocationSource = Allocation.createFromBitmap(renderScript, bitmap)
        val allocationTarget = Allocation.createTyped(renderScript, allocationSource.type)
        return ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).run {
            setRadius(BLUR_RADIUS_DEFAULT)
            setInput(allocationSource)
            forEach(allocationTarget)
            // The result overwrites the input, so the returned bitmap is the same object passed
            // in. The allocations and script are destroyed only after this copy.
            allocationTarget.copyTo(bitmap)
            allocationSource.destroy()
            allocationTarget.destroy()
            destroy()
            bitmap
        }
    }
}
