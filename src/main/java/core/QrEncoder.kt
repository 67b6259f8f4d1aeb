/*
 * Turns text into a barcode image: zxing builds a size-by-size bit matrix, and each module is
 * copied row by row into a pixel array that becomes an ARGB bitmap.
 */
package core

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Draws a code with zxing as a square bitmap: set modules black, the rest white.
 */
object QrEncoder {

    @JvmStatic
    @Throws(WriterException::class)
    fun encode(contents: String, format: BarcodeFormat, size: Int): Bitmap {
        val matrix = MultiFormatWriter().encode(contents, format, size, size)
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            // Row-major index: with size 200, pixel x=3, y=2 lands at 2*200+3 = 403.
            val rowOffset = y * size
            for (x in 0 until size) {
                pixels[rowOffset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
