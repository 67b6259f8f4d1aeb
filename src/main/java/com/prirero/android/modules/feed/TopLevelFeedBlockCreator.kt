/*
 * Builds the shared parts of a top-level feed post view on top of BaseFeedBlockCreator:
 * supplementary text and image, a title with its feed channel, shortened body text, attachments,
 * footer and moderator toolbars, a contextual popup menu, an optional video player and a list of
 * nested inline blocks. setupBlockView fills the supplementary text, stops any video on the holder
 * and rebuilds the inline blocks, reusing child creators cached from the previous bind. Action
 * lists arrive untyped and are converted to AppScriptButton with the shared Jackson ObjectMapper,
 * and each button then adds itself to a container. The two companion result listeners update a
 * left or right button's stored data, icon and label once its script succeeds. FeedViewHolder
 * holds the views and starts or stops the video according to how much of the player is on screen.
 */
package com.prirero.android.modules.feed

import common.ServiceLocator



import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.FeedChannel
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.modules.feed.toolbar.FooterToolbarLabel
import com.prirero.android.modules.feed.toolbar.FooterToolbarText
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R

import o.PlayableViewHolder as DefaultFragmentLifecycleObserver
import o.CaptureBitmapHelper as DrawableUtils
import shared.Logger as ErrorReporter
import androidx.constraintlayout.widget.ConstraintLayout as FeedContainerLayout
import o.PlayerWrapperView as FeedVideoPlayerView
import common.FeedViewUtils
import app.ImageLoader as ImageUtils
import shared.Logger
import com.google.android.material.card.MaterialCardView as OutlinedCardView
import androidx.core.widget.TextViewCompat as TextAppearanceHelper
import com.prirero.android.helpers.ThemeHelper as TextColors
import o.PlayerRegistry as VideoRepository
import common.VideoUrlHelper
import common.ViewUtils

import kotlinx.coroutines.launch

/**
 * Generic base for feed post creators, typed by the content model C and the holder H; subclasses
 * call the public helpers below from their own setup code to lay out each part of the post, and
 * the helpers read the current viewHolder, blockContent and actions.
 */
abstract class TopLevelFeedBlockCreator<C : TopLevelFeedContent, H : TopLevelFeedBlockCreator.FeedViewHolder>
    constructor(
        private val contrastModeHelper: ContrastModeHelper = ServiceLocator.getContrastModeHelper(),
    ) : BaseFeedBlockCreator<C, H>() {
        /**
         * Guards the load-previous button so that a second tap is ignored while this flag is true.
         */
        var isLoading: Boolean = false
        /**
         * Counter passed as the view id to each newly created inline block; createInnerBlocks
         * resets it to 1 on every pass and increments it only for new creators, so reused cached
         * creators do not use a number.
         */
        var viewId = 1
        /**
         * Inline block creators from the last createInnerBlocks pass, kept so that the next pass
         * can reuse a creator built from the same block info, and so that unregisterFromChanges
         * can reach every child.
         */
        protected var cachedBlockCreators: MutableList<InlineBlockCreator> = mutableListOf()

        companion object {
            // Shared mapper that converts each untyped action entry into an AppScriptButton, both
            // when buttons are added and when the result listeners match a returned button.
            val objectMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()

            private const val VIEW_TAG_LOAD_PREVIOUS_BLOCKS = "LoadPreviousBlocks"

            const val I18N_FEED_TEXT_EXPAND = "feed.text_expand"

            const val THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic"
            const val DEFAULT_BLACK_TEXT_COLOR = ""

            // Character limit used by placeText: when the full text is not requested, longer text
            // is cut to exactly this many characters and an ellipsis is added.
            const val ELLIPSIZE_MAX_CHARS = 200

            // Result handler shared by the left actions and the footer-block actions. On success
            // it finds the stored left action whose order matches the returned button, replaces it
            // in the block data and redraws that child's icon and label. Because it is a companion
            // field, one instance serves all blocks and takes the block and holder from the
            // callback arguments.
            protected var mBlockLeftActionListener: AppScriptButtonClickListener.OnResult =
                object : AppScriptButtonClickListener.OnResult {
                    override fun onSuccess(
                        viewHolder: BlockCreator.BlockViewHolder?,
                        action: AppScriptButton?,
                        blockInfo: BlockInfo<*, *>?,
                        actions: List<AppScriptButton>,
                    ) {
                        // Nothing to update without an icon or a label
                        if (action == null || (action.iconUrl == null && action.label == null)) {
                            return
                        }
                        val info = blockInfo as AdjustableSizeBlockInfo
                        val leftActions = info.embeddedBlockData.actions.leftActions
                        // Entries are matched on their order value, not on position, and the first
                        // match wins; the index found also picks the child view to redraw, which
                        // relies on the children having been added in the same order as this list.
                        for (index in 0 until leftActions.size) {
                            if (objectMapper.convertValue(leftActions[index], AppScriptButton::class.java).order == action.order) {
                                // Storing the returned button in the block data means a later
                                // rebind draws the new icon and label rather than the original
                                // ones.
                                info.embeddedBlockData.actions.leftActions[index] = action
                                val holder = viewHolder as FeedViewHolder
                                // The view changes are posted to the block view's message queue,
                                // so they run on the main thread.
                                holder.blockView.post {
                                    val iconView =
                                        holder.mLeftActions.getChildAt(index).findViewById<ImageView>(R.id.ivActionIcon)!!
                                    // An empty or null icon URL hides the icon; otherwise the icon
                                    // is shown and the image is loaded into it.
                                    if (TextUtils.isEmpty(action.iconUrl)) {
                                        iconView.visibility = View.GONE
                                    } else {
                                        iconView.visibility = View.VISIBLE
                                        ImageUtils.loadImage(action.iconUrl, iconView, null)
                                    }
                                    val labelView =
                                        holder.mLeftActions.getChildAt(index).findViewById<TextView>(R.id.tvActionLabel)!!
                                    // The label follows the same rule: empty or null hides it,
                                    // anything else is set and shown.
                                    if (TextUtils.isEmpty(action.label)) {
                                        labelView.visibility = View.GONE
                                    } else {
                                        labelView.text = action.label
                                        labelView.visibility = View.VISIBLE
                                    }
                                }
                                // Only the first matching entry is handled; when no order matches,
                                // neither the data nor the views change.
                                return
                            }
                        }
                    }

                    // A failed script leaves the stored button and its views as they were.
                    override fun onError(
                        error: Throwable?,
                        viewHolder: BlockCreator.BlockViewHolder?,
                        blockContent: BlockInfo<*, *>?,
                    ) {
                    }
                }

            // Same steps as the left listener, applied to rightActions and to the children of the
            // right action container.
            protected var mBlockRightActionListener: AppScriptButtonClickListener.OnResult =
                object : AppScriptButtonClickListener.OnResult {
                    override fun onSuccess(
                        viewHolder: BlockCreator.BlockViewHolder?,
                        action: AppScriptButton?,
                        blockInfo: BlockInfo<*, *>?,
                        actions: List<AppScriptButton>,
                    ) {
                        // Nothing to update without an icon or a label
                        if (action == null || (action.iconUrl == null && action.label == null)) {
                            return
                        }
                        val info = blockInfo as AdjustableSizeBlockInfo
                        val rightActions = info.embeddedBlockData.actions.rightActions
                        for (index in 0 until rightActions.size) {
                            if (objectMapper.convertValue(rightActions[index], AppScriptButton::class.java).order == action.order) {
                                info.embeddedBlockData.actions.rightActions[index] = action
                                val holder = viewHolder as FeedViewHolder
                                holder.blockView.post {
                                    val iconView =
                                        holder.mRightActions.getChildAt(index).findViewById<ImageView>(R.id.ivActionIcon)!!
                                    if (TextUtils.isEmpty(action.iconUrl)) {
                                        iconView.visibility = View.GONE
                                    } else {
                                        iconView.visibility = View.VISIBLE
                                        ImageUtils.loadImage(action.iconUrl, iconView, null)
                                    }
                                    val labelView =
                                        holder.mRightActions.getChildAt(index).findViewById<TextView>(R.id.tvActionLabel)!!
                                    if (TextUtils.isEmpty(action.label)) {
                                        labelView.visibility = View.GONE
                                    } else {
                                        labelView.text = action.label
                                        labelView.visibility = View.VISIBLE
                                    }
                                }
                                return
                            }
                        }
                    }

                    override fun onError(
                        error: Throwable?,
                        viewHolder: BlockCreator.BlockViewHolder?,
                        blockContent: BlockInfo<*, *>?,
                    ) {
                    }
                }
        }

        /**
         * The child creators set up their own change registrations, so they are released together
         * with this block.
         */
        override fun unregisterFromChanges() {
            super.unregisterFromChanges()
            cachedBlockCreators.forEach { blockCreator -> blockCreator.unregisterFromChanges() }
        }

        /**
         * The supplementary text is shown only when it is non-empty, and it is clickable only when
         * a supplementary action exists, in which case an AppScriptButtonClickListener for that
         * action is attached. Empty text hides the view and turns clicking off.
         */
        override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
            super.setupBlockView()
            if (!TextUtils.isEmpty(blockContent?.supplementaryText)) {
                viewHolder.supplementaryText.visibility = View.VISIBLE
                viewHolder.supplementaryText.text = blockContent?.supplementaryText
                actions?.supplementary?.let { supplementaryAction ->
                    viewHolder.supplementaryText.setOnClickListener(
                        AppScriptButtonClickListener(
                            supplementaryAction,
                        ),
                    )
                    viewHolder.supplementaryText.isClickable = true
                } ?: run {
                    viewHolder.supplementaryText.isClickable = false
                }
            } else {
                viewHolder.supplementaryText.visibility = View.GONE
                viewHolder.supplementaryText.isClickable = false
            }

            // Video on the holder is stopped on every bind, so a recycled holder shows its
            // thumbnail and has no controller until start is called again.
            viewHolder.stop()

            // Inline blocks are rebuilt last, after this block's own views have been filled.
            createInnerBlocks()

            return this
        }

        override fun themeBlockView(): TopLevelFeedBlockCreator<C, H> {
            return this
        }

        /**
         * Sets the holder's URL and id first, then the repeat flag that start later reads when it
         * sets the player's repeat mode.
         */
        fun setupVideoView() {
            setVideoUri()
            setVideoAutoPlay()
        }

        /**
         * Parses textColor through ThemeHelper and falls back to defaultColor only when the first
         * result is null; when both give null the result is null.
         */
        fun parseColor(
            textColor: String?,
            defaultColor: String?,
        ): Int? {
            val themeHelper = ThemeHelper.getInstance()
            var result = themeHelper.parseColor(textColor)

            if (result == null) {
                result = themeHelper.parseColor(defaultColor)
            }

            return result
        }

        /**
         * Shows the title in the topic color and, when the post has a feed channel with a
         * non-empty name, adds the channel's preposition and name after single spaces, each in the
         * same color. For example, title A, preposition in and name News give the text A in News.
         */
        fun setupPaxNameAndFeedChannel(textView: TextView) {
            val titleText = blockContent?.titleText

            // Build the spannable string describing the feed channel the post belongs to
            val textTopicColor =
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    contrastModeHelper.getColor(ContrastModeColor.Foreground1)
                } else {
                    getTextTopicColor()
                }

            val string = SpannableString(titleText)
            val styleSpan = ForegroundColorSpan(textTopicColor)
            string.setSpan(styleSpan, 0, titleText?.length ?: 0, 0)

            // Build spannable string for the feed channel
            val feedChannel: FeedChannel? = blockContent?.feedChannel

            // Finally, build the feed channel spannable string and concatenate with the pax name spannable
            if (feedChannel != null && feedChannel.name.isNotEmpty()) {
                // The preposition gets its own span; an empty preposition still leaves both
                // separating spaces in the result.
                val prepositionString = SpannableString(feedChannel.preposition)
                prepositionString.setSpan(
                    ForegroundColorSpan(textTopicColor),
                    0,
                    feedChannel.preposition.length,
                    0,
                )
                val finalFeedChannelString = SpannableString(feedChannel.name)
                finalFeedChannelString.setSpan(
                    ForegroundColorSpan(textTopicColor),
                    0,
                    feedChannel.name.length,
                    0,
                )
                textView.text =
                    TextUtils.concat(
                        string,
                        " ",
                        prepositionString,
                        " ",
                        finalFeedChannelString,
                    )
                // Returns early so that the title-only text below does not replace the combined
                // text.
                return
            }

            // Set the final text in the textview
            textView.text = string
        }

        /**
         * Reports whether the block theme defines the topic text color key; subclasses can
         * override this check.
         */
        open fun hasTextColor(): Boolean = blockData.blockTheme.has(THEME_TEXT_COLOR_TOPIC_KEY)

        /**
         * Resolves the topic color in order: Foreground1 in a contrast appearance, a fixed color
         * when the theme lacks the topic key, and otherwise the theme value parsed by parseColor
         * with DEFAULT_BLACK_TEXT_COLOR as fallback.
         */
        fun getTextTopicColor(): Int {
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                return contrastModeHelper.getColor(ContrastModeColor.Foreground1)
            }
            if (!hasTextColor()) {
                TextColors.getInstance()
                return 0xFF141414.toInt()
            }
            val themeColor =
                blockData
                    .blockTheme
                    .get(THEME_TEXT_COLOR_TOPIC_KEY)
                    .asText()
            return parseColor(themeColor, DEFAULT_BLACK_TEXT_COLOR)!!
        }

        /**
         * With a non-empty video URL the holder gets the URL resolved by VideoUrlHelper, the video
         * id and a visible player. Otherwise the URL is set to null and the player hidden, which
         * makes isPlayable return false and makes start hide the player.
         */
        private fun setVideoUri() {
            viewHolder?.let { vh ->
                val videoUri = blockContent?.videoUrl
                // Only show video if url is filled
                if (videoUri != null && videoUri.isNotEmpty()) {
                    vh.videoUrlWithPath =
                        VideoUrlHelper.getUrlWithPath(
                            blockContent?.videoUrl ?: "",
                        )
                    vh.videoId = blockContent?.videoId
                    vh.playerVideoView.visibility = View.VISIBLE
                } else {
                    vh.videoUrlWithPath = null
                    vh.playerVideoView.visibility = View.GONE
                }
            }
        }

        /**
         * Missing content or a missing flag counts as no autoplay.
         */
        private fun setVideoAutoPlay() {
            viewHolder?.let { vh ->
                val isAutoPlayVideo = blockContent?.isAutoPlayVideo ?: false
                vh.setAutoPlayVideo(isAutoPlayVideo)
            }
        }

        /**
         * Holds the views shared by the top-level feed layouts, each looked up once when the
         * holder is built, and implements the playable contract: isPlayable decides from screen
         * visibility, start attaches the shared controller and plays, and stop detaches it and
         * shows the thumbnail. The asserted lookups require each of those ids in any layout used
         * with this holder; only the main layout may be absent.
         */
        open class FeedViewHolder(
            blockView: ViewGroup,
        ) : BlockCreator.BlockViewHolder(blockView), DefaultFragmentLifecycleObserver {
            @JvmField
            val supplementaryText: TextView =
                blockView.findViewById(R.id.tvSupplementary)!!
            @JvmField
            var mainLayout: FeedContainerLayout? =
                blockView.findViewById(R.id.tvMainLayout)
            @JvmField
            val supplementaryImage: ImageView =
                blockView.findViewById(R.id.ivSupplementary)!!
            @JvmField
            var llFooterBlock: LinearLayout =
                blockView.findViewById(R.id.llFooterBlock)!!
            val footerBlockLineSeparatorView: View =
                blockView.findViewById(R.id.footerBlockLineSeparator)!!
            @JvmField
            var mLeftActions: LinearLayout =
                blockView.findViewById(R.id.llLeftActions)!!
            @JvmField
            val llAttachments: LinearLayout =
                blockView.findViewById(R.id.llAttachments)!!
            @JvmField
            val llInnerBlocks: LinearLayout =
                blockView.findViewById(R.id.llInnerBlocks)!!

            @JvmField
            val moderatorFooter: LinearLayout =
                blockView.findViewById(R.id.llModeratorFooter)!!
            val moderatorBarBlockLineSeparatorView: View =
                blockView.findViewById(R.id.moderatorBarBlockLineSeparator)!!

            @JvmField
            val imageLayout: ViewGroup =
                blockView.findViewById(R.id.rlImage)!!
            @JvmField
            val imageView: ImageView =
                blockView.findViewById(R.id.ivImage)!!
            @JvmField
            val playerVideoView: FeedVideoPlayerView =
                blockView.findViewById(R.id.pvVideo)!!
            @JvmField
            var mRightActions: LinearLayout =
                blockView.findViewById(R.id.llRightActions)!!

            /**
             * Chooses the repeat mode that start applies to the shared player.
             */
            private var isAutoPlayVideo = false

            /**
             * Set by stop and cleared by start; isStopped reports it.
             */
            private var stopped = false

            /**
             * Resolved playback URL; null or empty means the block has no video, and start then
             * hides the player.
             */
            @JvmField
            var videoUrlWithPath: String? = null
            @JvmField
            var videoId: String? = null
            fun isAutoPlayVideo(): Boolean = isAutoPlayVideo

            fun setAutoPlayVideo(isAutoPlayVideo: Boolean) {
                this.isAutoPlayVideo = isAutoPlayVideo
            }

            /**
             * Playable only with a URL and when at least 85 percent of the player's area is
             * visible. For a 1000 by 500 drawing rect with 900 by 500 visible, the share is 450000
             * / 500000 = 0.9, so it plays. A detached item, a zero-size view or a view with no
             * visible part gives a share of 0.
             */
            override fun isPlayable(): Boolean {
                if (videoUrlWithPath.isNullOrEmpty()) {
                    return false
                }
                val videoView: View = playerVideoView
                val parent = itemView.parent
                // Share of the video view that is visible on screen
                var visibleShare = 0f
                if (parent != null) {
                    val drawingRect = Rect()
                    videoView.getDrawingRect(drawingRect)
                    val totalArea = drawingRect.width() * drawingRect.height()
                    val visibleRect = Rect()
                    if (videoView.getGlobalVisibleRect(visibleRect, Point()) && totalArea > 0) {
                        visibleShare = (visibleRect.height() * visibleRect.width()).toFloat() / totalArea
                    }
                }
                return visibleShare >= 0.85
            }

            /**
             * Without a URL the player is hidden and nothing plays. Otherwise the holder is marked
             * as not stopped, the repeat mode and the tap listener are set, then the shared
             * controller plays the URL, is attached to this player view, and the thumbnail is
             * hidden.
             */
            override fun start() {
                val url = videoUrlWithPath
                if (url.isNullOrEmpty()) {
                    ViewUtils.gone(playerVideoView)
                    return
                }

                stopped = false

                setVideoPlayerRepeatMode()
                addListeners()

                // Throws IllegalStateException when the repository instance or its controller is
                // missing.
                val controller =
                    VideoRepository.getInstance()?.controller
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                controller.play(videoUrlWithPath!!)
                playerVideoView.setController(controller)
                hideThumbnail()
            }

            override fun isStopped(): Boolean = stopped

            /**
             * A tap on the player opens the expanded player for this video.
             */
            fun addListeners() {
                playerVideoView.setOnClickListener { view ->
                    showExpandedVideoDialog(view)
                }
            }

            /**
             * Marks the holder as stopped, shows the thumbnail again, removes the tap listener and
             * detaches the controller from this player view.
             */
            override fun stop() {
                stopped = true
                showThumbnail()
                removeListeners()
                playerVideoView.setController(null)
            }

            fun removeListeners() {
                playerVideoView.setOnClickListener(null)
            }

            private fun setVideoPlayerRepeatMode() {
                val controller =
                    VideoRepository.getInstance()?.controller
                        ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                // 1 repeats the current item, 0 turns repeating off
                val mode =
                    if (isAutoPlayVideo) {
                        1
                    } else {
                        0
                    }
                controller.player.setRepeatMode(mode)
            }

            /**
             * Acts only when an activity can be found for the view: inline playback is stopped
             * first, then the full player opens with the video id and URL. The URL was non-empty
             * when start added the listener that calls this.
             */
            private fun showExpandedVideoDialog(view: View) {
                ViewUtils.getBaseActivity(view)?.let {
                    stop()
                    // Show dialog
                    FeedHelper.openPlayer(
                        it,
                        videoId,
                        videoUrlWithPath!!,
                    )
                }
            }

            /**
             * The thumbnail image is hidden while the video plays, and stop shows it again.
             */
            private fun hideThumbnail() {
                ViewUtils.hide(imageView)
            }

            private fun showThumbnail() {
                ViewUtils.visible(imageView)
            }

            companion object {
                private const val VIDEO_CONTROLLER_INDEFINITELY_TIMEOUT = -1
            }
        }

        /**
         * True only when the block offers a load-previous action and the content has a previous
         * page.
         */
        private fun canLoadPrevious(): Boolean = actions?.loadPrevious != null && blockContent?.previousPage != null

        /**
         * Clears the inner container and, when there are inline blocks, adds them again in order:
         * an optional load-previous button, then the blocks with separators between them. A
         * separator comes before the first block only when no load-previous button was added,
         * because that button brings its own separators. Three blocks without load-previous give
         * separator, block, separator, block, separator, block. Null content or an empty list
         * hides the container.
         */
        override fun createInnerBlocks() {
            viewHolder.llInnerBlocks.removeAllViews()
            val inlineBlocks = blockContent?.inlineBlocks

            if (blockContent != null && !inlineBlocks.isNullOrEmpty()) {
                viewHolder.llInnerBlocks.visibility = View.VISIBLE

                if (canLoadPrevious()) {
                    addLoadPreviousButton(viewHolder.llInnerBlocks)
                }

                // Creators are collected apart from the cache and swapped in after every block is
                // placed, so creators whose blocks are gone drop out of the cache.
                val updatedBlockCreatorsList = mutableListOf<InlineBlockCreator>()
                // Numbering starts again at 1 on each rebuild.
                viewId = 1
                inlineBlocks.forEachIndexed { index, blockInfo ->
                    if (index == 0 && !canLoadPrevious()) {
                        FeedViewUtils.createSeparatorForView(viewHolder.llInnerBlocks, "")
                    }
                    // Check if we can reuse previously created child blocks
                    val blockCreator =
                        getCachedBlockCreator(blockInfo) ?: blockInfo
                            .newBlockCreator
                            .createNewBlockView(
                                this.viewHolder.llInnerBlocks as ViewGroup,
                                viewId++,
                            ).setupBlockView()
                            .themeBlockView()
                            .registerReloadTriggers() as InlineBlockCreator

                    // A reused creator keeps its existing view, while a new one is created with
                    // the next viewId, then set up, themed and registered for reloads. The view
                    // may still have a parent, so it is detached first, and the add below would
                    // otherwise fail.
                    val blockView = (blockCreator.viewHolder as InlineBlockCreator.InlineBlockViewHolder).blockView
                    // Add blocks to layout
                    if (blockView.parent != null) {
                        try {
                            (blockView.parent!! as ViewGroup).removeView(blockView)
                        } catch (e: ClassCastException) {
                            // The parent is not a ViewGroup, nothing to detach from
                        }
                    }
                    viewHolder.llInnerBlocks.addView(blockView)

                    // Add a separation margin if we have more blocks to display
                    if (index < inlineBlocks.size - 1) {
                        FeedViewUtils.createSeparatorForView(viewHolder.llInnerBlocks, "")
                    }

                    updatedBlockCreatorsList.add(blockCreator)
                }

                // Clearing and refilling keeps the same list object for the cache.
                cachedBlockCreators.clear()
                cachedBlockCreators.addAll(updatedBlockCreatorsList)
            } else {
                viewHolder.llInnerBlocks.visibility = View.GONE
            }
        }

        /**
         * Returns the first cached creator that reports being built from this block info, or null
         * when none matches, in which case the caller creates a new one.
         */
        private fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): InlineBlockCreator? {
            for (blockCreator in cachedBlockCreators) {
                if (blockCreator.isFromBlockInfo(blockInfo!!)) {
                    return blockCreator
                }
            }
            return null
        }

        /**
         * Adds a centred, full-width text button labelled with the load-previous action, with 4dp
         * of top and bottom padding converted to pixels for the current display, and a separator
         * before and after it.
         */
        private fun addLoadPreviousButton(linearLayout: LinearLayout) {
            val previousButton = TextView(viewHolder.blockView.context)
            TextAppearanceHelper.setTextAppearance(previousButton, R.style.SocialFeed_Description)
            FeedViewUtils.setupView(previousButton)
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            previousButton.layoutParams = layoutParams
            previousButton.gravity = Gravity.CENTER
            val paddingSize =
                TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        previousButton.resources.displayMetrics,
                    ).toInt()
            previousButton.setPadding(0, paddingSize, 0, paddingSize)
            previousButton.tag = VIEW_TAG_LOAD_PREVIOUS_BLOCKS
            previousButton.text = actions?.loadPrevious?.label
            previousButton.setOnClickListener {
                // Taps are ignored while isLoading is true; the first tap shows the translated
                // loading text, switches to a fixed text color and removes the background.
                if (!isLoading) {
                    isLoading = true
                    previousButton.text = ServiceLocator.getTranslator().translate("general.loading_data")
                    previousButton.setTextColor(0xFF969696.toInt())
                    previousButton.background = null
                    ServiceLocator.appScope.launch {
                        isLoading = false
                    }
                }
            }
            FeedViewUtils.createSeparatorForView(viewHolder.llInnerBlocks, "")
            linearLayout.addView(previousButton)
            FeedViewUtils.createSeparatorForView(viewHolder.llInnerBlocks, "")
        }

        /**
         * Returns the standard padding when actions are visible and the tiny padding otherwise;
         * both come from dimension resources and are cut to whole pixels.
         */
        fun getBottomPadding(actionsVisible: Boolean): Int {
            val resources = viewHolder.itemView.context.resources
            val bigPadding = resources.getDimension(R.dimen.padding_standard).toInt()
            val smallPadding = resources.getDimension(R.dimen.padding_tiny).toInt()
            return if (actionsVisible) {
                bigPadding
            } else {
                smallPadding
            }
        }

        /**
         * Null or empty text hides both the text view and its show-more button. Otherwise, unless
         * showFullText is set, text longer than ELLIPSIZE_MAX_CHARS is cut: a 250-character text
         * shows its first 200 characters plus three dots, and the show-more button appears. The
         * content description always holds the full text.
         */
        fun placeText(
            textToShow: String?,
            textView: TextView,
            showMoreButton: TextView,
            bottomLayout: View?,
            showFullText: Boolean,
        ) {
            if (textToShow == null) {
                textView.visibility = View.GONE
                showMoreButton.visibility = View.GONE
                return
            }

            if (TextUtils.isEmpty(textToShow)) {
                textView.visibility = View.GONE
                showMoreButton.visibility = View.GONE
                return
            }

            textView.visibility = View.VISIBLE
            textView.text = textToShow
            textView.contentDescription = textToShow

            // Text of exactly ELLIPSIZE_MAX_CHARS characters is shown whole, without a button.
            if (!showFullText && textToShow.length > ELLIPSIZE_MAX_CHARS) {
                textView.text = textToShow.substring(0, ELLIPSIZE_MAX_CHARS) + "..."

                showMoreButton.setTextColor(Themer.getBlueColor().toInt())

                showMoreButton.visibility = View.VISIBLE

                // Expanding sets showFullText on the content, so later binds keep the full text,
                // and then redraws through this method with showFullText true, which hides the
                // button.
                showMoreButton.setOnClickListener { view: View ->
                    blockContent?.showFullText = true
                    placeText(textToShow, textView, showMoreButton, bottomLayout, true)
                }
            } else {
                showMoreButton.visibility = View.GONE
            }

            // Links are applied to the text as shown; an IndexOutOfBoundsException while applying
            // them is logged and the text stays as set above.
            try {
                FeedHelper.setLinkifiedText(textView, blockContent?.links, actions?.links)
            } catch (e: IndexOutOfBoundsException) {
                Logger.logError(javaClass.simpleName, "Error while applying feed links: ", e)
            }
        }

        /**
         * Empties the container, fills it with footer-block buttons that use label-style toolbar
         * text and report to the left result listener, then shows the footer block.
         */
        fun addFooterBlockActions(
            actions: List<*>,
            footerContainer: ViewGroup,
        ) {
            cleanActionsContainer(footerContainer)

            addFooterBlockAppScriptActions(initFooterToolbarLabel(footerContainer.context), actions, footerContainer)

            showFooterBlock()
        }

        /**
         * In a contrast appearance the label text uses the Foreground1 color; the context must not
         * be null, as it is asserted.
         */
        fun initFooterToolbarLabel(context: Context?): FooterToolbarLabel {
            val footerToolbar = FooterToolbarLabel(context!!)

            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                footerToolbar.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            }

            return footerToolbar
        }

        fun addFooterBlockAppScriptActions(
            footerToolbarText: FooterToolbarText?,
            actions: List<*>,
            footerContainer: ViewGroup?,
        ) {
            addAppScriptActions(actions, footerContainer, mBlockLeftActionListener, footerToolbarText)
        }

        /**
         * Shows or hides the left container according to the list, clears it, and adds each action
         * with toolbar-action styling; results go to the left listener, which redraws the matching
         * child.
         */
        fun addLeftActions(actions: List<*>) {
            showOrHideActionContainer(actions, viewHolder.mLeftActions)

            cleanActionsContainer(viewHolder.mLeftActions)

            val toolbarAction = FooterToolbarAction(viewHolder.mLeftActions.context)

            addLeftAppScriptActions(actions, viewHolder.mLeftActions, toolbarAction)
        }

        /**
         * Same steps as addLeftActions, applied to the right container and the right result
         * listener.
         */
        fun addRightActions(actions: List<*>) {
            showOrHideActionContainer(actions, viewHolder.mRightActions)

            cleanActionsContainer(viewHolder.mRightActions)

            val toolbarAction = FooterToolbarAction(viewHolder.mRightActions.context)

            addRightAppScriptActions(actions, viewHolder.mRightActions, toolbarAction)
        }

        fun addLeftAppScriptActions(
            actions: List<*>,
            actionsContainer: ViewGroup?,
            footerToolbarText: FooterToolbarText?,
        ) {
            addAppScriptActions(actions, actionsContainer, mBlockLeftActionListener, footerToolbarText)
        }

        fun addRightAppScriptActions(
            actions: List<*>,
            actionsContainer: ViewGroup?,
            footerToolbarText: FooterToolbarText?,
        ) {
            addAppScriptActions(actions, actionsContainer, mBlockRightActionListener, footerToolbarText)
        }

        /**
         * Does nothing when isActionListEmpty reports the list as empty. Otherwise each entry is
         * converted with the shared mapper and adds itself to the container in list order, which
         * is the child order that the result listeners index into.
         */
        fun addAppScriptActions(
            actions: List<*>,
            actionsContainer: ViewGroup?,
            actionListener: AppScriptButtonClickListener.OnResult?,
            footerToolbarText: FooterToolbarText?,
        ) {
            if (isActionListEmpty(actions)) return

            for (action in actions) {
                val appScriptButton = objectMapper.convertValue(action, AppScriptButton::class.java)
                appScriptButton.addAction(actionsContainer, viewHolder, blockInfo, actionListener, footerToolbarText)
            }
        }

        /**
         * The old click listener is removed first, so a recycled view does not keep a previous
         * block's action. The icon is shown and loaded only for a non-empty URL, and it is
         * clickable only when a supplementary action exists.
         */
        fun setupSupplementaryImage(imageView: ImageView) {
            val supplementaryIconUrl = blockContent?.supplementaryIconUrl
            imageView.setOnClickListener(null)
            if (!TextUtils.isEmpty(supplementaryIconUrl)) {
                imageView.visibility = View.VISIBLE

                loadImage(supplementaryIconUrl, imageView)

                actions?.supplementary?.let { supplementaryAction ->
                    val clickListener = AppScriptButtonClickListener(supplementaryAction)
                    imageView.setOnClickListener(clickListener)
                    imageView.isClickable = true
                } ?: run {
                    imageView.isClickable = false
                }
            } else {
                imageView.visibility = View.GONE
                imageView.isClickable = false
            }
        }

        /**
         * The menu icon is shown only when a menu exists and has a non-empty icon URL; only the
         * icon is set up here, and showContextualMenu builds the popup when asked.
         */
        fun setupContextualMenu(
            contextualMenuIcon: ImageView,
            feedContextualMenu: FeedContextualMenu?,
        ) {
            when {
                feedContextualMenu == null -> {
                    contextualMenuIcon.visibility = View.GONE
                }
                TextUtils.isEmpty(feedContextualMenu.iconUrl) -> {
                    contextualMenuIcon.visibility = View.GONE
                }
                else -> {
                    contextualMenuIcon.visibility = View.VISIBLE

                    loadImage(feedContextualMenu.iconUrl, contextualMenuIcon)
                }
            }
        }

        /**
         * Works in a fixed order: the footer block from the footer-block actions, then the footer
         * line separator, then the left and right action rows, each step reading the same actions
         * object.
         */
        fun setupFooter(
            blockData: MultipleActionBlockData<*>,
            footerContainer: ViewGroup,
        ) {
            setupFooterBlock(blockData.actions, footerContainer)

            showOrHideFooterLineSeparator(blockData.actions)

            setupFooterActions(blockData.actions)
        }

        /**
         * Footer-block actions fill the footer block when there are any; otherwise the footer
         * block is hidden.
         */
        fun setupFooterBlock(
            feedActions: MultipleActionBlockData<*>.Actions,
            footerContainer: ViewGroup,
        ) {
            val feedToolbarActions = feedActions.feedToolbarActions
            when {
                hasBlockActions(feedToolbarActions) -> {
                    addFooterBlockActions(feedToolbarActions.footerBlock, footerContainer)
                }
                else -> hideFooterBlock()
            }
        }

        /**
         * The footer line separator is tied to footer actions only, not to footer-block actions.
         */
        fun showOrHideFooterLineSeparator(feedActions: MultipleActionBlockData<*>.Actions) {
            val feedToolbarActions = feedActions.feedToolbarActions
            when {
                hasFooterActions(feedToolbarActions) -> {
                    showFooterBlockLineSeparator()
                }
                else -> {
                    hideFooterBlockLineSeparator()
                }
            }
        }

        /**
         * Three cases. With footer actions, the left container is stretched to full width and
         * filled with them, and the right container is left alone. With neither footer nor
         * footer-block actions, the normal left and right actions are used. With only footer-block
         * actions, both rows are left as they are.
         */
        fun setupFooterActions(feedActions: MultipleActionBlockData<*>.Actions) {
            val feedToolbarActions = feedActions.feedToolbarActions
            when {
                hasFooterActions(feedToolbarActions) -> {
                    expandLeftActionContainerLayout()

                    addLeftActions(feedToolbarActions.footerActions)
                }
                !hasBlockActions(feedToolbarActions) -> {
                    addLeftActions(feedActions.leftActions)
                    addRightActions(feedActions.rightActions)
                }
                else -> {}
            }
        }

        /**
         * The left container's layout params are cast to the constraint layout's type, so its
         * parent must be that layout; the width fills the parent and the height wraps the content.
         */
        fun expandLeftActionContainerLayout() {
            val containerLayoutParams = viewHolder.mLeftActions.layoutParams as FeedContainerLayout.LayoutParams
            containerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            viewHolder.mLeftActions.layoutParams = containerLayoutParams
        }

        /**
         * A non-empty list shows the moderator footer and its separator and replaces the buttons;
         * an empty list hides both.
         */
        fun setupModeratorToolbar(
            moderatorFooterLayout: ViewGroup,
            moderatorActions: List<AppScriptButton>,
        ) {
            if (moderatorActions.isNotEmpty()) {
                moderatorFooterLayout.visibility = View.VISIBLE

                showModeratorBlockLineSeparator()

                cleanActionsContainer(moderatorFooterLayout)

                addModeratorButtons(moderatorFooterLayout, moderatorActions)
            } else {
                moderatorFooterLayout.visibility = View.GONE
                hideModeratorBlockLineSeparator()
            }
        }

        fun showModeratorBlockLineSeparator() {
            viewHolder.moderatorBarBlockLineSeparatorView.visibility = View.VISIBLE
        }

        fun hideModeratorBlockLineSeparator() {
            viewHolder.moderatorBarBlockLineSeparatorView.visibility = View.GONE
        }

        /**
         * Each button is added from its icon load callback, so it appears only once the drawable
         * has been delivered and turned into a bitmap.
         */
        fun addModeratorButtons(
            moderatorFooterLayout: ViewGroup,
            moderatorActions: List<AppScriptButton>,
        ) {
            val ctx = moderatorFooterLayout.context
            moderatorActions.forEach { appScriptButton ->
                ImageUtils.loadDrawable(
                    appScriptButton.iconUrl,
                    ctx,
                    listener =
                        object : ImageUtils.ImageLoadListener() {
                            override fun onLoadingComplete(resource: Drawable?) {
                                moderatorFooterLayout.addView(
                                    createModeratorButton(ctx, DrawableUtils.drawableToBitmap(resource), appScriptButton),
                                )
                            }
                        },
                )
            }
        }

        /**
         * Builds the button view, attaches its click listener and returns it.
         */
        fun createModeratorButton(
            context: Context,
            image: Bitmap?,
            appScriptButton: AppScriptButton,
        ): ViewGroup {
            initModeratorButtonView(context, image, appScriptButton.label, appScriptButton.isSelected).let { moderatorButtonView ->
                initClickListenerForModeratorButton(moderatorButtonView, appScriptButton)
                return moderatorButtonView
            }
        }

        /**
         * Inflates the item with no parent, then gives it zero width and weight 1 so the buttons
         * share the row equally, full height and centred. Selected buttons get isSelected plus a
         * fixed background and label color; unselected buttons only get a label color, so their
         * background stays as inflated.
         */
        fun initModeratorButtonView(
            context: Context,
            image: Bitmap?,
            label: String?,
            isSelected: Boolean,
        ): ViewGroup {
            LayoutInflater
                .from(context)
                .inflate(R.layout.list_item_moderator_action, null)
                .let { view ->
                    val moderatorButtonView = view as ViewGroup
                    // set layout params
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    layoutParams.gravity = Gravity.CENTER
                    layoutParams.weight = 1f
                    moderatorButtonView.layoutParams = layoutParams
                    // set image and label
                    val imageView = moderatorButtonView.findViewById<ImageView>(R.id.feedModeratorActionImage)!!
                    val labelView = moderatorButtonView.findViewById<TextView>(R.id.feedModeratorActionLabel)!!
                    labelView.text = label
                    imageView.setImageBitmap(image)
                    // change colors if action is selected
                    if (isSelected) {
                        moderatorButtonView.isSelected = true
                        moderatorButtonView.setBackgroundColor(0xFFF2F2F2.toInt())
                        labelView.setTextColor(0xFF4B4B4B.toInt())
                    } else {
                        moderatorButtonView.isSelected = false
                        labelView.setTextColor(0xFF878787.toInt())
                    }
                    return moderatorButtonView
                }
        }

        /**
         * A successful moderator script calls onReloadTriggered on this creator; errors are
         * ignored.
         */
        fun initClickListenerForModeratorButton(
            moderatorButtonView: ViewGroup,
            appScriptButton: AppScriptButton?,
        ) {
            val clickListener =
                AppScriptButtonClickListener(
                    null,
                    blockInfo,
                    appScriptButton,
                    viewHolder,
                    object : AppScriptButtonClickListener.OnResult {
                        override fun onSuccess(
                            viewHolder: BlockCreator.BlockViewHolder?,
                            action: AppScriptButton?,
                            blockInfo: BlockInfo<*, *>?,
                            actions: List<AppScriptButton>,
                        ) {
                            onReloadTriggered()
                        }

                        override fun onError(
                            error: Throwable?,
                            viewHolder: BlockCreator.BlockViewHolder?,
                            blockContent: BlockInfo<*, *>?,
                        ) {
                        }
                    },
                )
            moderatorButtonView.setOnClickListener(clickListener)
        }

        fun showFooterBlock() {
            viewHolder.llFooterBlock.visibility = View.VISIBLE
        }

        fun hideFooterBlock() {
            viewHolder.llFooterBlock.visibility = View.GONE
        }

        fun showFooterBlockLineSeparator() {
            viewHolder.footerBlockLineSeparatorView.visibility = View.VISIBLE
        }

        fun hideFooterBlockLineSeparator() {
            viewHolder.footerBlockLineSeparatorView.visibility = View.GONE
        }

        /**
         * The larger padding is used only when a left or right action row is visible and no inner
         * blocks are shown; visible left actions with inline blocks still get the tiny padding.
         * The padding is set on the action row's parent, which must be the constraint layout.
         */
        fun applyBottomPadding() {
            val hasActions =
                (viewHolder.mLeftActions.visibility == View.VISIBLE || viewHolder.mRightActions.visibility == View.VISIBLE) &&
                    viewHolder.llInnerBlocks.visibility != View.VISIBLE
            (viewHolder.mLeftActions.parent as FeedContainerLayout).setPadding(0, 0, 0, getBottomPadding(hasActions))
        }

        /**
         * Null or empty hides the container; otherwise the old rows are removed and one row is
         * inflated per attachment, in list order, each styled for the contrast mode before it is
         * filled.
         */
        fun addAttachments(
            parent: ViewGroup,
            attachments: List<FeedAttachment>?,
        ) {
            if (attachments.isNullOrEmpty()) {
                parent.visibility = View.GONE
                return
            } else {
                parent.visibility = View.VISIBLE
                parent.removeAllViews()
            }
            for (item in attachments) {
                val attachmentRoot =
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.list_item_feed_attachment, parent, false) as ViewGroup
                styleAttachmentForContrastMode(attachmentRoot)
                val iconImageView = attachmentRoot.findViewById<ImageView>(R.id.ivIcon)!!
                val iconUrl = item.iconUrl
                // The icon is shown and loaded when its URL is non-empty; otherwise the image is
                // cleared and the view hidden.
                if (!TextUtils.isEmpty(iconUrl)) {
                    iconImageView.visibility = View.VISIBLE
                    ImageUtils.loadImage(
                        iconUrl,
                        iconImageView,
                        object : ImageUtils.ImageLoadListener() {
                            override fun onLoadingComplete(resource: Drawable?) {
                                iconImageView.setImageDrawable(resource)
                            }
                        },
                    )
                } else {
                    iconImageView.setImageDrawable(null)
                    iconImageView.visibility = View.GONE
                }

                // Without a title the inflated title view is left as it is; with one, the title is
                // also used in the view's content description.
                if (!TextUtils.isEmpty(item.title)) {
                    val tvTitle = attachmentRoot.findViewById<TextView>(R.id.tvTitle)!!
                    tvTitle.text = item.title
                    tvTitle.contentDescription = "feed attachment${item.title}"
                }

                // Without a subtitle the description view is hidden.
                if (!TextUtils.isEmpty(item.subtitle)) {
                    val tvDescription = attachmentRoot.findViewById<TextView>(R.id.tvDescription)!!
                    tvDescription.text = item.subtitle
                } else {
                    attachmentRoot.findViewById<View>(R.id.tvDescription)!!.visibility = View.GONE
                }
                // Rows without an action get no click listener; an exception from running the
                // script is caught and reported, so it does not leave the click handler.
                if (item.action != null) {
                    attachmentRoot.setOnClickListener {
                        try {
                            val executor = ServiceLocator.getAppScriptsExecutor()
                            executor.executeAppScript(item.action)
                        } catch (e: Exception) {
                            ErrorReporter.logException(e)
                        }
                    }
                }
                parent.addView(attachmentRoot)
            }
        }

        /**
         * The default appearance changes nothing. In a contrast appearance the wrapping layout
         * gets the Background3 color, a card stroke of Foreground2 when that layout is a card, and
         * the title the Foreground1 color; views that are not found are skipped.
         */
        private fun styleAttachmentForContrastMode(attachmentLayout: ViewGroup) {
            if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
                return
            }

            // Apply background color and stroke color
            attachmentLayout.findViewById<View>(R.id.wrappingLayout)?.apply {
                this.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
                if (this is OutlinedCardView) {
                    this.setStrokeColor(ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2)))
                }
            }

            // Apply text color
            attachmentLayout.findViewById<TextView>(R.id.tvTitle)?.apply {
                this.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
            }
        }

        /**
         * Only the dark appearance wraps the context in the dark popup theme; other appearances
         * use the view's own context. Items are added by label, and a click is matched back to its
         * action by label.
         */
        fun showContextualMenu(
            view: View,
            feedContextualMenu: FeedContextualMenu?,
        ) {
            // No menu to show in this case
            feedContextualMenu ?: return

            val wrapper =
                when {
                    contrastModeHelper.appearance === ContrastModeHelper.Appearance.Dark -> {
                        ContextThemeWrapper(view.context, R.style.DarkPopupTheme)
                    }
                    else -> view.context
                }

            val popup = PopupMenu(wrapper, view)
            addContextualMenuItems(popup, feedContextualMenu.actions)
            popup.setOnMenuItemClickListener(getContextualMenuItemClickListener(feedContextualMenu.actions))
            popup.show()
        }

        fun addContextualMenuItems(
            popupMenu: PopupMenu,
            feedContextualMenuActions: List<FeedContextualMenuAction>,
        ) = feedContextualMenuActions.forEach { (label) ->
            popupMenu.menu.add(label)
        }

        /**
         * Finds the first action whose label equals the clicked title, so with duplicate labels
         * the first one always runs, and a title with no match makes first throw
         * NoSuchElementException. Returns false, so the click is not reported as consumed.
         */
        fun getContextualMenuItemClickListener(feedContextualMenuActions: List<FeedContextualMenuAction>?) =
            PopupMenu.OnMenuItemClickListener { menuItem ->
                feedContextualMenuActions?.let { actions ->
                    val feedContextualMenuAction = actions.first { it.label == menuItem.title }
                    runContextualMenuAppScript(feedContextualMenuAction)
                }
                return@OnMenuItemClickListener false
            }

        /**
         * Builds the script info from the action's path and parameters; any exception while
         * executing is reported and not rethrown.
         */
        fun runContextualMenuAppScript(feedContextualMenuAction: FeedContextualMenuAction) {
            val appScriptInfo =
                AppScriptInfo.fromPathAndParams(
                    feedContextualMenuAction.path,
                    feedContextualMenuAction.params,
                )
            try {
                ServiceLocator.getAppScriptsExecutor().executeAppScript(appScriptInfo)
            } catch (e: Exception) {
                ErrorReporter.logException(e)
            }
        }

        /**
         * Besides the parent's handling, the item view stops taking clicks.
         */
        override fun removeBlockClickFeedback() {
            super.removeBlockClickFeedback()
            viewHolder.itemView.isClickable = false
        }

        private fun getAttachmentBackgroundColor(mainColor: Int): Int = Color.argb(9, Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor))

        /**
         * Loads the URL into the given image view without a listener; the supplementary image and
         * the contextual menu icon both use it.
         */
        fun loadImage(
            iconUrl: String?,
            contextualMenuIcon: ImageView?,
        ) {
            ImageUtils.loadImage(iconUrl, contextualMenuIcon, null)
        }

        override fun onReloadTriggered() {
        }
    }
