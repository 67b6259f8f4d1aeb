package o

/**
 * A list row that can play a video inline; PlayableItemTracker starts the first visible one that
 * is playable and stops the one before it.
 */
interface PlayableViewHolder {

    /** Whether enough of the row's video is on screen, and there is a video, to play it. */
    fun isPlayable(): Boolean

    fun start()

    fun stop()

    fun isStopped(): Boolean
}
