/*
 * Seeds the stub server's branding collection with one code, shows the dialog, then submits an
 * unknown code and after it the known one. The unknown code must raise a toast while the dialog
 * stays added with OK enabled. The known code must dismiss the dialog and store the code in the
 * default shared preferences under tr.tree.branding.code.
 */
package com.prirero.android.screens20

import android.widget.Button
import android.widget.EditText
import androidx.preference.PreferenceManager
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.branding.set.SetBrandingDialog
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Changing branding: a known code is kept and closes the dialog; an unknown one leaves it open with the error toast. */
@RunWith(RobolectricTestRunner::class)
class SetBrandingDialogTest {
    @get:Rule
    val rule = StubServerRule()

    @Test
    fun knownCodeIsKeptUnknownCodeStaysOpen() {
        rule.server.collection("branding")["acme"] = """{"name":"Acme"}"""
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val dialog = SetBrandingDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "branding")
        waitFor { dialog.view != null }
        val view = dialog.requireView()

        // Clears any toast left over from setup, so the wait below sees only the one raised by the
        // rejected code.
        ShadowToast.reset()
        view.findViewById<EditText>(R.id.brandingTextInputEditText)!!.setText("nope")
        view.findViewById<Button>(R.id.ok)!!.performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(dialog.isAdded)
        assertTrue(view.findViewById<Button>(R.id.ok)!!.isEnabled)

        view.findViewById<EditText>(R.id.brandingTextInputEditText)!!.setText("acme")
        view.findViewById<Button>(R.id.ok)!!.performClick()
        // The preference is read only after the dialog is gone, so the test waits for the
        // dismissal first.
        waitFor { !dialog.isAdded }
        assertEquals("acme", PreferenceManager.getDefaultSharedPreferences(activity)
            .getString("tr.tree.branding.code", null))
    }
}
