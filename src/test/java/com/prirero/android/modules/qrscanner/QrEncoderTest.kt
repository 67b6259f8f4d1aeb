/*
 * Round-trips a code through QrEncoder and ZXing's reader. The 240-pixel bitmap's ARGB pixels
 * become a luminance source, which is binarised and decoded. The decoded text must equal the
 * input.
 */
package com.prirero.android.modules.qrscanner

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import core.QrEncoder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My QR (scanner nav's QR tab): the drawn bitmap reads back as the person's code. */
@RunWith(RobolectricTestRunner::class)
class QrEncoderTest {

    @Test
    fun drawnQrReadsBackAsTheCode() {
        val code = "pid-4711-a1b2c3"
        val bitmap = QrEncoder.encode(code, BarcodeFormat.QR_CODE, 240)
        assertEquals(240, bitmap.width)

        // getPixels writes one int per pixel, row by row with a stride of the width, which is the
        // layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)))
        assertEquals(code, read.text)
    }
}
