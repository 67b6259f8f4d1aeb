/*
 * Produces a blurred, lightly whitened copy of a Glide image at half its size. transform takes a
 * half-size ARGB_8888 bitmap from the pool and passes it to blur. blur draws the source scaled
 * down into that bitmap, paints a translucent white tint over it, and then blurs it in place
 * through applyBlur. If RenderScript raises RSRuntimeException, the scaled, tinted bitmap is
 * returned without the blur.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import java.security.MessageDigest
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapResource as BlurredBitmapHolder

class BlurTransformation(private val context: Context) : BitmapTransformation() {

    override fun transform(bitmapPool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        // The pool bitmap is half the source in each dimension, truncated, so a 301×200 source
        // gives 150×100; Glide's outWidth and outHeight are not used.
        val options =
            bitmapPool.get((0.5f * toTransform.width).toInt(), (0.5f * toTransform.height).toInt(), Bitmap.Config.ARGB_8888)
        val blurImage: Bitmap? = blur(
            context, toTransform, options,
            Color.argb(0x5a, 0xff, 0xff, 0xff)
        )
        return blurImage?.let { BlurredBitmapHolder(it, bitmapPool) }
            ?.get()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is a constant, so every instance writes the same bytes and shares disk-cache
        // entries.
        messageDigest.update("blur transformation".toByteArray(Charsets.UTF_8))
    }

    @Synchronized
    private fun blur(context: Context, source: Bitmap?, result: Bitmap, overlay: Int): Bitmap {
        return source?.let {
            val canvas = Canvas(result)
            // Scaling by one half before drawing at the origin fits the whole source into the
            // half-size result, and the filter flag smooths the downscale.
            canvas.scale(0.5f, 0.5f)
            val paint = Paint()
            paint.flags = Paint.FILTER_BITMAP_FLAG
            canvas.drawBitmap(it, 0f, 0f, paint)
            // The tint is drawn before blurring, so it is blurred together with the image.
            canvas.drawColor(overlay)
            var blurred = result
            try {
                blurred = applyBlur(context, result)
            } catch (ex: RSRuntimeException) {
                // RenderScript unavailable: keep the scaled, tinted bitmap
            }
            return blurred
        } ?: result
    }

    companion object {

        /**
         * Blurs source in place with radius 25 and returns that same bitmap. Every RenderScript
         * object created so far is destroyed whether or not a step failed, and then any caught
         * Throwable is rethrown.
         */
        private fun applyBlur(context: Context, source: Bitmap): Bitmap {
            var localRenderscript: RenderScript? = null
            var localInput: Allocation? = null
            var localOutput: Allocation? = null
            var script: ScriptIntrinsicBlur? = null
            var err: Throwable? = null
            try {
                localRenderscript = RenderScript.create(context)
                localRenderscript.setMessageHandler(RenderScript.RSMessageHandler())
                localInput = Allocation.createFromBitmap(
                    localRenderscript, source,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
                )
                localOutput = Allocation.createTyped(localRenderscript, localInput!!.type)
                script = ScriptIntrinsicBlur.create(
                    localRenderscript,
                    Element.U8_4(localRenderscript)
                )

                script.setInput(localInput)
                script.setRadius(25f)
                script.forEach(localOutput)
                localOutput.copyTo(source)
            } catch (th: Throwable) {
                err = th
            }

            localRenderscript?.destroy()
            localInput?.destroy()
            localOutput?.destroy()
            script?.destroy()

            err?.let { throw it }
            return source
        }
    }
}
