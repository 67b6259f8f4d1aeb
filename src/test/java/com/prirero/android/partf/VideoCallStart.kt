/*
 * Shared helpers for the video call tests: one builds the call activity with permissions granted,
 * the other finds that activity's nav host.
 */
package com.prirero.android.partf

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.prirero.sanofi17.R
import o.UserActionTrackingStrategyLegacy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the video call activity for room "room" of conversation-1, with the microphone and network granted. */
fun startVideoCallActivity(): UserActionTrackingStrategyLegacy {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // Granted before the activity is built, so its setup already sees the permissions.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO)
    val intent = UserActionTrackingStrategyLegacy.createIntent(app, "room", "conversation-1")
    val activity = Robolectric.buildActivity(UserActionTrackingStrategyLegacy::class.java, intent).setup().get()
    // Idling runs the navigation and other work posted during setup before the activity is
    // returned.
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}

/** The call's nav host. */
val UserActionTrackingStrategyLegacy.callNavHost: NavHostFragment
    get() = supportFragmentManager.findFragmentById(R.id.video_call_nav_host_fragment) as NavHostFragment
