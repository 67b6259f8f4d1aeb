/*
 * Shows each participant's name in a padded text row built in code, with no layout file, while
 * ListAdapter diffs each submitted list against the previous one through Diff.
 */
package common

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.VideoCallItem

/** Rows of the video call's participant list: one name each. */
class PaxListAdapter(private val viewModel: PaxViewModel) :
    ListAdapter<VideoCallItem, PaxListAdapter.ViewHolder>(Diff) {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * 16 dp in pixels, e.g. 32 px at density 2.0, used as the padding on all four sides of the
         * name.
         */
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        return ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = getItem(position).userName
    }

    /**
     * Rows match by userId, so a participant whose name changes is rebound in place rather than
     * removed and inserted again.
     */
    private object Diff : DiffUtil.ItemCallback<VideoCallItem>() {
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.userId == newItem.userId
        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem) = oldItem.userName == newItem.userName
    }
}
