/*
 * Describes one video call participant, backed by a remote Subscriber or, by default, the
 * coordinator's current Publisher. The audio and video flags prefer the subscriber's stream and
 * fall back to the publisher's publishing settings. applyZOrder moves whichever view exists into a
 * parent container, filling it.
 */
package app

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import android.view.View
import common.ServiceLocator
import o.InitialsDrawables.initialsOf
import shared.logException

data class VideoCallItem(
    internal val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallCoordinator = ServiceLocator.videoCallCoordinator(),
    private val publisher: Publisher? = coordinator.publisher.value,
    private val fakeId: Int = 0
) {
    /**
     * Computed once at construction; a copy with a different subscriber recomputes it.
     */
    val hasSubscriber = subscriber != null
    val initials = initialsOf(userName)

    val isScreenShare: Boolean get() = Stream.StreamVideoType.StreamVideoTypeScreen == subscriber?.stream?.streamVideoType

    fun label(): String {
        return when {
            // Screen share wins over a plain subscriber: a subscriber whose stream is screen video
            // gets this fixed string, not userId. With no subscriber, the default fakeId of 0
            // gives "0".
            isScreenShare -> "VideoCallCoordinator.SCREEN_SHARE"
            hasSubscriber -> userId
            else -> fakeId.toString()
        }
    }

    /**
     * If the subscriber has a stream, its answer stands even when false; the publisher is
     * consulted only without one, and the result is false when neither exists.
     */
    val hasAudio: Boolean get() = subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false
    val hasVideo: Boolean get() = subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false

    // Places the subscriber's view (or else the publisher's) into the given parent and sets its media overlay order.
    fun applyZOrder(
        parentView: ViewGroup,
        zOrderMediaOverlay: Boolean = false
    ) {
        try {
            (subscriber?.view ?: publisher?.view)?.run {
                (this as? GLSurfaceView)?.setZOrderMediaOverlay(false)
                prepareView(parentView)
                (this as? GLSurfaceView)?.setZOrderMediaOverlay(zOrderMediaOverlay)
            }
        } catch (e: Exception) {
            logException(e)
        }
    }
}

/** Moves this view into [parent]: out of its old parent first, then added filling the new one. */
private fun View.prepareView(parent: ViewGroup) {
    (this.parent as? ViewGroup)?.removeView(this)
    parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
}
