package app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import common.ServiceLocator
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The pages of the video call grid after the active speaker page: one tile per participant, two
 * rows of two per screen. Tapping a tile shows or hides the call controls.
 */
class VideoPageAdapter(
    private val viewModel: VideoCallViewModel,
) : ListAdapter<VideoCallItem, VideoPageAdapter.TileViewHolder>(DiffCallback) {

    /** Whether the page list is on screen (kept across view recreation by VideoCallFragment). */
    val onScreen = AtomicBoolean(false)

    private val you = ServiceLocator.translationHelper().translate("conversation_nav.details.you")

    init {
        // ConcatAdapter's shared stable ids need every adapter to have them.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).label().hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
        val binding = RowVideoCallSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams.width = parent.width / 2
        binding.root.layoutParams.height = (parent.height - parent.paddingTop - parent.paddingBottom) / 2
        return TileViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TileViewHolder(private val binding: RowVideoCallSingleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: VideoCallItem) {
            item.applyZOrder(binding.videoContainer)
            binding.name.text = if (item.hasSubscriber) item.userName else you
            binding.shortName.text = item.initials
            // Initials show only when the participant has no video.
            binding.shortName.setVisibleOrInvisible(!item.hasVideo)
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.hasAudio) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0,
            )
            binding.root.setOnClickListener { viewModel.toggleControls() }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<VideoCallItem>() {
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.label() == newItem.label()
        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem == newItem
    }
}
