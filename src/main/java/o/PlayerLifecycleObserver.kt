/*
 * Lifecycle observer that, on start, binds the shared player from PlayerRegistry to the player
 * view, but only if playback is allowed and that player is not released. On stop it removes the
 * forwarder, pauses the player and clears the view's controller and listener. Other lifecycle
 * events are ignored.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver internal constructor(
    private val playWhenReady: Boolean,
    private val playerView: FeedPlayerView,
    private val envValue: String,
    private val forwarder: PlayerEventForwarder,
    private val videoId: String?
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // playWhenReady is fixed at construction, so every later start follows the value captured
        // then.
        if (playWhenReady && !PlayerRegistry.get().isReleased) {
            val player = PlayerRegistry.get()
            player.setActive(true)
            player.load(envValue)
            player.listeners.add(forwarder)
            playerView.setController(player)
            playerView.setListener(PlayerFeedAttacher(playerView, videoId, envValue))
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // The controller is read before it is cleared, so cleanup reaches the player that was
        // bound.
        playerView.controller?.listeners?.remove(forwarder)
        playerView.controller?.player?.setPlayWhenReady(false)
        playerView.setController(null)
        playerView.setListener(null)
    }

    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
