/*
 * Embeds a StyledPlayerView in a ConstraintLayout, finds its control views by id, and passes
 * button clicks and controller visibility changes to a PlayerViewListener. setController moves two
 * hooks from the previous PlayerManager to the new one: a Player.Listener on the player, and this
 * view in the manager's listeners list. The manager's callbacks then drive the mute, buffering and
 * live-content state of the controls, while player cue events reach the subtitle view through
 * CueListener. Once the first frame has rendered, a live stream has its play, pause and timeline
 * controls removed from the layout.
 */
package o

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.PlayerManager
import app.SubtitleTrack
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.ui.SubtitleView
import com.prirero.sanofi17.R

class PlayerWrapperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PlayerEventListener {
    @JvmField
    var controller: PlayerManager? = null

    private var listener: PlayerViewListener? = null

    /**
     * Built with the same attrs and defStyleAttr that this layout receives.
     */
    private val playerView: StyledPlayerView = StyledPlayerView(context, attrs, defStyleAttr)

    private val playerListener: Player.Listener = CueListener(this)

    private val controlsContainer: ViewGroup?
    private val playButton: ImageButton?
    private val pauseButton: ImageButton?
    private val positionText: TextView?
    private val durationText: TextView?
    private val progressView: View?
    private val bufferingView: View?
    @JvmField
    val fullscreenButton: ImageButton?
    @JvmField
    val subtitlesButton: ImageButton?
    @JvmField
    val muteButton: ImageButton?
    private val subtitlesView: SubtitleView?

    init {
        // Fills the width, wraps the height, and is pinned to the parent's start and top edges,
        // because 0 is ConstraintLayout.LayoutParams.PARENT_ID.
        addView(playerView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = 0
            topToTop = 0
        })

        playerView.setControllerVisibilityListener(
            StyledPlayerView.ControllerVisibilityListener { visibility -> listener?.onControlsVisibilityChanged(visibility == View.VISIBLE) }
        )

        // Every lookup may return null. The play, pause, time, progress and buffering views are
        // searched only inside controlsContainer, so if that container is missing, all six stay
        // null.
        controlsContainer = playerView.findViewById(R.id.controls_container)
        playButton = controlsContainer?.findViewById(R.id.exo_play)
        pauseButton = controlsContainer?.findViewById(R.id.exo_pause)
        positionText = controlsContainer?.findViewById(R.id.exo_position)
        durationText = controlsContainer?.findViewById(R.id.exo_duration)
        progressView = controlsContainer?.findViewById(R.id.exo_progress)
        bufferingView = controlsContainer?.findViewById(R.id.exo_buffering)
        fullscreenButton = playerView.findViewById(R.id.controls_fullscreen_button)
        subtitlesButton = playerView.findViewById(R.id.controls_subtitles_button)
        muteButton = playerView.findViewById(R.id.exo_mute)
        subtitlesView = playerView.findViewById(R.id.exo_subtitles)

        fullscreenButton?.setOnClickListener { listener?.onFullscreenClicked() }
        subtitlesButton?.setOnClickListener { listener?.onSubtitlesClicked() }
        // The button's selected state means muted. A click asks the controller for the opposite
        // state, and the icon only changes when onMutedStateChanged reports back.
        muteButton?.setOnClickListener { controller?.setMuted(!it.isSelected) }

        isClickable = true
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setListener(listener: PlayerViewListener?) {
        this.listener = listener
    }

    fun setController(controller: PlayerManager?) {
        // The listener is detached from the old player before the player is replaced, so that
        // player can no longer push cues into this view.
        playerView.player?.removeListener(playerListener)

        this.controller?.listeners?.remove(this)

        this.controller = controller

        playerView.player = controller?.player
        playerView.player?.addListener(playerListener)

        controller?.let {
            it.listeners.add(this)
            // A volume of exactly 0.0f counts as muted when a controller is first attached.
            muteButton?.isSelected = it.player.volume == 0.0f
        }
    }

    fun setShowControls(show: Boolean) {
        playerView.useController = show
    }

    /**
     * Keeps the inner player view's visibility in step with this wrapper.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        playerView.visibility = visibility
    }

    override fun onMetaData(metadata: Map<*, *>?) {
    }

    /**
     * The check runs on the rendered-first-frame callback. removeView detaches the views instead
     * of hiding them, and calling it for a view that is no longer a child does nothing.
     */
    override fun onRenderedFirstFrame() {
        controller?.let {
            // Live content gets no play, pause or timeline controls
            if (it.isLive()) {
                controlsContainer?.removeView(playButton)
                controlsContainer?.removeView(pauseButton)
                controlsContainer?.removeView(positionText)
                controlsContainer?.removeView(progressView)
                controlsContainer?.removeView(durationText)
                controlsContainer?.removeView(bufferingView)
            }
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        // GONE rather than INVISIBLE, so the indicator takes up no space in the controls while
        // loading is off.
        bufferingView?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onSubtitlesTracksInfoChanged(textTracks: List<SubtitleTrack>) {
    }

    override fun onMutedStateChanged(muted: Boolean) {
        muteButton?.isSelected = muted
    }

    override fun sendStatistics(
        playerVersionID: String,
        assetTitle: String?,
        analyticsID: String?,
        customDimensionsBase64: String?,
        mp4BetaVersion: String?,
        playerName: String,
        assetNumber: Int,
        categoryID: Int,
        registrationID: Long,
        mergeId: String
    ) {
    }

    fun setResizeModeToZoom() {
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }

    /**
     * The subtitle view's visibility and the caption button's on/off icon are switched together.
     */
    fun setShowSubtitles(shouldShow: Boolean) {
        subtitlesView?.visibility = if (shouldShow) View.VISIBLE else View.GONE
        val id = if (shouldShow) R.drawable.ic_caption_on else R.drawable.ic_caption_off
        subtitlesButton?.setImageResource(id)
    }

    /**
     * Holds the owning view so cues from the player can reach its subtitle view.
     */
    class CueListener internal constructor(
        private val ownerView: PlayerWrapperView
    ) : Player.Listener {
        override fun onCues(cues: List<Cue>) {
            super.onCues(cues)
            // Each cue is copied with buildUpon, keeping its other properties, and its text is
            // forced to centre alignment. An empty list clears the subtitles shown.
            ownerView.subtitlesView?.setCues(cues.map { it.buildUpon().setTextAlignment(Layout.Alignment.ALIGN_CENTER).build() })
        }
    }
}
