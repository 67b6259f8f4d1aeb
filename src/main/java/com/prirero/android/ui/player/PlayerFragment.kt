/*
 * Shows a full-screen video player that borrows the shared controller from PlayerRegistry instead
 * of owning one. It also handles subtitle selection and a mute button, and forwards playback
 * statistics to analytics. onCreate records whether the player started silent. onViewCreated reads
 * the uri, videoId and sound flag from saved state or arguments. Each onStart attaches the
 * controller, plays the uri and registers this fragment as a listener, and onStop undoes that. On
 * a real stop, as opposed to a configuration change, onStop restores the starting mute state and
 * releases the controller when it has no active item.
 */
package com.prirero.android.ui.player

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.FragmentPlayerBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.functions.ResetNavigationFunction
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.AnalyticsManager as Analytics
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import shared.NetworkUtils
import o.PlayerEventListener
import o.PlayerRegistry
import o.PlayerViewListener as SubtitleToggleListener
import app.SubtitleTrack
import androidx.core.os.bundleOf
import androidx.core.view.isVisible

class PlayerFragment : CoreFragment(R.layout.fragment_player),
    PlayerEventListener {
    /**
     * Non-null only from onViewCreated until onDestroyView; outside that window binding throws on
     * the !! check.
     */
    private var _binding: FragmentPlayerBinding? = null
    private val binding: FragmentPlayerBinding get() = _binding!!
    private var uri: String? = null
    /**
     * Only used to label analytics events; with no videoId, sendStatistics sends nothing.
     */
    private var videoId: String? = null
    /**
     * Replaced on every onStart and whenever track info changes; its size decides between a direct
     * toggle and the picker sheet.
     */
    private var captions: List<SubtitleTrack> = listOf()
    /**
     * Not saved in the instance state, so it starts false again after recreation.
     */
    private var showSubtitles = false
    private var snackbar: AppSnackbar? = null
    private var initialMutedValue: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation, this records whether the player was already silent (volume 0), so
        // onStop can return it to that state. On recreation, it reads the boolean stored under
        // INITIAL_MUTED_KEY instead.
        initialMutedValue = if (savedInstanceState == null) {
            // Every controller lookup in this class throws IllegalStateException when
            // PlayerRegistry has no current entry.
            val controller = PlayerRegistry.current()?.controller
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            controller.player.volume == 0F
        } else {
            savedInstanceState.getBoolean(INITIAL_MUTED_KEY)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPlayerBinding.bind(view)
        // Saved state takes priority over arguments; if neither holds a uri, it stays null and
        // initViews plays nothing.
        uri = savedInstanceState?.getString(URI_KEY) ?: arguments?.getString(URI_KEY)
        videoId = savedInstanceState?.getString(VIDEO_ID_KEY) ?: arguments?.getString(VIDEO_ID_KEY)
        // getBoolean returns false for a missing key, and the elvis covers null arguments.
        showSoundControls = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(SOUND_KEY)
        } else {
            (arguments?.getBoolean(SOUND_KEY)) ?: false
        }
        // Hidden until initViews decides which of the two mute buttons to show.
        binding.playerView.muteButton?.visibility = View.GONE
    }

    override fun onMutedStateChanged(muted: Boolean) {
        super.onMutedStateChanged(muted)
        // Keeps the fragment's mute button in step with mute changes reported by the controller.
        binding.buttonMutePlayer.isSelected = muted
    }

    /**
     * Runs on every onStart, so play(uri) is called again when the fragment returns from the
     * background.
     */
    private fun initViews() {
        val controller = PlayerRegistry.current()?.controller
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        uri?.let {
            controller.play(it)
        }
        val playerView = binding.playerView
        // Paired with the removal in onStop, so the fragment is registered once per started
        // period.
        controller.listeners.add(this)
        playerView.setController(controller)
        playerView.setListener(playerViewListener)
        // This first guess comes from hasVideo; onSubtitlesTracksInfoChanged later sets it from
        // whether any tracks exist.
        playerView.subtitlesButton?.visibility = if (controller.hasVideo) View.VISIBLE else View.GONE
        captions = controller.subtitleTracks
        playerView.setShowControls(true)
        binding.toolbar.setNavigationOnClickListener {
            // navigateUp returns false when there is nothing to pop, and the navigation is then
            // reset.
            if (!NavHostFragment.findNavController(this).navigateUp()) {
                ResetNavigationFunction().execute(this)
            }
        }
        binding.buttonMutePlayer.apply {
            isVisible = showSoundControls
            isSelected = controller.player.volume == 0F
            setOnClickListener {
                togglePlayerSound()
            }
        }

        // The player's own sound button is only shown when the fragment's mute button is hidden
        playerView.muteButton?.visibility = if (showSoundControls) View.GONE else View.VISIBLE
    }

    // With a single caption track subtitles are toggled directly, otherwise the user picks a track
    private val playerViewListener = SubtitleToggleListener {

        // With one track, a tap flips between disabled and that track, and showSubtitles records
        // which.
        if (captions.size == 1 && showSubtitles) {
            val controller = PlayerRegistry.current()?.controller
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            controller.disableSubtitles()
            showSubtitles = false
            binding.playerView.setShowSubtitles(showSubtitles)
        } else if (captions.size == 1 && !showSubtitles) {
            captions.firstOrNull()?.let {
                val controller = PlayerRegistry.current()?.controller
                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                controller.selectTrack(it)
            }
            showSubtitles = true
            binding.playerView.setShowSubtitles(showSubtitles)
        } else {
            // With zero or several tracks, the list is shown in a bottom sheet.
            CaptionsBottomSheetDialogFragment(
                captions,
                {
                    // Tapping the track that is already selected turns subtitles off; any other
                    // track is selected.
                    if (it.selected) {
                        val controller = PlayerRegistry.current()?.controller
                            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                        controller.disableSubtitles()
                        showSubtitles = false
                    } else {
                        val controller = PlayerRegistry.current()?.controller
                            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                        controller.selectTrack(it)
                        showSubtitles = true
                    }
                    binding.playerView.setShowSubtitles(showSubtitles)
                },
                {
                    // The sheet's second callback always disables subtitles.
                    val controller = PlayerRegistry.current()?.controller
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                    controller.disableSubtitles()
                    showSubtitles = false
                    binding.playerView.setShowSubtitles(showSubtitles)
                }
            ).show(
                activity!!.supportFragmentManager,
                "ModalBottomSheet"
            )
        }
    }
    /**
     * Set in onViewCreated, before onStart reads it in initViews.
     */
    private var showSoundControls: Boolean = false

    private fun togglePlayerSound() {
        val controller = PlayerRegistry.current()?.controller
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        // Mutes when the volume is non-zero and unmutes at exactly 0F, e.g. 0.5F gives
        // setMuted(true).
        controller.setMuted(controller.player.volume != 0F)
    }

    override fun onStart() {
        super.onStart()
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Rotation is allowed only while the player is resumed.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onPause() {
        super.onPause()
        // Paused screens go back to portrait.
        requireActivity().requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStop() {
        super.onStop()
        // Detaches this fragment and the view from the controller, which outlives the fragment.
        binding.playerView.controller?.let {
            it.listeners.remove(this)
        }
        binding.playerView.setListener(null)
        binding.playerView.setController(null)
        // Skipped during a configuration change such as rotation, so playback carries on, and also
        // skipped when activity is null.
        if (activity?.isChangingConfigurations == false) {
            val controller = PlayerRegistry.current()?.controller
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
            // Puts the mute state back to what onCreate recorded, undoing any toggling done here.
            controller.setMuted(initialMutedValue)
            // Clears the surface and releases the controller only when it has no active item.
            if (!(controller.activeItem != null)) {
                controller.player.clearVideoSurface()
                controller.release()
            }
        }
    }

    companion object {
        /**
         * Internal to saved state; callers pass the other three keys via playerArgs.
         */
        private const val INITIAL_MUTED_KEY = "com.prirero.android.ui.player.initialMuted"
        const val URI_KEY = "com.prirero.android.ui.player.uri"
        const val VIDEO_ID_KEY = "com.prirero.android.ui.player.videoId"
        const val SOUND_KEY = "com.prirero.android.ui.player.sound"

        @JvmStatic
        fun playerArgs(uri: String, videoId: String?) = playerArgs(uri, videoId, false)

        @JvmStatic
        fun playerArgs(uri: String, videoId: String?, showSoundControls: Boolean) = bundleOf(
            URI_KEY to uri,
            VIDEO_ID_KEY to videoId,
            SOUND_KEY to showSoundControls,
            "with_toolbar" to false,
            "fullscreen" to true
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null values are left out, so onViewCreated falls back to the arguments for them.
        uri?.let { outState.putString(URI_KEY, it) }
        videoId?.let { outState.putString(VIDEO_ID_KEY, it) }
        // This is stored under SOUND_KEY, which onViewCreated reads on recreation.
        outState.putBoolean(SOUND_KEY, showSoundControls)
        // After recreation, onCreate reads this instead of the current volume, which may since
        // have been changed on this screen.
        outState.putBoolean(INITIAL_MUTED_KEY, initialMutedValue)
    }

    override fun sendStatistics(
        sessionId: String,
        playlistId: String?,
        uri: String?,
        type: String?,
        codec: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        currentPosition: Long,
        playlistUri: String,
    ) {
        // Also guards the videoId!! below.
        videoId ?: return
        val event: Event = LiveStreamEvent(
            livestreamId = videoId!!,
            "video",
            playerEvent = LiveStreamEvent.PlayerEvent(
                source = LiveStreamEvent.PlayerEvent.Source(uri, type),
                bufferCount = bufferCount,
                currentPosition = currentPosition,
            ),
            networkInfo = LiveStreamEvent.NetworkInfo(
                networkType = NetworkUtils.currentNetworkType(),
            ),
            sessionId = sessionId,
            bitrate = bitrate,
            codec = codec,
            resolution = resolution,
            hls = listOf(playlistUri)
        )
        val analytics = Analytics.getInstance()
        // An event is sent only when shouldTrack accepts it.
        if (Analytics.shouldTrack(event)) {
            analytics.track(event)
        }
    }

    override fun onSubtitlesTracksInfoChanged(textTracks: List<SubtitleTrack>) {
        super.onSubtitlesTracksInfoChanged(textTracks)
        // The subtitle button shows only while at least one text track exists.
        binding.playerView.subtitlesButton?.visibility = if (textTracks.isNotEmpty()) View.VISIBLE else View.GONE
        captions = textTracks
    }

    override fun onDestroyView() {
        // Drops click and player listeners so the released views hold no callbacks into this
        // fragment.
        super.onDestroyView()
        snackbar?.dismiss()
        snackbar = null
        // Restores the player view's own mute button that onViewCreated hid.
        binding.playerView.muteButton?.visibility = View.VISIBLE
        binding.toolbar.setNavigationOnClickListener(null)
        binding.playerView.setListener(null)
        binding.buttonMutePlayer.setOnClickListener(null)
        // Any binding access after this point throws until the next onViewCreated.
        _binding = null
    }
}
