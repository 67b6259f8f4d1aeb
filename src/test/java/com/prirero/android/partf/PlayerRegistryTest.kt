/*
 * Checks the shared player kept by PlayerRegistry and the controller that wraps it. A second setup
 * call returns the same registry, and play loads a URL and sets playWhenReady. After release, the
 * next play builds a new player instance. Mute and repeat settings show up as the player's volume
 * and repeat mode. Each test ends with reset so no player state carries over into the next test,
 * and only player configuration is asserted, not playback.
 */
package com.prirero.android.partf

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import o.PlayerRegistry

/** The app keeps one shared player; a released player is rebuilt when a video is played again. */
@RunWith(RobolectricTestRunner::class)
class PlayerRegistryTest {

    @Test
    fun sharedPlayerIsReusedAndRebuiltAfterRelease() {
        val repository = PlayerRegistry.setup(ApplicationProvider.getApplicationContext())
        // setup is idempotent: a second call returns the same registry.
        assertSame(repository, PlayerRegistry.setup(ApplicationProvider.getApplicationContext()))
        val controller = PlayerRegistry.get()
        // current() gives the registry whose controller is the same object get() returns.
        assertSame(controller, PlayerRegistry.current()?.controller)

        val url = "http://127.0.0.1:9/video.mp4"
        controller.play(url)
        // Idling runs work posted to the main looper before the current media item is read.
        shadowOf(Looper.getMainLooper()).idle()
        val first = controller.player
        assertEquals(url, first.currentMediaItem?.localConfiguration?.uri.toString())
        assertTrue(first.playWhenReady)

        controller.release()
        assertTrue(controller.isReleased)

        // play on a released controller clears isReleased and builds a fresh player, which is why
        // assertNotSame holds.
        controller.play(url)
        assertFalse(controller.isReleased)
        assertNotSame(first, controller.player)
        assertEquals(url, controller.player.currentMediaItem?.localConfiguration?.uri.toString())

        controller.setMuted(true)
        // Muting sets the player's volume to 0.
        assertEquals(0f, controller.player.volume)
        controller.reset()
    }

    @Test
    fun aNewVideoStartsAtTheGivenPosition() {
        PlayerRegistry.setup(ApplicationProvider.getApplicationContext())
        val controller = PlayerRegistry.get()
        // The second argument is the start position in milliseconds; currentPosition reports 5 000
        // right away, without idling.
        controller.play("http://127.0.0.1:9/talk.mp4", 5_000)
        assertEquals(5_000, controller.player.currentPosition)
        controller.reset()
    }

    @Test
    fun repeatOneTurnsOffAgain() {
        PlayerRegistry.setup(ApplicationProvider.getApplicationContext())
        val controller = PlayerRegistry.get()
        controller.setRepeatOne(true)
        // true maps to REPEAT_MODE_ONE, and false below maps back to REPEAT_MODE_OFF.
        assertEquals(Player.REPEAT_MODE_ONE, controller.player.repeatMode)

        controller.setRepeatOne(false)
        assertEquals(Player.REPEAT_MODE_OFF, controller.player.repeatMode)
        controller.reset()
    }
}
