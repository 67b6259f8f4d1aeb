/*
 * Sets an event's lock code with SetLockPresenter, then changes it with ChangeLockPresenter
 * through the LockManager object. One fake view implements both presenters' view contracts. Before
 * each test, the shared event holder gets an event whose manifest enables a six-digit PIN lock,
 * and the holder is emptied after the test.
 */
package com.prirero.android.partc

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
import common.ServiceLocator
import o.ChangeLockContract
import o.ChangeLockPresenter
import o.LockManager
import o.SetLockContract
import o.SetLockPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing an event's lock code: the presenter against the event lock's store (the lock screens: EventLockScreenTest). */
@RunWith(RobolectricTestRunner::class)
class EventLockCodeTest {

    /**
     * Records the fields flagged in error, whether hideView was called and whether PIN input was
     * requested; clearErrors empties the list.
     */
    private class View : SetLockContract.LockView, ChangeLockContract.View {
        val errors = mutableListOf<LockFieldType>()
        var hidden = false
        var pinInput = false
        override fun hideView() { hidden = true }
        override fun showError(lockFieldType: LockFieldType, errorMsg: String?) { errors += lockFieldType }
        override fun clearErrors() = errors.clear()
        override fun showToastMessage(message: String?) = Unit
        override fun onFeatureEnabled() = Unit
        override fun showPinInput() { pinInput = true }
    }

    private fun event(eid: String) = PrireRoEvent().apply {
        setEid(eid)
        setPid("p1")
        setManifest(mapOf<String, Any>("event-lock" to mapOf(
            "isLockEnabled" to true, "lockType" to "pin", "minLength" to 6, "maxFailedAttempts" to 3)))
    }

    @Before
    fun openEvent() {
        ServiceLocator.eventHolder().event = event("e1")
    }

    @After
    fun leaveEvent() {
        ServiceLocator.eventHolder().event = null
    }

    @Test
    fun changingTheCodeNeedsTheOldOneAndANewOne() {
        // Stores 123456 first, so that the change below has an old code to match.
        SetLockPresenter(View()).savePassword("123456", "123456")
        val view = View()
        val presenter = ChangeLockPresenter(LockManager, view)
        // No call is made before this check, so the presenter must request PIN input while it is
        // being constructed.
        assertTrue(view.pinInput)

        // A wrong old code flags only the old-password field. The next assertion expects a single
        // entry again, so each call starts from a cleared list.
        presenter.changePassword("000000", "654321", "654321")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), view.errors)
        // Reusing the old code as the new one is refused, and the view stays open.
        presenter.changePassword("123456", "123456", "123456")
        assertEquals(listOf(LockFieldType.PASSWORD), view.errors)
        assertFalse(view.hidden)

        presenter.changePassword("123456", "654321", "654321")
        assertTrue(view.hidden)
        assertEquals("654321", LockManager.getCurrentLock()!!.lockPassword)
    }
}
