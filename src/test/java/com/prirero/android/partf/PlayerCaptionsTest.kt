/*
 * Serves an HLS video with two subtitle renditions from the stub server and checks the player's
 * captions sheet. openCaptionsSheet registers a master playlist and one short VOD media playlist,
 * which is reused for the video and both subtitle URIs. It then navigates the app to
 * PlayerFragment with that URL and polls until the subtitles button appears. Finally it taps the
 * button and returns both the activity controller and the fragment. One test picks a row through
 * the Compose sheet's semantics tree and checks the resulting track override; the other recreates
 * the activity and checks that the sheet is gone. The shared player is reset after each test.
 */
package com.prirero.android.partf

import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.exoplayer2.C
import com.prirero.android.PrireRoActivity
import com.prirero.android.StubServerRule
import com.prirero.android.composeTexts
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.sanofi17.R
import o.PlayerRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.time.Duration

/** A video with two caption tracks opens in the player; the captions sheet lists them and a pick turns one on. */
@RunWith(RobolectricTestRunner::class)
class PlayerCaptionsTest {
    /**
     * The stub server rule is set up around each test; openCaptionsSheet registers the playlist
     * handlers on it.
     */
    @get:Rule
    val server = StubServerRule()

    /** The shared player outlives the test's app: reset, as at a fresh start. */
    @After
    fun resetPlayer() = PlayerRegistry.get().reset()

    /**
     * trimIndent strips the raw strings' common indent, so "#EXTM3U" starts the body's first line
     * as an HLS playlist requires.
     */
    private fun text(body: String) = StubServer.Response(200, "application/vnd.apple.mpegurl", body.trimIndent().toByteArray())

    /** Opens a video with two caption tracks in the player and taps its captions button. */
    private fun openCaptionsSheet(): Pair<ActivityController<PrireRoActivity>, PlayerFragment> {
        // Both SUBTITLES renditions share the group "subs", which the single stream variant names.
        // The sheet is therefore expected to list "English" and "Deutsch".
        server.server.handle("GET /videos/talk.m3u8") {
            text("""
                #EXTM3U
                #EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",NAME="English",LANGUAGE="en",URI="subs_en.m3u8"
                #EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",NAME="Deutsch",LANGUAGE="de",URI="subs_de.m3u8"
                #EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS="avc1.4d401e,mp4a.40.2",SUBTITLES="subs"
                video.m3u8
            """)
        }
        // A single 10-second segment followed by EXT-X-ENDLIST makes a complete VOD playlist.
        val media = """
            #EXTM3U
            #EXT-X-VERSION:3
            #EXT-X-TARGETDURATION:10
            #EXT-X-PLAYLIST-TYPE:VOD
            #EXTINF:10.0,
            seg0
            #EXT-X-ENDLIST
        """
        // The same media playlist answers for the video URI and for both subtitle URIs.
        for (name in listOf("video", "subs_en", "subs_de")) server.server.handle("GET /videos/$name.m3u8") { text(media) }

        val screen = Robolectric.buildActivity(PrireRoActivity::class.java).setup()
        val activity = screen.get()
        // As PictureInPictureFunction / FeedHelper open a video.
        activity.navController.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(server.url() + "/videos/talk.m3u8", null))
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_constraint_layout)!!
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertTrue(shown is PlayerFragment)

        // The subtitles button only becomes visible once the player knows the tracks.
        val subtitlesButton = shown.requireView().findViewById<View>(R.id.controls_subtitles_button)!!
        // Waits in real time as well as on the looper clock, because ExoPlayer loads playlists on
        // its own threads. After 15 s the assertion below fails the test.
        val deadline = System.currentTimeMillis() + 15_000
        while (subtitlesButton.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertEquals(View.VISIBLE, subtitlesButton.visibility)

        subtitlesButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the controller rather than the activity, so a caller can recreate it.
        return screen to shown as PlayerFragment
    }

    @Test
    fun captionsSheetListsTracksAndPickTurnsOneOn() {
        val (screen, shown) = openCaptionsSheet()
        val activity = screen.get()
        // The sheet is looked up by its TAG in the activity's fragment manager, not in the player
        // fragment's child manager.
        val sheet = activity.supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG) as CaptionsBottomSheetDialogFragment
        val texts = composeTexts(sheet.requireView())
        assertTrue("$texts", texts.containsAll(listOf("English", "Deutsch")))

        clickRow(sheet.requireView() as ComposeView, "Deutsch")
        shadowOf(Looper.getMainLooper()).idle()
        // Picking a row closes the sheet.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG) == null)
        val player = PlayerRegistry.get().player
        // single() requires exactly one track-selection override. The format in its track group
        // carries the language that was chosen.
        val chosen = player.trackSelectionParameters.overrides.keys.single()
        assertEquals("de", chosen.getFormat(0).language)
        // Text tracks must stay enabled for the chosen captions to show.
        assertFalse(player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
        assertEquals(View.VISIBLE, shown.requireView().findViewById<View>(R.id.exo_subtitles)!!.visibility)
    }

    /** Recreated (a rotation, a restore) while the captions sheet shows, the player goes on and the sheet closes. */
    @Test
    fun captionsSheetClosesWhenItsActivityIsRecreated() {
        val (screen, _) = openCaptionsSheet()
        // recreate() destroys and rebuilds the activity; the sheet must not come back with it.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag(CaptionsBottomSheetDialogFragment.TAG))
    }

    /** Clicks the sheet row showing [label], as a tap on it does. */
    private fun clickRow(view: ComposeView, label: String) {
        // The ComposeView's child that implements ViewRootForTest is its Compose root view, and
        // that root gives access to the semantics owner.
        val root = (0 until view.childCount).map { view.getChildAt(it) }.first { it is ViewRootForTest } as ViewRootForTest
        // Searches depth first and returns the first node that has OnClick and a direct child
        // whose Text equals the label. A label nested deeper is not matched. The unmerged tree is
        // used so the row's text stays on the child node.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.contains(SemanticsActions.OnClick) &&
                node.children.any { child -> child.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            ) node else node.children.firstNotNullOfOrNull { find(it) }
        // Invokes the node's click action directly, with no touch event.
        find(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
