/*
 * Checks the blocked-author screen against a stub server. A user is blocked through the event
 * repository, and the screen is opened by navigation with the author id. Its Compose content is
 * read and clicked by walking the semantics tree by hand. A confirmed Unblock while online must
 * return to the start destination and clear the block on the device and on the server. While
 * offline it must leave both in place. A third test draws the top app bar into a bitmap to check
 * its container color.
 */
package com.prirero.android.partd

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import android.view.View
import android.view.ViewGroup
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.homefeed.BlockedUserFragment
import com.prirero.sanofi17.R
import common.ServiceLocator
import kotlinx.coroutines.flow.first
import o.TypedFactoryRegistry.Companion.PrireRoTopAppBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.BlockedUsersEndpoints

/** A blocked author's screen says so; Unblock, once confirmed, unblocks them on the server and on the device and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class BlockedUserTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun confirmedUnblockRemovesTheBlockAndClosesTheScreen() {
        // Routes the blocked-user requests to the stub, whose collection is keyed by the blocked
        // user's id.
        BlockedUsersEndpoints.register(server.server)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        // Remembered so the test can check later that the screen closed back to where the app
        // started.
        val start = activity.navController.currentDestination?.id
        val repository = ServiceLocator.eventRepository()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "app_e1_p1" }
        // Selects the event and blocks u7 under the app_e1_p1 key; the collection check below
        // confirms that the block reached the stub.
        runBlocking {
            repository.selectEvent(event)
            repository.blockUserRequest("app_e1_p1", "u7")
        }
        assertTrue(server.server.collection(BlockedUsersEndpoints.COLLECTION).containsKey("u7"))

        // As BlockUserFunction opens it after a block.
        activity.navController.navigate(R.id.to_fragment_blocked_user, bundleOf("ARGS_AUTHOR_ID" to "u7"))
        // Idles so that the navigation has run before the shown fragment's texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown is BlockedUserFragment)

        val tr = ServiceLocator.translationHelper()
        val unblock = tr.translate("block_user.blocked_screen.button_unblock")
        // The title, message and button labels must all be among the texts shown, and a failure
        // prints the full list.
        val texts = composeTexts(shown.requireView())
        for (text in listOf(tr.translate("block_user.blocked_screen.title"), tr.translate("block_user.blocked_screen.message"), unblock)) {
            assertTrue("$text in $texts", texts.contains(text))
        }

        // Invokes the Unblock node's semantics click, which opens a confirmation dialog; its
        // positive button confirms.
        clickNodeWithText(shown.requireView(), unblock)
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(start, activity.navController.currentDestination?.id)
        // The device-side removal may land after the navigation, so the blocked list is polled
        // every 50 ms for up to 10 seconds, idling the main looper each time.
        val deadline = System.currentTimeMillis() + 10_000
        // first() takes the DAO flow's current list.
        var blocked = runBlocking { ServiceLocator.database().eventDao().getBlockedUserPids("app_e1_p1").first() }
        while ("u7" in blocked && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            blocked = runBlocking { ServiceLocator.database().eventDao().getBlockedUserPids("app_e1_p1").first() }
        }
        // Both the local list and the server must have dropped u7.
        assertFalse("u7" in blocked)
        assertFalse(server.server.collection(BlockedUsersEndpoints.COLLECTION).containsKey("u7"))
    }

    @Test
    fun unblockConfirmedOfflineKeepsTheScreenOpen() {
        BlockedUsersEndpoints.register(server.server)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).setup().get()
        runBlocking {
            ServiceLocator.eventRepository().selectEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "app_e1_p1" })
            ServiceLocator.eventRepository().blockUserRequest("app_e1_p1", "u7")
        }
        activity.navController.navigate(R.id.to_fragment_blocked_user, bundleOf("ARGS_AUTHOR_ID" to "u7"))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!

        // Clearing the active network makes the device look offline before Unblock is confirmed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        clickNodeWithText(shown.requireView(), ServiceLocator.translationHelper().translate("block_user.blocked_screen.button_unblock"))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing was sent, so the screen stays for another try.
        assertEquals(R.id.fragment_blocked_user, activity.navController.currentDestination?.id)
        // The server still holds u7, so the block is unchanged.
        assertTrue(server.server.collection(BlockedUsersEndpoints.COLLECTION).containsKey("u7"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun topBarPaintsTheContainerColorBehindTheTitle() {
        // Native graphics mode makes the draw below paint real pixels. The bar is hosted in a
        // plain ComponentActivity rather than the app's activity.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { PrireRoTopAppBar("", titleTextColor = Color.Blue, containerColor = Color.Red) }
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of the content frame is the Compose view that holds the bar.
        val bar = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        // Samples the pixel ten pixels down at the horizontal middle, where the container color
        // must show even with a title in blue.
        assertEquals(Color.Red.toArgb(), bitmap.getPixel(bar.width / 2, 10))
    }

    /**
     * Finds the Compose root in the view tree and takes its unmerged semantics tree. It then
     * invokes OnClick on the first clickable node that has an exactly matching text, either its
     * own or a descendant's. It throws when there is no root or no match.
     */
    private fun clickNodeWithText(view: View, text: String) {
        val root = findRoot(view)!!.semanticsOwner.unmergedRootSemanticsNode
        clickable(root).first { hasText(it, text) }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Builds a depth-first list of every node that has an OnClick action, with parents before
     * children, so a clickable container wins over the nodes inside it.
     */
    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) +
            node.children.flatMap { clickable(it) }

    /**
     * True when this node or any of its descendants has a text entry equal to the given string.
     */
    private fun hasText(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || node.children.any { hasText(it, text) }

    /**
     * Depth-first search that returns the first view acting as a Compose root, or null when the
     * tree has none.
     */
    private fun findRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRoot(view.getChildAt(it)) }
        else -> null
    }
}
