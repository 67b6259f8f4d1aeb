/*
 * Holds an identity-based set of LiveData and a Room database, and provides a composable that
 * shows a feed video in a FeedPlayerView. FeedVideo binds the shared player from PlayerRegistry to
 * the view when playback is allowed, and unbinds and pauses it otherwise. A lifecycle observer
 * repeats the binding on start and undoes it on stop. A disposable result removes that observer
 * and clears the binding when the composable leaves composition.
 */
package o

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.util.Collections
import java.util.IdentityHashMap

public class LiveDataContainer(database: RoomDatabase) {

    /**
     * Membership uses reference identity, so two LiveData objects that are equal by equals still
     * count as separate entries.
     */
    @JvmField
    val liveData: MutableSet<LiveData<*>> = Collections.newSetFromMap(IdentityHashMap())

    @JvmField
    val database: RoomDatabase = database

    public companion object {
        @JvmStatic
        @Composable
        public fun ColumnScope.FeedVideo(
            playWhenReady: Boolean,
            videoUrl: String,
            envKey: String,
            videoId: String?,
            onEvent: (LiveStreamEvent) -> Unit
        ) {
            // Not remembered, so envKey is resolved again on every recomposition.
            val envValue = VideoSourceResolver.resolve(envKey)
            val context = LocalContext.current
            // The view is recreated only when videoUrl changes, and is set to zoom so it fills the
            // roughly 16:9 box set below.
            val playerView = remember(videoUrl) { FeedPlayerView(context).apply { setResizeModeToZoom() } }
            // Keyed on videoId, so the same instance that is added to the player's listeners can
            // later be removed by reference.
            val forwarder = remember(videoId) { PlayerEventForwarder(videoId, onEvent) }

            AndroidView(
                factory = { playerView },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterHorizontally)
                    .aspectRatio(1.77f)
                    .fillMaxWidth(),
                update = remember(playWhenReady, envValue, forwarder, videoId) {
                    // Hooks the shared player into the view while playback is allowed, otherwise pauses and detaches it
                    { view: FeedPlayerView ->
                        if (playWhenReady && !PlayerRegistry.get().isReleased) {
                            val player = PlayerRegistry.get()
                            player.setActive(true)
                            player.load(envValue)
                            player.listeners.add(forwarder)
                            view.setController(player)
                            // The attacher gets the same videoId and envValue that were just
                            // loaded, so its attach opens the video playing here.
                            view.setListener(ActivityFeedAttacher(view, videoId, envValue))
                        } else {
                            // The controller is read before it is cleared, so the forwarder is
                            // removed from, and playback paused on, the player that was actually
                            // bound.
                            view.controller?.listeners?.remove(forwarder)
                            view.controller?.player?.setPlayWhenReady(false)
                            view.setController(null)
                            view.setListener(null)
                        }
                    }
                }
            )

            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Keyed on Unit, so this runs once on entering composition, and the observer keeps the
            // playWhenReady, envValue and forwarder values from that moment.
            DisposableEffect(Unit) {
                val observer = PlayerLifecycleObserver(
                    playWhenReady = playWhenReady,
                    playerView = playerView,
                    envValue = envValue,
                    forwarder = forwarder,
                    videoId = videoId
                )
                // A lifecycle already at STARTED delivers onStart to a new observer at once, which
                // binds the player alongside the update callback.
                lifecycle.addObserver(observer)
                // Returned as the effect's result, so its dispose runs when FeedVideo leaves
                // composition.
                PlayerLifecycleDisposable(lifecycle, observer, playerView, forwarder)
            }
        }
    }
}
