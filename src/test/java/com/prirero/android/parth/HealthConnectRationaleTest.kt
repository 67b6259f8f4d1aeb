package com.prirero.android.parth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.prirero.android.steps.HealthConnectPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Health Connect opens the permission rationale; the privacy policy opens and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class HealthConnectRationaleTest {
    @Test
    fun rationaleOpensPrivacyPolicyAndCloses() {
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE")
            .setClassName("com.prirero.sanofi17", HealthConnectPermissionActivity::class.java.name)
        val activity = Robolectric.buildActivity(HealthConnectPermissionActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://www.app-vendor.example/app-privacy-policy/"), opened.data)
    }
}
