package o

/**
 * Clicks and control changes of o.PlayerWrapperView. Only the subtitles click must be handled
 * (PlayerFragment passes it as a lambda); the others do nothing unless overridden.
 */
fun interface PlayerViewListener {

    fun onSubtitlesClicked()

    fun onFullscreenClicked() {}

    fun onControlsVisibilityChanged(visible: Boolean) {}
}
