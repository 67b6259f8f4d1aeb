/*
 * Binds one inline feed block: an avatar or initials, name, time, a linkified message, an optional
 * image or video that opens a player screen, a footer of app-script action buttons and a list of
 * nested blocks. setupBlockView fills the holder, sets the video fields before the image is bound,
 * and ends by calling createInnerBlocks. createInnerBlocks rebuilds the nested list on every call
 * and reuses creators kept in cachedBlockCreators whose block info still matches. When a footer
 * action succeeds, BlockLeftActionListener swaps the returned button into the left actions and
 * redraws the footer through View.post. A "load previous" button runs a coroutine that prepends an
 * earlier page to inlineBlocks, and isLoading allows only one such request at a time.
 */
package com.prirero.android.modules.feed

import common.ServiceLocator



import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.sanofi17.R
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.ViewUtils as ActivityFinder
import o.InitialsDrawables as AvatarPlaceholders
import androidx.constraintlayout.widget.ConstraintLayout as BaseFrameLayout
import app.ImageLoader
import o.InitialsDrawables as InitialsHelper
import shared.Logger
import androidx.core.widget.TextViewCompat as TextStyler
import o.ThemeRegistry
import common.VideoUrlHelper as UrlHelper
import common.FeedViewUtils as ViewHelper
import o.reportError

class InlineBlockCreator() : BaseFeedBlockCreator<InlineContent, InlineBlockCreator.InlineBlockViewHolder>() {

    /**
     * Nested creators from the last createInnerBlocks run. The whole list is replaced at the end
     * of each run and searched by getCachedBlockCreator.
     */
    private val cachedBlockCreators: MutableList<BlockCreator<*, *, *>?> = mutableListOf()
    /**
     * Id passed to each newly created nested creator. It is reset to TOP_LEVEL (1) per rebuild and
     * incremented only for new creators, so two new blocks get ids 1 and 2.
     */
    var viewId = TOP_LEVEL
    /**
     * One listener instance is shared by every footer action this creator adds.
     */
    private val mBlockLeftActionListener = BlockLeftActionListener(this)
    /**
     * Set when a load-previous request starts and cleared on its result or error; taps in between
     * are ignored.
     */
    private var isLoading: Boolean = false

    /**
     * Also unregisters every cached nested creator, skipping null entries.
     */
    override fun unregisterFromChanges() {
        super.unregisterFromChanges()
        for (creator in cachedBlockCreators) {
            creator?.unregisterFromChanges()
        }
    }

    /**
     * Needs blockContent, blockInfo and actions to be set, because each is dereferenced with !!.
     */
    override fun setupBlockView(): InlineBlockCreator {
        super.setupBlockView()

        // Cleared first, so an avatar from an earlier bind does not stay visible while a new one
        // loads or while initials are drawn as the background.
        viewHolder.ivProfile.setImageDrawable(null)

        // Nested comments get no left margin on the profile image.
        if (blockContent!!.level != TOP_LEVEL) {
            (viewHolder.ivProfile.layoutParams as BaseFrameLayout.LayoutParams).leftMargin = 0
            // Assigning the params again makes the view request a layout that uses the changed
            // margin.
            viewHolder.ivProfile.layoutParams = viewHolder.ivProfile.layoutParams
        }

        // Initials replace the placeholder avatar only when the event settings allow it. Otherwise
        // the URL is loaded, and a failed load also falls back to initials.
        if (blockContent!!.avatarUrl.contains("icon.nophoto/file.png") &&
            ServiceLocator.eventRepository().shouldShowInitials()
        ) {
            showUserInitials()
        } else {
            ImageLoader.loadImage(
                blockContent!!.avatarUrl,
                viewHolder.ivProfile,
                object : ImageLoader.ImageLoadListener() {
                    override fun onLoadingFailed(e: Exception?) {
                        showUserInitials()
                    }
                }
            )
        }

        viewHolder.tvName.text = blockContent!!.titleText
        viewHolder.tvTime.text = blockContent!!.time
        viewHolder.tvComment.text = blockContent!!.message
        // Must run before bindImage, which reads videoUrlWithPath and videoId from the holder.
        setupVideoView()

        FeedHelper.bindImage(
            blockContent!!.imageUrl,
            viewHolder.imageLayout,
            viewHolder.ivImage,
            blockContent!!.isVideoContent,
            viewHolder.videoUrlWithPath,
            viewHolder.videoId,
            blockContent!!.imageAspectRatio
        )

        // An IndexOutOfBoundsException while applying the links is logged and swallowed, so the
        // rest of the bind still runs.
        try {
            FeedHelper.setLinkifiedText(viewHolder.tvComment, blockContent!!.links, actions!!.links)
        } catch (e: IndexOutOfBoundsException) {
            Logger.logError(javaClass.simpleName, "Error while applying feed links: ", e)
        }

        // Throws ClassCastException if the embedded data is not MultipleActionBlockData.
        val multipleActionBlockInfo = blockInfo!!.embeddedBlockData as MultipleActionBlockData<*>
        setupFooter(multipleActionBlockInfo.actions, viewHolder.llActions)

        try {
            val onClickListener = AppScriptButtonClickListener(actions!!.feedProfile)
            viewHolder.ivProfile.setOnClickListener(onClickListener)
            viewHolder.tvName.setOnClickListener(onClickListener)
        } catch (e: IllegalArgumentException) {
            // Without a feed profile the name and avatar stay unclickable
        }

        // Nested blocks are built last, after the footer and the click listeners.
        createInnerBlocks()
        return this
    }

    /**
     * Sets the initials drawable as the background, not the image, and does nothing when titleText
     * is null.
     */
    private fun showUserInitials() {
        val initials = (blockContent as InlineContent?)?.titleText?.let { InitialsHelper.initialsOf(it) }
        (initials)?.let {
            viewHolder.ivProfile.background = AvatarPlaceholders.drawableFor(it)
        }
    }

    private fun setupVideoView() {
        setVideoUri()
        showPlayFullScreenVideoIcon()
        setVideoListeners()
    }

    /**
     * Holder video fields are written only when the content has a video URL.
     */
    private fun setVideoUri() {
        if (viewHolder != null) {
            if (blockContent!!.videoUrl != null) {
                viewHolder.videoUrlWithPath = UrlHelper.getUrlWithPath(blockContent!!.videoUrl)
                viewHolder.videoId = (blockContent as InlineContent?)?.videoId
            }
        }
    }

    private fun showPlayFullScreenVideoIcon() {
        if (viewHolder != null) {
            if (blockContent!!.isVideoContent) {
                viewHolder.playFullScreenVideo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The image area opens the player only when a video URL was resolved.
     */
    private fun setVideoListeners() {
        if (viewHolder != null) {
            if (viewHolder.videoUrlWithPath != null) {
                viewHolder.imageLayout.setOnClickListener { showExpandedVideoDialog() }
            }
        }
    }

    /**
     * The click listener is set only when videoUrlWithPath is non-null, so the !! holds unless the
     * field is changed later.
     */
    private fun showExpandedVideoDialog() {
        if (viewHolder != null) {
            val activity = ActivityFinder.getBaseActivity(viewHolder.ivImage)
            if (activity != null) {
                activity.navigator?.navigate(
                    R.id.to_fragment_player,
                    PlayerFragment.playerArgs(viewHolder.videoUrlWithPath!!, null, true),
                    null,
                    null
                )
            }
        }
    }

    /**
     * Runs during the bind and again from BlockLeftActionListener after an action result. The
     * container is emptied before the buttons are re-added, so redraws do not duplicate buttons.
     */
    fun setupFooter(multipleActionBlockDataActions: MultipleActionBlockData<*>.Actions, actionContainer: ViewGroup) {
        val footerLeftActions = getFooterActionList(multipleActionBlockDataActions)
        showOrHideActionContainer(footerLeftActions, actionContainer)
        cleanActionsContainer(actionContainer)
        addLeftAppScriptActions(footerLeftActions, actionContainer)
    }

    fun addLeftAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup) {
        addAppScriptActions(leftActions, actionsContainer, initFooterToolbarAction(actionsContainer.context))
    }

    /**
     * Throws NullPointerException when the context is null.
     */
    fun initFooterToolbarAction(context: Context?): FooterToolbarAction {
        return FooterToolbarAction(context!!)
    }

    /**
     * Items are either AppScriptButton already or raw values converted by Jackson. The same
     * FooterToolbarAction goes to every item, so the padding flags set for the first item stay set
     * for later items unless addAction changes them.
     */
    fun addAppScriptActions(leftActions: List<*>, actionsContainer: ViewGroup?, footerToolbarAction: FooterToolbarAction) {
        for (i in leftActions.indices) {
            val action = if (leftActions[i] is AppScriptButton) {
                leftActions[i] as AppScriptButton
            } else {
                ObjectMapperFactory.getObjectMapper().convertValue(leftActions[i], AppScriptButton::class.java)
            }
            if (i == 0) {
                footerToolbarAction.removeLeftParentPadding = true
                footerToolbarAction.removeRightParentPadding = false
            }
            action.addAction(actionsContainer, viewHolder, blockInfo, mBlockLeftActionListener, footerToolbarAction)
        }
    }

    private inner class BlockLeftActionListener(creator: InlineBlockCreator) : AppScriptButtonClickListener.OnResult {

        private val creator: InlineBlockCreator = creator

        /**
         * Errors are ignored, and the footer is left as it is.
         */
        override fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {}

        override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?,
                               action: AppScriptButton?,
                               blockInfo: BlockInfo<*, *>?,
                               actions: List<AppScriptButton>) {
            // Acts only when the returned button has an icon or a label.
            if (action?.iconUrl != null || action?.label != null) {
                // Replaces, in place, the left action of the passed blockInfo whose order matches.
                // For orders 1, 2 and 3 and a result with order 2, index 1 is replaced and the
                // loop stops. The redraw reads the creator's own blockInfo, so the change shows
                // when both are the same object.
                val leftActionsCopy = (blockInfo as AdjustableSizeBlockInfo<*>).embeddedBlockData.actions.leftActions
                val multipleActionBlockInfo = creator.blockInfo!!.embeddedBlockData as MultipleActionBlockData<*>
                val actionsTemp = multipleActionBlockInfo.actions

                for (i in 0 until leftActionsCopy.size) {
                    val originalAction = leftActionsCopy[i]
                    val mappedOriginalAction = ObjectMapperFactory.getObjectMapper().convertValue(originalAction, AppScriptButton::class.java)
                    if (mappedOriginalAction.order == action.order) {
                        leftActionsCopy[i] = action
                        if (viewHolder?.itemView != null) {
                            // Deferred with post so the footer is rebuilt on the UI thread after
                            // the current work.
                            viewHolder.itemView.post{
                                creator.setupFooter(actionsTemp, (viewHolder as InlineBlockViewHolder).llActions)
                            }
                        }
                        break
                    }
                }
            }
        }

    }

    /**
     * Adds a separator, then the button, then another separator only if nested blocks follow. The
     * label comes from the loadPrevious action.
     */
    protected fun addLoadMoreNestedBlocksButton() {
        val btnShowMore = TextView(viewHolder.itemView.context).apply {
            TextStyler.setTextAppearance(this, R.style.SocialFeed_InlineButton)
            ViewHelper.setupView(this)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // Converts 4dp to pixels; at a density of 2.0 this is 8px on the top and bottom.
            val paddingVerticalPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    resources.displayMetrics
            ).toInt()
            setPadding(0, paddingVerticalPx, 0, paddingVerticalPx)
            tag = VIEW_TAG_LOAD_MORE_INNER_BLOCKS
            text = actions?.loadPrevious?.label
            setOnClickListener {
                // A second tap during a request returns at once.
                if (isLoading) return@setOnClickListener
                isLoading = true
                text = ServiceLocator.getTranslator().translate("general.loading_data")
                resources
                // The grey text and the removed background mark the loading state.
                setTextColor(0xFF969696.toInt())
                background = null
                ServiceLocator.scope.launch {
                    val adjustableSizeBlockInfo = getBlockInfo() as AdjustableSizeBlockInfo<*>
                    val actionParams = adjustableSizeBlockInfo.embeddedBlockData.actions.loadPrevious
                    // The page entry is written into a copy of the params, which is then set back
                    // on the loadPrevious action.
                    val params = actionParams.cloneParams()

                    params["page"] = (blockContent as InlineContent).previousPage
                    actionParams.setParams(params)

                    val appScriptExecutor = ServiceLocator.executor()
                    // Takes the first emission. On error the error is reported, isLoading is
                    // cleared, and the null result ends the coroutine.
                    val events = appScriptExecutor.executeAppScriptFlow<List<InlineBlockInfo>>(actionParams)
                            .catch { e ->
                                e.reportError()
                                isLoading = false
                            }.firstOrNull() ?: return@launch
                    // Results are inserted at index 0, so the earlier page sits before the
                    // existing nested blocks.
                    isLoading = false
                    (blockContent as InlineContent?)?.inlineBlocks?.addAll(0, events)
                }
            }
        }
        ViewHelper.createSeparatorForView(viewHolder.llInnerBlocks, "")
        viewHolder.llInnerBlocks.addView(btnShowMore)
        if (!(blockContent as InlineContent).inlineBlocks.isEmpty()) {
            ViewHelper.createSeparatorForView(viewHolder.llInnerBlocks, "")
        }
    }

    /**
     * Clears and rebuilds the nested list. Without a load-more button the first block gets a
     * leading separator; separators then go between blocks but not after the last one. Three
     * blocks give: separator, b1, separator, b2, separator, b3.
     */
    override fun createInnerBlocks() {
        viewHolder.llInnerBlocks.removeAllViews()
        if (canLoadMoreNestedBlocks()) {
            addLoadMoreNestedBlocksButton()
        }
        if (hasNestedBlocks()) {
            // Get top-level InlineBlockCreators and add to the holder view
            val topLevelCreators: MutableList<BlockCreator<*, *, *>?> = mutableListOf()
            viewId = TOP_LEVEL
            val size = (blockContent as InlineContent).inlineBlocks.size
            for (i in 0 until size) {
                if (i == 0 && !canLoadMoreNestedBlocks()) {
                    ViewHelper.createSeparatorForView(viewHolder.llInnerBlocks, "")
                }

                val innerBlockInfo = (blockContent as InlineContent).inlineBlocks[i]
                // Reuses a cached creator whose block info matches. Otherwise a new one is
                // created, set up and themed.
                var blockCreator: BlockCreator<*, *, *>? = getCachedBlockCreator(innerBlockInfo)
                val isNewBlockCreator: Boolean
                if (blockCreator == null) {
                    val newBlockCreator = innerBlockInfo.newBlockCreator
                    blockCreator = newBlockCreator.createNewBlockView(viewHolder.llInnerBlocks, viewId++).setupBlockView().themeBlockView()
                    isNewBlockCreator = true
                } else {
                    isNewBlockCreator = false
                }

                val innerBlockView = blockCreator!!.viewHolder.blockView as View
                // removeAllViews detached the reused views, so they have no parent and are added
                // again. The check avoids adding a view that already has a parent, which Android
                // rejects.
                if (innerBlockView.parent == null) {
                    viewHolder.llInnerBlocks.addView(innerBlockView)
                }

                if (isNewBlockCreator) {
                    // Only new blocks fade in, from 0.1 to full alpha over 400 ms, so reused ones
                    // do not flash.
                    val animator = ObjectAnimator.ofFloat(innerBlockView, "alpha", 0.1f, 1f)
                    animator.duration = 400
                    animator.start()
                }

                if (i < size - 1) {
                    ViewHelper.createSeparatorForView(viewHolder.llInnerBlocks, "")
                }
                topLevelCreators.add(blockCreator)
            }

            // Creators for blocks no longer listed are dropped from the cache without being
            // unregistered here.
            cachedBlockCreators.clear()
            cachedBlockCreators.addAll(topLevelCreators)
        }
    }

    /**
     * Returns the first creator built from the given info. A null argument or a null cache entry
     * throws NullPointerException.
     */
    fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>?): BlockCreator<*, *, *>? {
        for (blockCreator in cachedBlockCreators) {
            if (blockCreator!!.isFromBlockInfo(blockInfo!!)) {
                return blockCreator
            }
        }

        return null
    }

    /**
     * Makes the name bold and applies the FEED_INLINE background color from the theme registry.
     */
    override fun themeBlockView(): InlineBlockCreator {
        // Set theme on user name
        viewHolder.tvName.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        // Set background color layers
        Themer.applyView(
                viewHolder.itemView,
                NullNode.instance,
                ThemeRegistry[BlockType.FEED_INLINE]["background"] as ContrastModeColor?
        )

        return this
    }

    private fun hasNestedBlocks(): Boolean {
        return (blockContent as InlineContent).inlineBlocks.isNotEmpty()
    }

    /**
     * True only when a loadPrevious action exists and previousPage is non-null with a size above
     * zero.
     */
    private fun canLoadMoreNestedBlocks(): Boolean {
        if (actions?.loadPrevious != null) {
            if ((blockContent as InlineContent).previousPage != null &&
                    (blockContent as InlineContent).previousPage.size > 0)
                return true
        }
        return false
    }

    override fun onBlockVisible() {
        super.onBlockVisible()
    }

    override fun onBlockHidden() {
        super.onBlockHidden()
    }

    /**
     * Each findViewById result is forced with !!, so construction fails if the layout lacks any of
     * these ids. The two video fields are filled during the bind.
     */
    class InlineBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        var videoId: String? = null
        var videoUrlWithPath: String? = null
        val llActions: LinearLayout = blockView.findViewById(R.id.llActions)!!
        val llInnerBlocks: LinearLayout = blockView.findViewById(R.id.llInnerBlocks)!!
        val tvName: TextView = blockView.findViewById(R.id.tvName)!!
        val tvTime: TextView = blockView.findViewById(R.id.tvTime)!!
        val tvComment: TextView = blockView.findViewById(R.id.tvComment)!!
        val ivProfile: ImageView = blockView.findViewById(R.id.ivProfile)!!
        val ivImage: ImageView = blockView.findViewById(R.id.ivCommentImage)!!
        val imageLayout: ViewGroup = blockView.findViewById(R.id.rlImage)!!
        var playFullScreenVideo: ImageView = blockView.findViewById(R.id.playFullScreenVideo)!!

        override fun getBlockTitleId() = R.id.tvName
    }

    companion object {
        /**
         * Compared with the content level to detect nested comments, and also used as the first
         * nested view id.
         */
        private const val TOP_LEVEL = 1

        /**
         * Tag that identifies the load-more button inside llInnerBlocks.
         */
        private const val VIEW_TAG_LOAD_MORE_INNER_BLOCKS = "LoadMoreInnerBlocks"
    }
}
