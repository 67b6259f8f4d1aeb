/*
 * Shows the open-source dialog in a plain FragmentActivity and walks its flow from the list to a
 * licence and back. The dialog's root holds a toolbar, a list and a scroll view, in that child
 * order. The test waits for the list adapter, picks okhttp, checks the title and the licence text,
 * then presses back.
 */
package com.prirero.android.legal

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.prirero.android.attributions.OpenSourceDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The open-source screen lists the libraries of assets/licenses.json and shows a picked one's licence. */
@RunWith(RobolectricTestRunner::class)
class OpenSourceLicencesTest {

    @Test
    fun listsTheBuildsLibrariesAndShowsAPickedOnesLicence() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = OpenSourceDialog()
        dialog.show(activity.supportFragmentManager, "open_source_dialog")
        activity.supportFragmentManager.executePendingTransactions()

        val root = dialog.requireView() as LinearLayout
        val toolbar = root.getChildAt(0) as Toolbar
        val list = root.getChildAt(1) as ListView
        val detail = root.getChildAt(2) as ScrollView
        // the licences are read on the IO dispatcher and handed to the list on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
        assertTrue(names.contains("androidx.fragment:fragment"))
        val okhttp = names.indexOf("com.squareup.okhttp3:okhttp")

        list.performItemClick(null, okhttp, 0)

        assertEquals("com.squareup.okhttp3:okhttp", toolbar.title)
        assertEquals(View.GONE, list.visibility)
        val licence = (detail.getChildAt(0) as TextView).text.toString()
        assertTrue(licence.contains("Apache License"))
        assertTrue(licence.contains("Version 2.0"))

        // Back on the dialog returns from the licence to the list instead of dismissing the
        // dialog, swapping the visibility of the list and the detail view.
        dialog.dialog!!.onBackPressed()
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, detail.visibility)
    }
}
