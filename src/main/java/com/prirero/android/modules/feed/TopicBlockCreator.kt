/*
 * Binds a feed topic block's content to its view holder's views in setupBlockView, after the
 * parent class's own setup has run. It reads the content and the TopicBlockInfo's embedded block
 * data, both forced non-null with !!, so it must only be called once a topic block and its content
 * are set. The title comes from the parent's name-and-channel helper and the media from
 * FeedHelper.bindImage. The menu, footer and moderator bar come from the embedded actions, and
 * bottom padding is applied last.
 */
package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.sanofi17.R
import common.ServiceLocator as AppContext

/**
 * A feed topic: its title (with the channel it is in), time and description, its image or video,
 * attachments, menu, footer and moderator bar, and the inline blocks below it.
 */
class TopicBlockCreator : TopLevelFeedBlockCreator<TopicContent, TopicBlockCreator.FeedTopicViewHolder>() {

    override fun setupBlockView(): TopicBlockCreator {
        super.setupBlockView()

        // Throws if the content is not set yet, before any view is touched.
        val content = blockContent!!
        setupPaxNameAndFeedChannel(viewHolder.tvTitle)
        viewHolder.tvTime.text = content.time
        viewHolder.btnExpand.text = AppContext.translations().translate(I18N_FEED_TEXT_EXPAND)
        placeText(content.description, viewHolder.tvDescription, viewHolder.btnExpand, viewHolder.llAttachments, content.isShowFullText)

        setupVideoView()
        FeedHelper.bindImage(
            content.imageUrl, viewHolder.imageLayout, viewHolder.imageView,
            content.isVideoContent, viewHolder.videoUrlWithPath, content.videoId, content.imageAspectRatio
        )
        addAttachments(viewHolder.llAttachments, content.attachments)

        // The cast holds when this creator came from TopicBlockInfo.getBlockCreatorInner; any
        // other block info would throw ClassCastException here.
        val embeddedBlockData = (blockInfo!! as TopicBlockInfo).embeddedBlockData
        setupContextualMenu(viewHolder.contextualMenuIcon, embeddedBlockData.actions.feedContextualMenu)
        // The click passes the tapped view together with the same contextual menu actions that
        // setupContextualMenu was given.
        viewHolder.contextualMenuIcon.setOnClickListener { showContextualMenu(it!!, embeddedBlockData.actions.feedContextualMenu) }
        setupSupplementaryImage(viewHolder.supplementaryImage)
        setupFooter(embeddedBlockData, viewHolder.llFooterBlock)
        setupModeratorToolbar(viewHolder.moderatorFooter, embeddedBlockData.actions.moderatorActions)

        applyBottomPadding()
        return this
    }

    class FeedTopicViewHolder(ui: ViewGroup) : TopLevelFeedBlockCreator.FeedViewHolder(ui) {
        override fun getBlockTitleId(): Int {
            return R.id.tvTitle
        }

        val tvTitle: TextView = titleView!!
        /**
         * Each lookup uses !!, so a layout missing one of these ids fails when the holder is built
         * rather than later during binding.
         */
        val tvTime: TextView = ui.findViewById<TextView>(R.id.tvTime)!!
        val tvDescription: TextView = ui.findViewById<TextView>(R.id.tvDescription)!!
        val btnExpand: TextView = ui.findViewById<TextView>(R.id.btnExpand)!!
        val contextualMenuIcon: ImageView = ui.findViewById<ImageView>(R.id.ivContextualMenu)!!
    }
}
