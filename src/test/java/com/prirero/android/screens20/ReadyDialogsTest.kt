/*
 * Shows each dialog on a freshly set-up activity and waits until it is showing before checking it.
 * The yes/no test records the button id handed to the listener. The compressing-video test presses
 * back and expects the dialog to stay.
 */
package com.prirero.android.screens20

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.fragments.dialogs.feed.CompressingVideoDialog
import com.prirero.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Dialogs with no caller yet, shown from the activity: their buttons and their cancel rules. */
@RunWith(RobolectricTestRunner::class)
class ReadyDialogsTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun yesNoDialogShowsTitleAndMessageAndHandsOnYes() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        var answered = -1
        val dialog = YesNoDialog()
        // The second argument is the message and the third is the title, as the getTitle and
        // getMessage asserts below check.
        dialog.showSelf(activity.supportFragmentManager, "Delete?", "Notes",
            DialogInterface.OnClickListener { _, which -> answered = which })
        waitFor { dialog.dialog?.isShowing == true }
        val alert = dialog.dialog as AlertDialog
        assertEquals("Notes", dialog.getTitle())
        assertEquals("Delete?", dialog.getMessage())
        // performClick on the positive button calls the listener with which equal to
        // BUTTON_POSITIVE.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(DialogInterface.BUTTON_POSITIVE, answered)
    }

    @Test
    fun compressingVideoDialogCannotBeCancelled() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val dialog = CompressingVideoDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "compressing")
        waitFor { dialog.dialog?.isShowing == true }
        assertFalse(dialog.isCancelable)
        (dialog.dialog as Dialog).onBackPressed()
        assertTrue(dialog.dialog!!.isShowing)
    }
}
