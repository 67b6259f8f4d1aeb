package com.prirero.android.parth

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.prirero.android.PrireRoActivity
import com.prirero.sanofi17.R
import common.ApiConfig
import common.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** H1: the app's offline home destination shows the offline notice with its refresh button. */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeScreenTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer().start()
        ApiConfig.url = server.url()
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun offlineHomeShowsNoticeAndRefresh() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        activity.navController.navigate(R.id.fragment_offline_home)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.fragment_offline_home, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("OfflineHomeFragment", shown.javaClass.simpleName)

        val texts = mutableListOf<String>()
        collectTexts(findRoot(shown.requireView())!!.semanticsOwner.unmergedRootSemanticsNode, texts)
        val translator = ServiceLocator.translationHelper()
        for (key in listOf("offline.home.screen_title", "offline.notification.title",
                "offline.home.message", "offline.notification.refresh")) {
            assertTrue("$key in $texts", texts.contains(translator.translate(key)))
        }
    }

    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }

    private fun collectTexts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { collectTexts(it, out) }
    }
}
