package com.prirero.android.modules.feed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.sanofi17.R

import app.ImageLoader as ImageLoadHelper

class BlockRightActionListener : AppScriptButtonClickListener.OnResult {

    override fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>
    ) {
        var icon = action?.iconUrl

        // Nothing to update when the action has neither an icon nor a label
        if (icon == null) {
            val label = action?.label
            if (label == null) {
                return
            }
        }

        val feedBlockInfo = blockInfo as AdjustableSizeBlockInfo

        val actionList = feedBlockInfo.embeddedBlockData.actions.rightActions
        for (i in 0 until actionList.size) {
            // Replace the stored action with the same order and rebind its view
            if (TopLevelFeedBlockCreator.objectMapper.convertValue(actionList[i], AppScriptButton::class.java).order == action?.order) {
                feedBlockInfo.embeddedBlockData.actions.rightActions[i] = action
                val holder = viewHolder as TopLevelFeedBlockCreator.FeedViewHolder
                holder.blockView.post {
                    bindRightActionIcon(holder, i, action!!)
                }
                return
            }
        }
    }

    /**
     *
     * Sets right action icon and label according to action instance
     *
     * @param holder view holder containing the right actions layout
     * @param position child position in the right actions layout
     * @param action instance to grab [AppScriptButton.iconUrl] and [AppScriptButton.label] from
     */
    private fun bindRightActionIcon(holder: TopLevelFeedBlockCreator.FeedViewHolder, position: Int, action: AppScriptButton) {
        val icon = holder.mRightActions.getChildAt(position).findViewById<ImageView>(R.id.ivActionIcon)!!
        val label = holder.mRightActions.getChildAt(position).findViewById<TextView>(R.id.tvActionLabel)!!

        if (TextUtils.isEmpty(action.iconUrl)) {
            icon.visibility = View.GONE
        } else {
            icon.visibility = View.VISIBLE
            ImageLoadHelper.loadImage(action.iconUrl, icon, null)
        }

        if (TextUtils.isEmpty(action.label)) {
            label.visibility = View.GONE
        } else {
            label.text = action.label
            label.visibility = View.VISIBLE
        }
    }

    override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
        // Errors leave the current right actions unchanged
    }
}
