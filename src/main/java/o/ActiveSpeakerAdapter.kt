/*
 * A RecyclerView adapter with exactly one cell that shows video-call participants in a top slot
 * and a main slot. submitParticipants stores a copy of the list, picks the featured participant
 * and rebinds position 0. Rebinding runs ParticipantViewHolder.bind, which picks a layout from
 * screen sharing, the current speaker and the participant count. bindTop and bindMain then
 * register audio observers on the coordinator for each shown participant. With three or more
 * participants and no speaker, a coroutine rebinds the main slot every few seconds. The shared
 * state isTopVisible, activeJob and switchCount is updated by scrolling, detaching and the
 * rotation.
 */
package o

import common.ServiceLocator



import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.isVisible
import app.VideoCallCoordinator
import app.VideoCallItem as Participant
import app.VideoCallViewModel
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import com.prirero.sanofi17.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shared.logDebug as trace

/**
 * Single-item adapter that shows the featured participant in the top slot and a speaker in the main slot.
 */
class ActiveSpeakerAdapter private constructor(
    private val viewModel: VideoCallViewModel,
    private val stringProvider: TranslationSource,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Convenience constructor. */
    constructor(viewModel: VideoCallViewModel) : this(
        viewModel,
        ServiceLocator.stringProvider(),
        ServiceLocator.scope,
        Dispatchers.IO
    )

    /**
     * With stable ids on, the single item's id is the constant returned by getItemId.
     */
    init {
        setHasStableIds(true)
    }

    /**
     * Holds whether the cell was fully visible when scrolling last settled; bind and
     * launchDelayedSwitch stop right after setting the click listener when it is false.
     */
    val isTopVisible = AtomicBoolean(true)
    /**
     * A getter, so the coordinator is read from the view model on every access.
     */
    private val coordinator: VideoCallCoordinator get() = viewModel.coordinator
    /** A participant shares its screen. */
    private val isSharing: Boolean get() = participants.any { it.isScreenShare }
    /**
     * Resolved once at construction; bindTop and bindMain show it as the name of every participant
     * that isn't a screen share.
     */
    private val youLabel = ServiceLocator.stringProvider().translate("conversation_nav.details.you")

    /** All participants. */
    private val participants: MutableList<Participant> = mutableListOf()

    /** Featured participant. */
    private var featuredParticipant: Participant? = null

    /** Job that cycles the participant in the main slot. */
    private var activeJob: Job? = null

    /** Number of switches so far, used to take turns among participants with video. */
    private var switchCount = 0

    /** Submit the participant list. */
    fun submitParticipants(participants: List<Participant>) {
        this.participants.clear()
        this.participants.addAll(participants)
        // The featured participant is the first entry that isn't a screen share; for example,
        // [share, A, B] gives A. It is null for an empty or share-only list, and every bindTop
        // call is then skipped.
        featuredParticipant = this.participants.firstOrNull { !it.isScreenShare }
        // With two or fewer participants, the flag is forced on so the next bind lays out the
        // slots whatever the last scroll reported.
        if (this.participants.size <= 2) isTopVisible.set(true)
        // Position 0 is the only item, so this rebinds the whole cell through onBindViewHolder.
        notifyItemChanged(0)
    }

    private fun onSlotReset() {
    }

    private fun onSlotClear() {
    }

    // Adapter

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ParticipantViewHolder).bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.row_video_call_active_speaker, parent, false)
        val containerWidth = parent.width
        val containerHeight = parent.height - parent.paddingTop - parent.paddingBottom
        view.layoutParams.width = containerWidth
        view.layoutParams.height = containerHeight
        return ParticipantViewHolder(view)
    }

    /**
     * The cast succeeds because onCreateViewHolder only creates ParticipantViewHolder.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        holder as ParticipantViewHolder
        super.onViewDetachedFromWindow(holder)
        // Stops the rotation, so no round rebinds a cell that is off screen.
        activeJob?.cancel()
        holder.unbindListeners()
    }

    override fun getItemCount() = 1

    override fun getItemId(position: Int) = -758367951L

    // Scrolling: track whether the first item is fully visible.

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scroll listener exists only while the adapter is attached and is removed in
        // onDetachedFromRecyclerView.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        // Clearing the flag makes any later bind or rotation round return before touching the
        // slots.
        isTopVisible.set(false)
        activeJob?.cancel()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            trace("state: $newState")
            // Visibility is checked only once scrolling settles, not on every intermediate state.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
            // This returns NO_POSITION (-1) when no item is fully visible, which sets the flag to
            // false, and findViewHolderForLayoutPosition then finds no holder to rebind.
            val first = layoutManager.findFirstCompletelyVisibleItemPosition()
            isTopVisible.set(first == 0)
            trace("first: $first")
            // Update the current view holder; failures are ignored.
            try {
                (recyclerView.findViewHolderForLayoutPosition(first) as? ParticipantViewHolder)?.bind()
            } catch (e: Exception) {
            }
        }
    }

    /** Cell that holds the top and main participant slots. Uses [RowVideoCallActiveSpeakerBinding]. */
    inner class ParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        internal val binding = RowVideoCallActiveSpeakerBinding.bind(view)

        /**
         * Top-slot observer: muting sets the mic icon and hides the speaking indicator, and each
         * audio level shows that indicator only while the level is nonzero.
         */
        private val topListener = object : VideoCallCoordinator.AudioLevelObserver {
            override fun onMuteChanged(muted: Boolean) {
                val isMicOn = !muted
                // Hides the indicator as soon as the mic is muted instead of waiting for a zero
                // audio level.
                if (!isMicOn) binding.topActive.setVisibleIfNonZero(0f)
                binding.topName.setMicIcon(isMicOn)
            }

            override fun onAudioLevel(alpha: Float) {
                binding.topActive.setVisibleIfNonZero(alpha)
            }

            override fun onPlaying(cancel: Boolean) = Unit

            fun onVideoChanged(hasVideo: Boolean) {
                binding.topShortName.setHiddenWhen(hasVideo)
            }
        }
        /**
         * Main-slot observer: it updates only the mic icon and ignores audio levels, so the main
         * slot has no speaking indicator.
         */
        private val mainListener = object : VideoCallCoordinator.AudioLevelObserver {
            override fun onMuteChanged(muted: Boolean) {
                val isMicOn = !muted
                binding.mainName.setMicIcon(isMicOn)
            }

            override fun onAudioLevel(level: Float) = Unit
            override fun onPlaying(cancel: Boolean) = Unit
            fun onVideoChanged(hasVideo: Boolean) {
                binding.mainShortName.setHiddenWhen(hasVideo)
            }
        }

        /** Clear all listeners. */
        fun unbindListeners() {
            // Removing both observers before any new binding keeps the holder from reacting to the
            // participants it showed before.
            itemView.setOnClickListener(null)
            coordinator.removeListener(topListener)
            coordinator.removeListener(mainListener)
        }

        /** Cycle displays. */
        fun bind() {
            unbindListeners()
            // The click handler is set before the visibility check, so tapping still toggles
            // controls while the slots keep their last binding.
            itemView.setOnClickListener { viewModel.toggleControls() }

            if (!isTopVisible.get()) return

            /* Reset. */
            activeJob?.cancel()
            unbindListeners()
            itemView.setOnClickListener { viewModel.toggleControls() }
            // Example: a single participant with no share hides the top slot, and case 2 puts the
            // featured participant in the main slot.
            binding.wrapTopContainer.isVisible = isSharing || participants.size > 1
            // While sharing, the label replaces the main container, short name and name.
            binding.embeddedLabel.isVisible = isSharing
            binding.mainContainer.isVisible = !isSharing
            binding.mainShortName.isVisible = !isSharing
            binding.mainName.isVisible = !isSharing

            // A participant counts as speaking when its subscriber is first in
            // coordinator.activeSubscribers.
            val active = participants.firstOrNull { it.isSpeaking() }

            // Case 1: there's screen share => top is featured and bottom is sharing.
            if (isSharing) {
                // Returns before bindMain, so no main-slot observer is registered while sharing.
                featuredParticipant?.let { bindTop(it) }
                binding.embeddedLabel.text = stringProvider.translate("video_calls.embedded.label")
                return
            }
            // If the featured participant is the speaker, both slots bind the same participant.
            if (active != null) {
                featuredParticipant?.let { bindTop(it) }
                onSlotClear()
                bindMain(active)
            }
            // Case 2: when there's no ongoing speaker and only 1 participant: put featured in the main slot.
            else if (participants.size <= 1) featuredParticipant?.let { bindMain(it) }
            // Case 3: when there are 2 participants: put featured at the top and the second in the main slot.
            else if (participants.size == 2) {
                featuredParticipant?.let { bindTop(it) }
                // With no screen share, the featured participant is the first entry, so for [A, B]
                // the main slot gets B.
                val secondParticipant = participants.first { it != featuredParticipant }
                bindMain(secondParticipant)
                onSlotClear()
            }
            // Case 4: otherwise show a scheduler that circles through participants active with video.
            else launchDelayedSwitch()
        }

        /**
         * Each round binds the slots, waits, then calls itself. That call launches a fresh
         * coroutine and stores it in activeJob, so cancelling activeJob always stops the latest
         * round.
         */
        private fun launchDelayedSwitch() {
            // Clearing the listeners at the start of each round keeps observers from stacking up
            // across rounds.
            unbindListeners()
            itemView.setOnClickListener { viewModel.toggleControls() }
            if (!isTopVisible.get()) return

            featuredParticipant?.let { bindTop(it) }
            activeJob = scope.launch {
                /** First any active speaker. Then, in turn, the participants with video that aren't featured.
                 * Then the participant sharing. Then any participant that isn't featured.
                 */
                val withVideo = participants.filter { it != featuredParticipant && it.hasVideo }
                // switchCount advances only when nobody is speaking. With withVideo = [B, C],
                // counts 0, 1, 2 pick B, C, B. coerceAtLeast(1) avoids a modulo by zero: an empty
                // list gives getOrNull(0), which is null, and the choice falls through to the
                // screen share.
                val profile = participants.firstOrNull { it.isSpeaking() }
                    ?: withVideo.getOrNull(switchCount++ % withVideo.size.coerceAtLeast(1))
                    ?: participants.firstOrNull { it.isScreenShare }
                    ?: participants.firstOrNull { it != featuredParticipant }
                onSlotReset(); onSlotClear()
                profile?.let { bindMain(it) }
                // Schedule switching views.
                withContext(dispatcher) { delay(DELAY_IN_MS_BETWEEN_SWITCHES) }
                launchDelayedSwitch()
            }
        }

        // Extensions

        /** Bind a participant to the top slot. */
        private fun bindTop(participant: Participant) {
            // The top slot passes zOrderMediaOverlay = true; bindMain leaves it at its default.
            participant.applyZOrder(binding.topContainer, zOrderMediaOverlay = true)
            // Screen-share entries show their userName; all other participants show youLabel.
            binding.topName.text = if (participant.isScreenShare) participant.userName else youLabel
            binding.topShortName.text = participant.initials
            coordinator.addListener(topListener, participant.subscriber)
            // Initials show only when the participant has no video.
            binding.topShortName.isVisible = !participant.hasVideo
            // The starting mic icon comes from hasAudio; later changes arrive through the
            // observer's onMuteChanged.
            binding.topName.setMicIcon(participant.hasAudio)
        }

        /** Bind a participant to the main slot. */
        private fun bindMain(participant: Participant) {
            participant.applyZOrder(binding.mainContainer)
            binding.mainName.text = if (participant.isScreenShare) participant.userName else youLabel
            binding.mainShortName.text = participant.initials
            coordinator.addListener(mainListener, participant.subscriber)
            binding.mainShortName.isVisible = !participant.hasVideo
            binding.mainName.setMicIcon(participant.hasAudio)
        }

        /**
         * Resource 0 means no drawable, so an open mic shows no icon and a muted one shows the
         * mic-off icon.
         */
        private fun TextView.setMicIcon(isMicOn: Boolean) = setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isMicOn) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0
        )

        /** The participant's subscriber was heard most recently. */
        private fun Participant.isSpeaking() = subscriber != null && coordinator.activeSubscribers.firstOrNull() == subscriber

        private fun View.setVisibleIfNonZero(alpha: Float) {
            // Any nonzero level, including a negative one, shows the view.
            isVisible = alpha != 0f
        }

        private fun View.setHiddenWhen(isHidden: Boolean) {
            isVisible = !isHidden
        }
    }

    companion object {
        /**
         * The wait between rotation rounds, in milliseconds, so three seconds.
         */
        private const val DELAY_IN_MS_BETWEEN_SWITCHES = 3_000L
    }
}
