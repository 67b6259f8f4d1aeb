/*
 * Binds one comment feed block into its row views: the avatar (either a loaded image or an
 * initials drawable), the author name, a details line, the message, media, attachments, the
 * contextual menu, the footer and the moderator toolbar. setupBlockView and themeBlockView each
 * run the superclass step first, then fill or style the views, and return this so calls can be
 * chained. Both dereference blockContent, blockInfo and view fields with !!, so they must be set
 * before either method runs.
 */
package com.prirero.android.modules.feed

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.sanofi17.R
import common.ServiceLocator as AppContext
import app.ImageLoader
import o.InitialsDrawables as InitialsDrawableFactory
import o.InitialsDrawables as UserInitials

class CommentBlockCreator : TopLevelFeedBlockCreator<CommentContent, CommentBlockCreator.FeedCommentViewHolder>() {

    override fun setupBlockView(): CommentBlockCreator {
        super.setupBlockView()

        // The initials fallback sets the background rather than the image, so the old image must
        // be cleared here or it would cover the initials.
        viewHolder.ivProfile.setImageDrawable(null)
        val avatarUrl: String = blockContent!!.avatarUrl
        // The placeholder avatar is replaced by initials only when the repository allows it; any
        // real URL that fails to load also falls back to initials.
        if (avatarUrl.contains("icon.nophoto/file.png") && AppContext.eventRepository().shouldShowInitials()) {
            showUserInitials()
        } else {
            ImageLoader.loadImage(avatarUrl, viewHolder.ivProfile, object : ImageLoader.ImageLoadListener() {
                override fun onLoadingFailed(e: Exception?) {
                    showUserInitials()
                }
            })
        }
        setupPaxNameAndFeedChannel(viewHolder.tvPaxName)

        // Joins time, company and position with bullet separators
        val detailsText = StringBuilder()
        if (!TextUtils.isEmpty(blockContent!!.time)) {
            detailsText.append(blockContent!!.time)
        }

        // Each separator is added only when a part exists on both sides. For example, time "2h",
        // an empty company and position "Chef" give "2h • Chef", and all three empty hide the
        // view.
        if (!TextUtils.isEmpty(blockContent!!.time) && !TextUtils.isEmpty(blockContent!!.company)) {
            detailsText.append(" • ")
        }

        if (!TextUtils.isEmpty(blockContent!!.company)) {
            detailsText.append(blockContent!!.company)
        }

        // Either earlier part is enough to need a separator before the position, because both time
        // and company may have been appended.
        if ((!TextUtils.isEmpty(blockContent!!.company) || !TextUtils.isEmpty(blockContent!!.time))
            && !TextUtils.isEmpty(blockContent!!.position)
        ) {
            detailsText.append(" • ")
        }

        if (!TextUtils.isEmpty(blockContent!!.position)) {
            detailsText.append(blockContent!!.position)
        }

        viewHolder.tvUserDetails.visibility = if (detailsText.isEmpty()) View.GONE else View.VISIBLE
        viewHolder.tvUserDetails.text = detailsText
        viewHolder.btnExpand.text = AppContext.translations().translate("feed.text_expand")

        // Handle comment text
        val message = blockContent!!.message
        placeText(message, viewHolder.tvComment, viewHolder.btnExpand, viewHolder.llAttachments, blockContent!!.isShowFullText)

        setupVideoView()

        val imageUrl = blockContent!!.commentImageUrl
        FeedHelper.bindImage(
            imageUrl, viewHolder.imageLayout, viewHolder.imageView,
            blockContent!!.isVideoContent, viewHolder.videoUrlWithPath,
            blockContent?.videoId, blockContent!!.imageAspectRatio
        )

        addAttachments(viewHolder.llAttachments, blockContent!!.attachments)

        // The cast assumes the block info is a CommentBlockInfo; any other type throws
        // ClassCastException here.
        val embeddedBlockData = (blockInfo!! as CommentBlockInfo).embeddedBlockData

        setupContextualMenu(viewHolder.contextualMenuIcon, embeddedBlockData.actions.feedContextualMenu)
        setupSupplementaryImage(viewHolder.supplementaryImage)
        setupFooter(embeddedBlockData, viewHolder.llFooterBlock as ViewGroup)
        setupModeratorToolbar(viewHolder.moderatorFooter, embeddedBlockData.actions.moderatorActions)

        applyBottomPadding()

        // If an IllegalArgumentException is thrown, it is swallowed, and the listeners after the
        // failing line stay unset while setup still returns normally.
        try {
            val actionEvents = AppScriptButtonClickListener(embeddedBlockData.actions.feedProfile)
            viewHolder.ivProfile.setOnClickListener(actionEvents)
            viewHolder.tvUserDetails.setOnClickListener(actionEvents)
            viewHolder.tvPaxName.setOnClickListener(actionEvents)
            // The menu icon opens the same action list that setupContextualMenu was given.
            viewHolder.contextualMenuIcon.setOnClickListener { showContextualMenu(it!!, embeddedBlockData.actions.feedContextualMenu) }
        } catch (e: IllegalArgumentException) {
            // ignore
        }

        return this
    }

    override fun themeBlockView(): CommentBlockCreator {
        super.themeBlockView()

        viewHolder.tvPaxName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        Themer.applyView(viewHolder.mainLayout!!, NullNode.instance, ContrastModeColor.Background3)

        return this
    }

    /**
     * Each safe call stops on null, so a missing title, initials or drawable leaves the avatar
     * background unchanged.
     */
    private fun showUserInitials() {
        blockContent?.titleText
            ?.let { UserInitials.initialsOf(it) }
            ?.let { initials -> InitialsDrawableFactory.drawableFor(initials) }
            ?.let { drawable -> viewHolder.ivProfile.background = drawable }
    }

    /**
     * Each view is looked up once and forced non-null, so a layout missing any of these ids fails
     * when the holder is built; tvPaxName is the title view found through getBlockTitleId.
     */
    class FeedCommentViewHolder internal constructor(ui: ViewGroup) : TopLevelFeedBlockCreator.FeedViewHolder(ui) {
        override fun getBlockTitleId(): Int {
            return R.id.tvName
        }

        val tvPaxName: TextView = titleView!!
        val tvUserDetails: TextView = ui.findViewById<TextView>(R.id.tvInfo)!!
        val tvComment: TextView = ui.findViewById<TextView>(R.id.tvComment)!!
        val btnExpand: TextView = ui.findViewById<TextView>(R.id.btnExpand)!!
        val ivProfile: ImageView = ui.findViewById<ImageView>(R.id.ivProfile)!!
        val contextualMenuIcon: ImageView = ui.findViewById<ImageView>(R.id.ivContextualMenu)!!
    }
}
