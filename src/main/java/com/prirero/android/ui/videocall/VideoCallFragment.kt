/*
 * Runs the screen of a video call: it reads the call credentials and the camera and microphone
 * choices from saved state or arguments, connects a Session through the coordinator or reuses the
 * one already there, and shows participants in a two-row horizontal grid. Participant lists from
 * the view model pass through showSubscribers into a ConcatAdapter that joins an active-speaker
 * adapter and a paged adapter. Coordinator events (ask to unmute, kick out, force mute) and an
 * unmute dialog result change the microphone state. Camera and microphone toggles write to the
 * coordinator's publisher and mirror the state on the buttons, asking for permissions first when
 * needed. In picture-in-picture the grid is detached and one tile is refreshed every three
 * seconds; leaving it rebinds the grid after a short delay.
 */
package com.prirero.android.ui.videocall

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import o.ActiveSpeakerAdapter
import common.ServiceLocator as AppGraph
import common.PrireRoApplication
import app.DotsIndicatorDecoration
import o.PermissionUtils as PermissionHelper
import app.PrePermissionDialog
import app.SessionSignalListener
import app.VideoCallCoordinator
import o.UserActionTrackingStrategyLegacy as VideoCallHost
import app.VideoCallItem as VideoCallParticipant
import app.VideoCallViewModel
import app.VideoPageAdapter
import androidx.recyclerview.widget.PagerSnapHelper as VideoPageSnapHelper
import app.openUrl
import app.setVisibleOrGone
import app.setVisibleOrInvisible
import com.opentok.android.Session
import com.prirero.android.R
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.fragments.CoreFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.Slide as ContainerBlockCreatorExternalSyntheticLambda0
import androidx.transition.Fade as MobileSegmentViewCompanion
import androidx.appcompat.app.AlertDialog.Builder as PlatformUtilKt
import androidx.transition.TransitionManager as createIBinderArray
import androidx.transition.TransitionSet as getState
import androidx.transition.AutoTransition as stopInterceptRequestLayout
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * The coordinator comes from the app's service graph unless one is passed in. It holds the
 * publisher, session, embed settings and state listeners that this fragment reads and writes.
 */
class VideoCallFragment(
    private val videoCallCoordinator: VideoCallCoordinator = AppGraph.videoCallCoordinator(),
) : CoreFragment(R.layout.fragment_video_call) {

    private var _binding: FragmentVideoCallBinding? = null
    /**
     * Only valid between onViewCreated and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * The three credentials are set in onCreate and read by the view model factory, so viewModel
     * must not be touched before onCreate runs.
     */
    private lateinit var token: String
    private lateinit var apiKey: String
    private lateinit var sessionId: String

    /**
     * The adapters are created once per fragment instance in setupViews and kept when the view is
     * recreated, which is guarded by isInitialized checks.
     */
    private lateinit var adapter: ConcatAdapter
    private lateinit var activeSpeakerAdapter: ActiveSpeakerAdapter
    private lateinit var videoPageAdapter: VideoPageAdapter
    private val snapHelper = VideoPageSnapHelper()
    private val dotsDecorator = DotsIndicatorDecoration()
    private var supportPictureInPicture: Boolean = false

    /**
     * recyclerViewJob holds the pending delayed adapter rebind, and job holds the
     * picture-in-picture refresh loop; each is cancelled before it is replaced.
     */
    private var recyclerViewJob: Job? = null
    private var job: Job? = null

    /**
     * Built lazily on first access, so the factory captures whatever token, apiKey and sessionId
     * hold at that moment.
     */
    private val viewModel: VideoCallViewModel by viewModels {
        VideoCallViewModel.Factory(
            token,
            apiKey,
            sessionId,
        )
    }

    /**
     * Cached copies of the publisher's audio and video flags, reapplied to the publisher on every
     * participant update and saved across recreation.
     */
    private var audioSelected: Boolean = true
    private var videoSelected: Boolean = true
    /**
     * Only seed the adapter flags in setupViews; onSaveInstanceState reads the adapters' flags,
     * not these fields.
     */
    private var activeSpeakerOnScreen: Boolean = true
    private var videoPageListOnScreen: Boolean = false

    private val orientation = AtomicInteger(0)
    /**
     * Starts true and is cleared the first time a paged list is committed, so the grid scrolls to
     * the paged list only once per view; onDestroyView sets it back to true.
     */
    private val forceScroll = AtomicBoolean(true)

    /**
     * Label shown on the picture-in-picture tile when the chosen participant has no subscriber.
     */
    private val you = getTrHelper().translate("conversation_nav.details.you")

    /**
     * Any denied permission shows a toast; otherwise the camera is toggled. Because any() on an
     * empty map is false, an empty result also leads to the toggle.
     */
    private val cameraPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { map ->
        if (map.values.any { !it }) {
            Toast.makeText(
                requireActivity(),
                AppGraph.translationHelper().translate("general.camera_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            toggleCamera()
        }
    }

    /**
     * Same flow as the camera request, but it ends in toggleMicrophone.
     */
    private val microphonePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { map ->
        if (map.values.any { !it }) {
            Toast.makeText(
                requireActivity(),
                AppGraph.translationHelper()
                    .translate("general.microphone_no_access.error_message"),
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            toggleMicrophone()
        }
    }

    /**
     * The new state is the inverse of the publisher's current publishVideo, not of the cached
     * field, so both are brought back in sync. For example, publishVideo true gives videoSelected
     * false, an unselected button, and listeners told false. Without a publisher nothing changes.
     */
    private fun toggleCamera() {
        videoCallCoordinator.publisher.value?.let {
            videoSelected = !it.publishVideo
            it.publishVideo = videoSelected
            binding.fabDisableCamera.isSelected = videoSelected
            videoCallCoordinator.videoStateListeners.forEach { listener ->
                listener.onVideoStateChanged(
                    videoSelected,
                )
            }
        }
    }

    /**
     * Mirrors toggleCamera for audio, but it notifies through the coordinator's
     * onAudioStateChanged rather than by iterating listeners here.
     */
    private fun toggleMicrophone() {
        videoCallCoordinator.publisher.value?.let {
            audioSelected = !it.publishAudio
            it.publishAudio = audioSelected
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.onAudioStateChanged(audioSelected)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hasToolbar = false
        supportPictureInPicture = activity?.packageManager?.hasSystemFeature("android.software.picture_in_picture") == true
        // Saved state wins over arguments, and an empty string is used when both are missing.
        token = savedInstanceState?.getString(TOKEN_KEY)
            ?: arguments?.getString(TOKEN_KEY) ?: ""
        apiKey = savedInstanceState?.getString(API_KEY)
            ?: arguments?.getString(API_KEY) ?: ""
        sessionId = savedInstanceState?.getString("VideoCallActivity.SESSION_ID_KEY")
            ?: arguments?.getString("VideoCallActivity.SESSION_ID_KEY") ?: ""
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when both bundles are null. With arguments built only by videoCallArgs, which has no
        // START_WITH_* entries, audio and video both start as false.
        audioSelected = savedInstanceState?.getBoolean(AUDIO_SELECTED)
            ?: arguments?.getBoolean(START_WITH_AUDIO) ?: true
        videoSelected = savedInstanceState?.getBoolean(VIDEO_SELECTED)
            ?: arguments?.getBoolean(START_WITH_VIDEO) ?: true
        // On first creation there is no saved state, so the active speaker starts on screen and
        // the paged list starts off screen.
        activeSpeakerOnScreen = savedInstanceState?.getBoolean(ACTIVE_SPEAKER_ON_SCREEN)
            ?: true
        videoPageListOnScreen = savedInstanceState?.getBoolean(VIDEO_PAGE_ON_SCREEN)
            ?: false
        orientation.set(activity?.requestedOrientation ?: 0)
    }

    /**
     * setupViews must run before subscribe, because it creates the adapters that showSubscribers
     * fills. Both run before the session is set up, so the first participant update finds the
     * views ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentVideoCallBinding.bind(view)
        setupViews()
        subscribe()
        subscribeToFilters()
        // The values are copied into locals before the nested run because, inside
        // callCoordinator.run, the name session refers to the coordinator's session, not the view
        // model's.
        viewModel.run {
            val sessionData = session
            val callCoordinator = coordinator
            val sessionToken = token
            val key = apiKey
            val callSessionId = sessionId

            callCoordinator.run {
                // Reuse the current session if it belongs to the same call, otherwise open a new one
                val previousSession = session
                if (previousSession == null || previousSession.sessionId != callSessionId) {
                    previousSession?.let {
                        // The old session is disconnected on the coordinator's scope and
                        // dispatcher, so building the new one does not wait for it.
                        scope.launch(dispatcher) {
                            it.disconnect()
                        }
                    }

                    // The listeners are attached before connect so that no event of the connection
                    // happens without a listener to receive it.
                    val newSession = Session.Builder(
                        PrireRoApplication.instance.applicationContext,
                        key,
                        callSessionId,
                    ).build().also {
                        it.setSignalListener(SessionSignalListener(it, callCoordinator))
                        it.setSessionListener(sessionListener)
                        it.connect(sessionToken)
                    }

                    session = newSession
                }
                // Publishes the coordinator's session, whether new or reused, to the view model's
                // holder.
                sessionData.value = callCoordinator.session
            }
        }
        activity?.let {
            // Back presses open the hang-up dialog instead of leaving. The callback is tied to the
            // view lifecycle, so it goes away with the view.
            it.onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        showHangUpDialog()
                    }
                },
            )
        }
    }

    fun setupViews() {
        val videoCallRecyclerView = binding.videoCallRecyclerView
        (videoCallRecyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // Constraint ids: 0 is the parent, -1 leaves the constraint unset
            if (PrireRoApplication.instance.isTablet()) {
                // Padding uses the dp extension below; for example, 24 at a density of 2.0 gives
                // 48 px.
                videoCallRecyclerView.updatePadding(top = 24.dp)
                bottomToBottom = 0
                bottomToTop = -1
            } else {
                videoCallRecyclerView.updatePadding(top = 72.dp)
                bottomToBottom = -1
                bottomToTop = binding.bottomButtonsBarrier.id
            }
        }
        binding.root.setOnClickListener { toggleControls() }
        binding.videoCallRecyclerView.setOnClickListener { toggleControls() }
        binding.fabPip.setVisibleOrGone(supportPictureInPicture)
        binding.fabPip.setOnClickListener { enterPictureInPicture() }
        binding.fabDisableCamera.apply {
            isSelected = videoSelected
            setOnClickListener {
                // With the permission already held the camera toggles at once; otherwise the
                // request flow runs, and the toggle happens only from its result callback.
                if (PermissionHelper.hasPermissions(
                        *PermissionHelper.cameraPermissionList,
                    )
                ) {
                    toggleCamera()
                } else {
                    requestCameraPermission()
                }
            }
        }

        binding.fabSwitchCamera.setOnClickListener {
            videoCallCoordinator.publisher.value?.cycleCamera()
        }
        binding.fabMute.apply {
            isSelected = audioSelected
            setOnClickListener {
                if (PermissionHelper.hasPermissions(
                        *PermissionHelper.audioPermissionList,
                    )
                ) {
                    toggleMicrophone()
                } else {
                    requestMicrophonePermission()
                }
            }
        }
        binding.fabHangUp.setOnClickListener { showHangUpDialog() }
        binding.fabPaxList.setOnClickListener { showPaxList() }
        // In a horizontal GridLayoutManager the span count sets the rows, so participants fill two
        // rows and scroll sideways.
        binding.videoCallRecyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            2,
            GridLayoutManager.HORIZONTAL,
            false,
        )
        // The adapters are kept across view recreation; only their on-screen flags are reset from
        // the restored fields.
        if (!::activeSpeakerAdapter.isInitialized) {
            activeSpeakerAdapter = ActiveSpeakerAdapter(viewModel)
        }
        activeSpeakerAdapter.isTopVisible.set(activeSpeakerOnScreen)
        if (!::videoPageAdapter.isInitialized) {
            videoPageAdapter = VideoPageAdapter(viewModel)
        }
        videoPageAdapter.onScreen.set(videoPageListOnScreen)
        if (!::adapter.isInitialized) {
            // Isolated view types keep the two child adapters' type ids apart. Shared stable ids
            // pass child ids through unchanged, so ids must be unique across both adapters.
            adapter = ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(true)
                    .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
                    .build(),
                activeSpeakerAdapter,
                videoPageAdapter,
            )
        }
        binding.videoCallRecyclerView.adapter = adapter
        // Paired with attachToRecyclerView(null) and removeItemDecoration in onDestroyView;
        // without that removal, a recreated view would get the decoration a second time.
        snapHelper.attachToRecyclerView(binding.videoCallRecyclerView)
        binding.videoCallRecyclerView.addItemDecoration(dotsDecorator)
        binding.openEmbed.run {
            text = getTrHelper().translate("video_calls.embedded.button")
            setVisibleOrGone(videoCallCoordinator.hasEmbed)
            if (videoCallCoordinator.hasEmbed) {
                // The button is shown whenever the call has an embed, but it gets a click action
                // only when the URL is non-empty. After opening the link, the call moves to
                // picture-in-picture.
                videoCallCoordinator.embedUrl?.takeIf(String::isNotEmpty)?.let { link ->
                    setOnClickListener {
                        link.openUrl(requireContext())
                        enterPictureInPicture()
                    }
                }
            }
        }
        // Sets up the picture-in-picture tile: the video fills the full height, and the name uses
        // small text cut with an ellipsis.
        with(binding.containerPip) {
            (videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                matchConstraintPercentHeight = 1f
            }
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            name.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * If the pre-permission dialog is shown, its Continue button launches the request instead, so
     * returning here avoids a second system prompt.
     */
    fun requestMicrophonePermission() {
        if (showPrePermissionRequestDialog(PermissionHelper.audioPermissionList)) {
            return
        }
        microphonePermissionRequest.launch(PermissionHelper.audioPermissionList)
    }

    private fun requestCameraPermission() {
        if (showPrePermissionRequestDialog(PermissionHelper.cameraPermissionList)) {
            return
        }
        cameraPermissionRequest.launch(PermissionHelper.cameraPermissionList)
    }

    /**
     * Returns true only when the pre-permission dialog is enabled and the permissions are missing.
     * The dialog picks camera or microphone texts by comparing contents with cameraPermissionList,
     * and any other array is treated as microphone. show() returns Unit, so let maps it to true.
     */
    private fun showPrePermissionRequestDialog(permissions: Array<String>): Boolean {
        if (PrePermissionDialog.isEnabled() && !PermissionHelper.hasPermissions(*permissions)) {
            return PlatformUtilKt(requireContext(), R.style.CustomDialogTheme).setTitle(
                if (permissions.contentEquals(PermissionHelper.cameraPermissionList)) {
                    PrePermissionDialog.Texts.Camera.message()
                } else {
                    PrePermissionDialog.Texts.Microphone.message()
                },
            )
                .setPositiveButton(getTrHelper().translate("general.continue")) { _, _ ->
                    if (permissions.contentEquals(PermissionHelper.cameraPermissionList)) {
                        cameraPermissionRequest.launch(PermissionHelper.cameraPermissionList)
                    } else {
                        microphonePermissionRequest.launch(PermissionHelper.audioPermissionList)
                    }
                }
                .setNegativeButton(getTrHelper().translate("general.cancel"), null)
                .setMessage(
                    if (permissions.contentEquals(PermissionHelper.cameraPermissionList)) {
                        PrePermissionDialog.Texts.Camera.title()
                    } else {
                        PrePermissionDialog.Texts.Microphone.title()
                    },
                )
                .create()
                .show()
                .let { true }
        }
        // False tells the caller to launch the system request itself.
        return false
    }

    /**
     * The toast uses the application context, so it does not depend on the activity that
     * finishCall is about to end.
     */
    fun showKickedOut() {
        Toast.makeText(
            PrireRoApplication.instance.applicationContext,
            getTrHelper().translate("video_calls.moderator_removed_you"),
            Toast.LENGTH_LONG,
        ).show()
        (activity as? VideoCallHost)?.finishCall()
    }

    /**
     * Forces audio off whatever its current state. Without a publisher, neither the button nor the
     * cached flag changes.
     */
    fun showMuted() {
        videoCallCoordinator.publisher.value?.let {
            it.publishAudio = false
            audioSelected = false
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.onAudioStateChanged(audioSelected)
        }
    }

    /**
     * Forces audio on, with the same updates as showMuted.
     */
    fun showUnmuted() {
        videoCallCoordinator.publisher.value?.let {
            it.publishAudio = true
            audioSelected = true
            binding.fabMute.isSelected = audioSelected
            videoCallCoordinator.onAudioStateChanged(audioSelected)
        }
    }

    fun subscribe() {
        // Events are collected only while the view is at least started; events other than the
        // three handled ones are ignored.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collect {
                when (it) {
                    VideoCallCoordinator.AskUnmute -> showUnmuteDialog()
                    VideoCallCoordinator.Kickout -> showKickedOut()
                    VideoCallCoordinator.ForceMute -> showMuted()
                    else -> Unit
                }
            }
        }
        viewModel.participants.observe(
            viewLifecycleOwner,
        ) {
            showSubscribers(it)
        }
        viewModel.toggleControlsEvent.observe(viewLifecycleOwner) {
            toggleControls()
        }
    }

    /**
     * Before listing anyone, reapplies the cached audio and video choices to the publisher, so
     * every participant update restores them.
     */
    private fun showSubscribers(list: List<VideoCallParticipant>) {
        videoCallCoordinator.publisher.value?.publishVideo = videoSelected
        videoCallCoordinator.publisher.value?.publishAudio = audioSelected
        // Counts remote camera participants only: entries with a subscriber that are not screen
        // shares.
        val count = list.count {
            it.hasSubscriber && !it.isScreenShare
        }
        // With an embed, the paged list appears as soon as there is one such participant; without
        // one, it needs at least two. For example, no embed and a single remote gives count 1, so
        // the paged list stays empty. The active speaker adapter is updated in the commit
        // callback, after the paged diff is applied.
        if (videoCallCoordinator.hasEmbed) {
            if (count == 0) {
                videoPageAdapter.submitList(
                    emptyList(),
                ) {
                    activeSpeakerAdapter.submitParticipants(list)
                }
            } else {
                videoPageAdapter.submitList(
                    list,
                ) {
                    activeSpeakerAdapter.submitParticipants(list)
                }
            }
        } else if (count <= 1) {
            videoPageAdapter.submitList(
                emptyList(),
            ) {
                activeSpeakerAdapter.submitParticipants(list)
            }
        } else {
            videoPageAdapter.submitList(
                list,
            ) {
                activeSpeakerAdapter.submitParticipants(list)
                // Scrolling by one full width moves the grid from the active-speaker page to the
                // paged list; getAndSet makes this happen once.
                if (forceScroll.getAndSet(false)) {
                    binding.videoCallRecyclerView.smoothScrollBy(
                        binding.videoCallRecyclerView.width,
                        0,
                    )
                }
            }
        }
    }

    /**
     * Does nothing in picture-in-picture. The hang-up button's visibility stands for the whole
     * control set, and every button is set to its opposite.
     */
    private fun toggleControls() {
        if (activity?.isInPictureInPictureMode == true) {
            return
        }
        val visible = binding.fabHangUp.isVisible
        val fadeEmbed = MobileSegmentViewCompanion().addTarget(binding.openEmbed)
        // Top buttons slide in from the top and bottom buttons from the bottom; all three
        // transitions run together over 250 ms.
        val slideTop = ContainerBlockCreatorExternalSyntheticLambda0(Gravity.TOP)
            .addTarget(binding.fabPaxList)
            .addTarget(binding.fabSwitchCamera)
            .addTarget(binding.fabPip)
        val slideBottom = ContainerBlockCreatorExternalSyntheticLambda0(Gravity.BOTTOM)
            .addTarget(binding.fabHangUp)
            .addTarget(binding.fabMute)
            .addTarget(binding.fabDisableCamera)

        val transition = getState()
        transition.addTransition(slideTop)
        transition.addTransition(slideBottom)
        transition.addTransition(fadeEmbed)
        resources
        transition.setDuration(250L)
        transition.setOrdering(getState.ORDERING_TOGETHER)
        createIBinderArray.beginDelayedTransition(binding.root, transition)
        with(binding) {
            // Hang-up and mute leave the layout (gone), while the other buttons keep their space
            // (invisible). The picture-in-picture button is shown only when the device supports
            // it.
            fabHangUp.setVisibleOrGone(!visible)
            fabMute.setVisibleOrGone(!visible)
            fabDisableCamera.setVisibleOrInvisible(!visible)
            fabPaxList.setVisibleOrInvisible(!visible)
            fabSwitchCamera.setVisibleOrInvisible(!visible)
            fabPip.setVisibleOrInvisible(!visible && supportPictureInPicture)
        }
    }

    private fun showHangUpDialog() {
        findNavController().navigate(
            R.id.to_dialog_hang_up,
        )
    }

    fun showUnmuteDialog() {
        findNavController().navigate(
            R.id.to_dialog_unmute,
        )
    }

    private fun showPaxList() {
        findNavController().navigate(
            R.id.to_dialog_pax_list,
        )
    }

    private fun enterPictureInPicture() {
        (activity as? VideoCallHost)?.enterPipMode()
    }

    /**
     * Every picture-in-picture switch goes through hideOrShowUI.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        hideOrShowUI(isInPictureInPictureMode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Outside picture-in-picture, a configuration change rebinds the adapter after a delay so
        // the grid is laid out again for the new size.
        if (!getIsInPictureInPicture()) {
            lateBindAdapter()
        }
    }

    /**
     * AutoTransition animates the controls but excludes the picture-in-picture container, which is
     * switched without animation.
     */
    private fun hideOrShowUI(isInPictureInPictureMode: Boolean) {
        val transition = stopInterceptRequestLayout().excludeTarget(binding.containerPip.root, true)
        createIBinderArray.beginDelayedTransition(binding.root, transition)
        with(binding) {
            fabHangUp.setVisibleOrGone(!isInPictureInPictureMode)
            fabMute.setVisibleOrGone(!isInPictureInPictureMode)
            fabDisableCamera.setVisibleOrGone(!isInPictureInPictureMode)
            fabPaxList.setVisibleOrGone(!isInPictureInPictureMode)
            fabSwitchCamera.setVisibleOrGone(!isInPictureInPictureMode)
            fabPip.setVisibleOrGone(!isInPictureInPictureMode && supportPictureInPicture)
            openEmbed.setVisibleOrGone(!isInPictureInPictureMode && videoCallCoordinator.hasEmbed)
        }
        binding.containerPip.root.setVisibleOrGone(isInPictureInPictureMode)
        // Entering picture-in-picture detaches the grid and starts the single-tile loop. Leaving
        // it stops the loop, puts the active speaker back on top and rebinds the grid after a
        // delay.
        if (isInPictureInPictureMode) {
            binding.videoCallRecyclerView.adapter = null
            updatePipView()
        } else {
            job?.cancel()
            activeSpeakerAdapter.isTopVisible.set(true)
            lateBindAdapter()
        }
    }

    /**
     * Cancelling the pending job collapses quick successive calls into one rebind 300 ms after the
     * last. The job runs in the view lifecycle scope, so it is dropped if the view is destroyed
     * first.
     */
    private fun lateBindAdapter() {
        recyclerViewJob?.cancel()
        recyclerViewJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.videoCallRecyclerView.adapter = adapter
            // Replays the latest participant list, because the adapters did not receive updates in
            // a visible layout while the grid was detached.
            viewModel.participants.value?.let {
                showSubscribers(it)
            }
        }
    }

    /**
     * Each pass ends by calling this method again; that call cancels the finishing coroutine and
     * starts a new one, so only one loop runs, picking a participant every 3 seconds.
     */
    private fun updatePipView() {
        job?.cancel()
        job = viewLifecycleOwner.lifecycleScope.launch {
            // Prefer a screen share, then the active speaker, then any remote participant
            val participants = viewModel.participants.value.orEmpty()
            // Example: with no screen share and participant B among the coordinator's active
            // subscribers, B is chosen. If nobody is active, the first entry with a subscriber is
            // chosen, and failing that, the first entry. An empty list binds nothing but still
            // reschedules.
            var item = participants.firstOrNull {
                it.isScreenShare
            }
            if (item == null) {
                item = participants.firstOrNull {
                    !it.isScreenShare &&
                        it.coordinator.activeSubscribers.contains(it.subscriber)
                }
                if (item == null) {
                    item = participants
                        .firstOrNull {
                            it.hasSubscriber
                        } ?: participants.firstOrNull()
                }
            }
            item?.let { bindPipView(it) }
            delay(3000)
            updatePipView()
        }
    }

    /**
     * Entries without a subscriber are labelled with the translated "you" text. Initials show only
     * when video is off, and a mic-off icon marks disabled audio.
     */
    private fun bindPipView(item: VideoCallParticipant) {
        with(binding.containerPip) {
            item.applyZOrder(this.videoContainer)
            name.text = if (item.hasSubscriber) item.userName else you
            shortName.text = item.initials
            videoStreamChanged(shortName, item.hasVideo)
            audioStreamChanged(name, item.hasAudio)
        }
    }

    private fun videoStreamChanged(view: View, enabled: Boolean) {
        // Invisible rather than gone, so the tile layout does not shift when video starts or
        // stops.
        view.setVisibleOrInvisible(!enabled)
    }

    private fun audioStreamChanged(view: TextView, enabled: Boolean) {
        // A resource id of 0 clears the start drawable, which removes the mic-off icon when audio
        // is on.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (enabled) 0 else R.drawable.ic_mic_off_mini,
            0,
            0,
            0,
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so the next view scrolls to the paged list once again.
        forceScroll.set(true)
        snapHelper.attachToRecyclerView(null)
        binding.videoCallRecyclerView.removeItemDecoration(dotsDecorator)
        // The adapters outlive the view, so detaching them here drops their link to the old
        // RecyclerView.
        binding.videoCallRecyclerView.adapter = null
        binding.root.setOnClickListener(null)
        binding.fabDisableCamera.setOnClickListener(null)
        binding.fabSwitchCamera.setOnClickListener(null)
        binding.fabMute.setOnClickListener(null)
        binding.fabHangUp.setOnClickListener(null)
        binding.fabPaxList.setOnClickListener(null)
        binding.fabPip.setOnClickListener(null)
        binding.openEmbed.setOnClickListener(null)
        _binding = null
    }

    /**
     * The on-screen flags are read from the adapters, so they record the current layout rather
     * than the values restored at creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TOKEN_KEY, token)
        outState.putString(API_KEY, apiKey)
        outState.putString("VideoCallActivity.SESSION_ID_KEY", sessionId)
        outState.putBoolean(AUDIO_SELECTED, audioSelected)
        outState.putBoolean(VIDEO_SELECTED, videoSelected)
        outState.putBoolean(ACTIVE_SPEAKER_ON_SCREEN, activeSpeakerAdapter.isTopVisible.get())
        outState.putBoolean(VIDEO_PAGE_ON_SCREEN, videoPageAdapter.onScreen.get())
    }

    /**
     * Receives the unmute dialog's result through the current back stack entry's saved state under
     * UNMUTE_ACTION.
     */
    private fun subscribeToFilters() {
        val backStackEntry = findNavController().currentBackStackEntry
        backStackEntry?.savedStateHandle
            ?.run {
                val result = getLiveData<DialogResult>("UNMUTE_ACTION")
                result?.observe(viewLifecycleOwner) {
                    // LiveData redelivers the latest value to new observers. Writing a handled
                    // copy back before acting makes a replay, for example after view recreation,
                    // return early instead of unmuting again.
                    if (it.handled) {
                        return@observe
                    }
                    set(
                        "UNMUTE_ACTION",
                        DialogResult.copyHandled(it),
                    )
                    if (PermissionHelper.hasPermissions(
                            *PermissionHelper.audioPermissionList,
                        )
                    ) {
                        showUnmuted()
                    } else {
                        requestMicrophonePermission()
                    }
                }
            }
    }

    /**
     * Uses the system display density rather than the fragment's resources; for example, 72 at a
     * density of 2.75 gives 198 px.
     */
    private val Int.dp: Int
        get() {
            val metrics = Resources.getSystem().displayMetrics
            return (this * metrics.density).toInt()
        }

    companion object {
        const val START_WITH_AUDIO = "VideoCallFragment.START_WITH_AUDIO"
        private const val AUDIO_SELECTED = "VideoCallFragment.AUDIO_SELECTED"
        const val START_WITH_VIDEO = "VideoCallFragment.START_WITH_VIDEO"
        private const val VIDEO_SELECTED = "VideoCallFragment.VIDEO_SELECTED"
        const val TOKEN_KEY = "VideoCallFragment.TOKEN_KEY"
        const val API_KEY = "VideoCallFragment.API_KEY"
        private const val ACTIVE_SPEAKER_ON_SCREEN = "VideoCallFragment.ACTIVE_SPEAKER_ON_SCREEN"
        private const val VIDEO_PAGE_ON_SCREEN = "VideoCallFragment.VIDEO_PAX_ON_SCREEN"

        /**
         * Builds the arguments that onCreate reads for the credentials, plus a fullscreen flag. It
         * adds no START_WITH_* entries, so callers that want them must put them in the bundle.
         */
        @JvmStatic
        fun videoCallArgs(token: String, apiKey: String, sessionId: String): Bundle = bundleOf(
            TOKEN_KEY to token,
            API_KEY to apiKey,
            "VideoCallActivity.SESSION_ID_KEY" to sessionId,
            "fullscreen" to true,
        )
    }
}
