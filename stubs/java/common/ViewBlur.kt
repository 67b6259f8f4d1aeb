package common

// Stand-in for BlurKit (io.alterac.blurkit), which no registry serves: blurs what a view shows
// with RenderScript's intrinsic blur, as the app lock's unlock screen calls it.

import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View

class ViewBlur {
    var renderScript: RenderScript? = null

    @JvmOverloads
    fun blur(view: View, radius: Int = 25): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val rs = renderScript ?: throw IllegalStateException("BlurKit not initialized!")
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
            setRadius(radius.toFloat())
            setInput(input)
            forEach(output)
        }
        output.copyTo(bitmap)
        return bitmap
    }

    companion object {
        @JvmStatic
        var instance: ViewBlur? = null
    }
}
