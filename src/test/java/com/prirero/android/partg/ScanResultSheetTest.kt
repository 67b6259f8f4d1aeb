/*
 * Opens the lock bottom sheet with a scan result wrapping a text block parsed from JSON, then
 * shows it on a running activity's fragment manager. The main looper is idled so the dialog
 * actually appears. The test then collects the visible texts under the sheet's header view and
 * checks that the block's subtitle and body are both among them.
 */
package com.prirero.android.partg

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.lock.event.view.LockBottomSheet
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scan result opens in the scanner's bottom sheet, whose header shows the result's card. */
@RunWith(RobolectricTestRunner::class)
class ScanResultSheetTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun scanResultCardIsShownInTheSheet() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val card = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id":"scan1","type":"text","data":{"content":{"subtitle":"Anna Scanned","body":"Acme Corp, booth 12"}}}""",
            BlockInfo::class.java,
        )
        // The scan result is passed in the fragment arguments under the sheet's own key before
        // show, so it is in place when the sheet builds its view.
        val sheet = LockBottomSheet().apply { arguments = bundleOf(LockBottomSheet.EXTRA_SCAN_RESULT to ScanResult(card)) }
        sheet.show(activity.supportFragmentManager, "ScannerDialogBottomSheet")
        // DialogFragment.show commits its transaction asynchronously, and idling the main looper
        // runs it so that the dialog and view exist.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(sheet.dialog!!.isShowing)
        val texts = texts(sheet.requireView().findViewById<View>(R.id.header)!!)
        // The collected texts form the failure message, so a missing line shows what was displayed
        // instead.
        assertTrue(texts.toString(), texts.containsAll(listOf("Anna Scanned", "Acme Corp, booth 12")))
    }

    /**
     * Walks the view tree depth-first collecting the texts of visible TextViews. A hidden TextView
     * is skipped, but the children of a hidden ViewGroup still count, and any other view adds
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
