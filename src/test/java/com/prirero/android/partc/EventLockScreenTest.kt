/*
 * Opens PrireRoActivity with a lock-enabled event that is stored in the database and held as
 * current, then asks EventLockManager to show the event lock if needed. While no code is stored,
 * the fragment under event_lock_fragment is the set-password screen. Once LockManager holds a
 * code, the fragment asks for it and counts failures against the manifest's three allowed
 * attempts. Each test leaves the event holder empty afterwards.
 */
package com.prirero.android.partc

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.EventLockManager
import app.LockGate
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.waitFor
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import o.LockManager
import o.LockState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Entering a locked event (as SyncFragment does, through EventLockManager) first sets its
 * master password, later asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class EventLockScreenTest {
    @get:Rule
    val server = StubServerRule()

    @After
    fun leaveEvent() {
        ServiceLocator.eventHolder().event = null
    }

    /**
     * The manifest's event-lock map enables a PIN lock with a six-digit minimum and three allowed
     * failed attempts.
     */
    private val event = PrireRoEvent().apply {
        eid = "e_lock"; pid = "p_lock"; appEIDPID = "app_e_lock_p_lock"; isActiveEvent = true
        eventDescription = mutableMapOf<String, Any>("title" to mapOf("en" to "Locked Expo"))
        manifest = mapOf<String, Any>("event-lock" to mapOf(
            "isLockEnabled" to true, "lockType" to "pin", "minLength" to 6, "maxFailedAttempts" to 3))
    }

    private fun enterLockedEvent(): PrireRoActivity {
        event.nodeUrl = server.url()   // every real event has its node
        // The event is saved to the database and set as current before the activity is built.
        runBlocking { ServiceLocator.database().eventDao().insertEvent(event) }
        ServiceLocator.eventHolder().event = event
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        EventLockManager.showLockIfNeeded(activity.supportFragmentManager)
        // Waits until the lock fragment is resumed, so that its view exists before the test types
        // into it.
        waitFor { activity.supportFragmentManager.findFragmentByTag("event_lock_fragment")?.isResumed == true }
        return activity
    }

    @Test
    fun c6_theFirstEntrySetsTheMasterPassword() {
        val activity = enterLockedEvent()
        val view = (activity.supportFragmentManager.findFragmentByTag("event_lock_fragment") as SetLockFragment).requireView()

        view.findViewById<EditText>(R.id.password)!!.setText("1234")          // the event asks for 6 digits
        view.findViewById<EditText>(R.id.password_confirm)!!.setText("1234")
        view.findViewById<View>(R.id.ok_button)!!.performClick()
        // A four-digit code fails the six-digit minimum and leaves an error on the password field.
        assertNotNull(view.findViewById<TextInputLayout>(R.id.passwordTextInputLayout)!!.error)

        view.findViewById<EditText>(R.id.password)!!.setText("123456")
        view.findViewById<EditText>(R.id.password_confirm)!!.setText("123456")
        view.findViewById<View>(R.id.ok_button)!!.performClick()
        // Idling lets the fragment's removal run before the tag is looked up again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("event_lock_fragment"))
        // The accepted code becomes the event's current lock.
        assertEquals("123456", LockManager.getCurrentLock()!!.lockPassword)
    }

    @Test
    fun c7_theMasterPasswordUnlocksTheEvent() {
        // Makes the event current before its code is saved; enterLockedEvent sets it again later.
        ServiceLocator.eventHolder().event = event
        LockManager.saveLock(LockState("123456"))   // as set on the first entry
        val activity = enterLockedEvent()
        val view = activity.supportFragmentManager.findFragmentByTag("event_lock_fragment")!!.requireView()

        view.findViewById<EditText>(R.id.password)!!.setText("000000")
        view.findViewById<View>(R.id.ok_button)!!.performClick()
        // One wrong code out of three allowed leaves 2, and that count is formatted into the
        // wrong-password message.
        assertEquals(ServiceLocator.translator().format("event_lock.error.password_wrong", 2),
            view.findViewById<TextInputLayout>(R.id.passwordTextInputLayout)!!.error.toString())

        view.findViewById<EditText>(R.id.password)!!.setText("123456")
        view.findViewById<View>(R.id.ok_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("event_lock_fragment"))
        // A successful unlock must leave the lock gate not suppressed.
        assertFalse(LockGate.instance().isLockSuppressed())
    }
}
