package com.prirero.android.adapters.recyclerviews

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.HeaderAdapter
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo

/**
 * Shows the blocks of a blocks list, one block creator a row, and a progress row at the end while
 * the next page loads.
 *
 * [list] is the fragment's own list: it changes it and calls the notify methods.
 */
class BlocksListRecyclerAdapter(
    val list: MutableList<BlockInfo<*, *>>,
    private val navThemeDirectives: JsonNode?
) : RecyclerView.Adapter<BlocksListRecyclerAdapter.BlockHolder>(), HeaderAdapter {

    private var loading = false

    /** A block of each view type, to make new creators of that type from. */
    private val blocksOfType = HashMap<Int, BlockInfo<*, *>>()

    class BlockHolder(val creator: BlockCreator<*, *, *>?, view: View) : RecyclerView.ViewHolder(view)

    /** Shows or hides the progress row at the end of the list. */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        if (loading) notifyItemInserted(list.size) else notifyItemRemoved(list.size)
    }

    override fun getItemCount(): Int = list.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int {
        if (position >= list.size) return VIEW_TYPE_LOADING
        val blockInfo = list[position]
        val viewType = blockInfo.blockType?.ordinal ?: VIEW_TYPE_UNKNOWN
        blocksOfType[viewType] = blockInfo
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockHolder {
        val blockInfo = blocksOfType[viewType]
        if (viewType == VIEW_TYPE_LOADING || blockInfo == null) {
            val container = FrameLayout(parent.context)
            container.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (viewType == VIEW_TYPE_LOADING) {
                container.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            return BlockHolder(null, container)
        }
        val creator: BlockCreator<*, *, *> = blockInfo.newBlockCreator
            .createNewBlockView(parent, View.generateViewId())
            .withNavThemeDirectives(navThemeDirectives)
        return BlockHolder(creator, creator.viewHolder!!.blockView)
    }

    override fun onBindViewHolder(holder: BlockHolder, position: Int) {
        val creator = holder.creator ?: return
        creator.unregisterFromChanges()
        creator.withUpdatedBlockInfo(list[position]).registerReloadTriggers()
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
    }

    /**
     * A blocks list shows its headers as list_header blocks among the others, so no item has a
     * sticky header: the decoration draws nothing and adds no space.
     */
    override fun getHeaderId(position: Int): Long = NO_HEADER

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BlockHolder(null, FrameLayout(parent.context))

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No item has a header (see getHeaderId), so there is nothing to bind.
    }

    override fun onViewRecycled(holder: BlockHolder) {
        holder.creator?.unregisterFromChanges()
        super.onViewRecycled(holder)
    }

    companion object {
        const val VIEW_TYPE_LOADING = -1
        const val VIEW_TYPE_UNKNOWN = -2
        const val NO_HEADER = -1L

        /** Broadcast by a block that changed: redraws it (extra [EXTRA_POSITION]) or the list. */
        const val ACTION_UPDATE_ADAPTER = "BlocksListRecyclerAdapter#UpdateAdapter"
        const val EXTRA_POSITION = "BlocksListRecyclerAdapter#UpdateAdapterPosition"
    }
}
