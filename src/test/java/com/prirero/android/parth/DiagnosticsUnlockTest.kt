/*
 * Checks the diagnostics unlock path on a running activity. The container's gesture layout is fed
 * three synthetic events in which the first of two fingers lifts, which opens a password dialog
 * fragment. The test types the password into the first text field found by a view walk, presses
 * the positive button, and expects the next started activity to be the diagnostics screen. The
 * main looper is idled after the gestures and after the click so the dialog transaction and the
 * activity start actually run.
 */
package com.prirero.android.parth

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.sanofi17.R
import core.DiagnosticsGestureLayout
import diagnostics.DiagnosticsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Three two-finger taps on the app's container ask for the diagnostics password; the right one
 * opens the diagnostics screen.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsUnlockTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun threeTwoFingerTapsAndPasswordOpenDiagnostics() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        val container = activity.findViewById<DiagnosticsGestureLayout>(R.id.activity_container)!!
        // The events go straight to onInterceptTouchEvent, with no dispatch through the window.
        repeat(3) { container.onInterceptTouchEvent(twoFingerLift()) }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = (activity.supportFragmentManager.findFragmentByTag("diagnostic_sign_in_dialog") as DialogFragment)
            .dialog as AlertDialog
        findEditText(dialog.window!!.decorView)!!.setText("DIAGNOSTIC_PASSWORD_1")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DiagnosticsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** The first finger of two lifts (ACTION_POINTER_UP for pointer 0). */
    private fun twoFingerLift(): MotionEvent {
        val now = SystemClock.uptimeMillis()
        // Two finger pointers with ids 0 and 1 at the same height, 100 pixels apart: pointer 0 at
        // x 100 and pointer 1 at x 200.
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 100f + 100f * it; y = 300f } }
        // The action carries no pointer index bits, so index 0 is the pointer lifting. The
        // remaining arguments give a pointer count of 2, no meta state or buttons, unit precision,
        // and zero device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
