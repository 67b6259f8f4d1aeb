/*
 * Effect result for FeedVideo that stops lifecycle callbacks first and then unbinds the player
 * from the view.
 */
package o

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class PlayerLifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val observer: PlayerLifecycleObserver,
    private val playerView: FeedPlayerView,
    private val forwarder: PlayerEventForwarder
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        // Unlike onStop, this leaves the player's play-when-ready state unchanged.
        playerView.controller?.listeners?.remove(forwarder)
        playerView.setController(null)
        playerView.setListener(null)
    }
}
