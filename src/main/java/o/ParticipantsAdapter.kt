/*
 * Shows call participants in a grid whose cells are half the parent width and bind their video and
 * controls only after scrolling settles. Each holder binds from the item the adapter stored on it.
 * Binding is gated by the shared isBound flag: firstVisibleBind sets it when the list goes idle,
 * and detaching from the RecyclerView clears it, so holders bound before then render nothing until
 * the next idle scroll. Holders are removed from the selection tracker on rebind, detach and
 * recycle. A span lookup widens position 0 and the item after certain header positions.
 */
package o

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.RowVideoCallSingleBinding
import com.prirero.sanofi17.R
import java.util.concurrent.atomic.AtomicBoolean
import common.ServiceLocator as AppComponents

class ParticipantsAdapter private constructor(
    private val state: ParticipantsState,
    private val tracker: SelectionTracker
) : DiffListAdapter<ParticipantItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * The public constructor takes the selection tracker from the service locator.
     */
    constructor(state: ParticipantsState) : this(state, AppComponents.selectionTracker())

    /**
     * Looked up once per adapter and shown instead of the label for the self participant.
     */
    private val youLabel = AppComponents.translations().translate("conversation_nav.details.you")

    init {
        // Stable ids come from getItemId, which hashes each item's id.
        setHasStableIds(true)
    }

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Position 0 and the position right after a header position take span 2, others 1. With 6
        // items, 4 is a header position (4 % 4 == 0 and 6 - 5 == 1), so position 5 spans 2.
        override fun getSpanSize(position: Int): Int = if (position == 0 || (position - 1).isHeaderPosition()) {
            2
        } else {
            1
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            log("state: $newState")
            // Only the idle state triggers binding, so rows are not bound while the list is still
            // scrolling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                firstVisibleBind()
            }
        }
    }

    /**
     * Shared gate read by every holder's bind; it is false until an idle scroll finds a completely
     * visible item.
     */
    val isBound = AtomicBoolean(false)
    private var recyclerView: RecyclerView? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = differ.currentList[position]

        (holder as ParticipantViewHolder).apply {
            // The item is stored even when bind does nothing, so a later firstVisibleBind can bind
            // it.
            item = model

            bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_single, parent, false)
            .apply {
                layoutParams.width = parent.width / 2
            }.run {
                return ParticipantViewHolder(view = this).apply {
                    (binding.videoContainer.layoutParams as? ContainerLayout.LayoutParams)?.apply {
                        // The video height is capped at half the parent's inner height minus one
                        // dp; a 1000 px parent with no padding and density 2 gives 500 - 2 = 498.
                        maxHeight = ((parent.height - parent.paddingBottom - parent.paddingTop) / 2 -
                            (Resources.getSystem().displayMetrics.density * 1.0f).toInt())
                    }
                }
            }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as ParticipantViewHolder).apply {
            super.onViewDetachedFromWindow(this)
            // Clearing the container and removing the tracker listener here and in onViewRecycled
            // stops an off-screen holder from keeping video views or receiving tracker callbacks.
            binding.videoContainer.removeAllViews()
            tracker.removeListener(this)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ParticipantViewHolder).apply {
            super.onViewRecycled(this)
            binding.videoContainer.removeAllViews()
            tracker.removeListener(this)
        }
    }

    override fun getItemId(position: Int): Long {
        // The hash of the item's id, widened to Long.
        return differ.currentList[position].id.hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = spanSizeLookup
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = null
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null
        // Clearing the gate keeps holders unbound until an idle scroll after the next attach.
        isBound.set(false)
    }

    private fun firstVisibleBind() {
        recyclerView?.apply {
            val layoutManager = layoutManager as? GridLayoutManager ?: return
            val startPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val endPosition = layoutManager.findLastVisibleItemPosition()
            log("first: $startPosition, last: $endPosition")

            // With no completely visible item the start position is -1, so binding stays off.
            isBound.set(startPosition >= 0)

            if (isBound.get()) {
                log("binding")
                // Binds from the first completely visible position to the last partly visible one;
                // an exception from one holder does not stop the loop.
                for (i in startPosition..endPosition) {
                    try {
                        (findViewHolderForAdapterPosition(i) as? ParticipantViewHolder)?.bind()
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * True when this position is a multiple of four and exactly one item follows it.
     */
    private fun Int.isHeaderPosition() =
        itemCount != 0 && this % 4 == 0 && itemCount - (this + 1) == 1

    inner class ParticipantViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view),
        SelectionTracker.Listener {

        val binding = RowVideoCallSingleBinding.bind(view)
        var item: ParticipantItem? = null

        fun bind() {
            // Does nothing until firstVisibleBind has enabled binding.
            if (!isBound.get()) return

            // A click on the row clears the state's tracker.
            itemView.setOnClickListener { state.tracker.clear() }

            item?.apply model@{
                // Drops any earlier tracker registration of this holder before the new
                // registration below.
                tracker.removeListener(this@ParticipantViewHolder)

                binding.apply {
                    name.text = if (isSelf) youLabel else label

                    ParticipantItem.attach(this@model, videoContainer)

                    listener.register(this@ParticipantViewHolder, this@model.state)

                    updateControls(item = this@model)
                }
            }
        }

        private fun updateControls(item: ParticipantItem) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (!item.isMuted()) 0 else {
                    onPageProgress(0f)
                    R.drawable.ic_mic_off_mini
                },
                0,
                0,
                0
            )

            val isVideoOn = !item.isVideoOff()

            // The short name shows only while video is off.
            binding.shortName.setVisible(!isVideoOn)

            binding.shortName.text = item.shortName
        }

        override fun onPageProgress(value: Float) {
            // Any nonzero progress shows the active indicator.
            binding.active.setVisible(value != 0f)
        }

        override fun onSpeakingChanged(isSpeaking: Boolean) {
            binding.shortName.setVisible(!isSpeaking)
        }

        override fun onMuteChanged(isMuted: Boolean) {
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (!isMuted) 0 else {
                    onPageProgress(0f)
                    R.drawable.ic_mic_off_mini
                },
                0,
                0,
                0
            )
        }
    }

    class DiffCallback : ListDiff.Callback<ParticipantItem>() {
        override fun areItemsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
            // Items are the same only when they are equal as a whole, while their contents are
            // compared by contentState().
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ParticipantItem, newItem: ParticipantItem): Boolean {
            return oldItem.contentState() == newItem.contentState()
        }
    }
}
