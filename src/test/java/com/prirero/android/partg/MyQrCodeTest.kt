/*
 * Builds the scanner's QR page the way its pager does, from a nav doc whose context carries a QR
 * code value, and attaches it to a running activity. The test polls until the page's image view
 * holds a rounded drawable, because the image is filled asynchronously. It then reads that
 * drawable's bitmap and decodes it with ZXing's QR reader to check it carries the same value.
 */
package com.prirero.android.partg

import androidx.core.os.bundleOf
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.makeramen.roundedimageview.RoundedDrawable
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.databinding.FragmentScannerQrBinding
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.qrscanner.ScannerQrFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import o.ScannerViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The scanner nav's "my QR" page (ScannerQrFragment with the scanner's view model, as the
 * scanner's pager builds it) shows my QR code, which scans back to the code of the nav doc.
 */
@RunWith(RobolectricTestRunner::class)
class MyQrCodeTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun myQrPageShowsMyCode() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"scan","navtype":"scanner_nav","_ds_ctx":{"qr_code":"ATTENDEE-4711","screens":["scan","qr"]}}""",
            NavDoc::class.java,
        )
        val qrPage = ScannerQrFragment()
        // The factory gets the page and the nav doc under the key "nav_doc", and the view model is
        // handed to the fragment before the fragment is added to the activity.
        val viewModel = ScannerViewModel.Factory(qrPage, bundleOf("nav_doc" to navDoc)).create(ScannerViewModel::class.java)
        qrPage.withViewModel(viewModel)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, qrPage).commitNow()

        val qrImage = FragmentScannerQrBinding.bind(qrPage.requireView()).qrContainer
        waitFor { qrImage.drawable is RoundedDrawable }
        // ZXing reads luminance from packed ARGB ints, so the bitmap's pixels are copied row by
        // row into an array of width times height, with the stride equal to the width.
        val bitmap = (qrImage.drawable as RoundedDrawable).sourceBitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns luminance into black and white; decode throws if it finds no QR
        // code, which fails the test.
        val scanned = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals("ATTENDEE-4711", scanned.text)
    }
}
