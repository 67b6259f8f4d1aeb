package com.prirero.android.parth

import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The Application registers ComponentManager on the process lifecycle; the app coming to
 * the foreground starts the analytics tracker (Mixpanel) through it.
 */
@RunWith(RobolectricTestRunner::class)
// The process lifecycle is process-wide: androidx.startup starts it once per JVM sandbox, for that
// sandbox's first app. Its own instrumentation config gives this test a sandbox, so a process, of its own.
@Config(instrumentedPackages = ["androidx.startup"])
class AppLifecycleTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun startingTheAppStartsTheAnalyticsTracker() {
        Robolectric.buildActivity(PrireRoActivity::class.java).setup()

        assertTrue(ShadowLog.getLogsForTag("PrireRo").any { it.msg == "Mixpanel service started" })
    }
}
