/*
 * Tests FingerprintCallback, which writes status text into a TextView and reports successful scans
 * to its listener. Robolectric's shadow fingerprint manager plays a failed scan and then a
 * successful one. A second test calls the error handler directly after marking the callback as
 * self-cancelled.
 */
package com.prirero.android.partc

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import common.FingerprintCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** The lock's fingerprint scan, with Robolectric's fingerprint sensor. */
@RunWith(RobolectricTestRunner::class)
class FingerprintCallbackTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
    /**
     * The shadow of the same manager fakes the hardware, the enrolled fingers and the scan
     * results.
     */
    private val sensor: ShadowFingerprintManager = Shadow.extract(manager)

    /**
     * Counts successful authentications and ignores errors.
     */
    private class Listener : FingerprintCallback.Listener {
        var authenticated = 0
        override fun onAuthenticated() { authenticated++ }
        override fun onError() = Unit
    }

    @Test
    fun aWrongFingerShowsTheLocksMessageAndAMatchUnlocks() {
        sensor.setIsHardwareDetected(true)
        // The hardware and one enrolled finger must be set before the callback is built, because
        // its manager is checked for both right after.
        sensor.setDefaultFingerprints(1)
        val status = TextView(context)
        val listener = Listener()
        val callback = FingerprintCallback.Builder(manager).build(ImageView(context), status, listener)
        assertTrue(callback.fingerprintManager.isHardwareDetected && callback.fingerprintManager.hasEnrolledFingerprints())

        // Registers the callback with the manager, so that the shadow's scan results are delivered
        // to it.
        manager.authenticate(null, CancellationSignal(), 0, callback, null)
        sensor.authenticationFails()
        shadowOf(Looper.getMainLooper()).idle()
        // The status text is expected to be the message key itself, and the listener must not have
        // been called.
        assertEquals("event_lock.error.fingerprint_not_recognized", status.text.toString())
        assertEquals(0, listener.authenticated)

        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, listener.authenticated)
    }

    @Test
    fun anErrorAfterTheDialogCancelledItselfIsNotShown() {
        val status = TextView(context)
        val callback = FingerprintCallback(manager, ImageView(context), status, Listener(), 0.toByte())
        // Once the callback is marked as self-cancelled, the error message passed next must not
        // reach the status view.
        callback.selfCancelled = true
        callback.onAuthenticationError(5, "Canceled")
        assertFalse(status.text.toString() == "Canceled")
    }
}
