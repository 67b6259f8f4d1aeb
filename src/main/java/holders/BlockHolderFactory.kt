package holders

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.data.CardBlockData
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.BlockType
import com.prirero.android.models.block.EmptyStateBlockInfo
import com.prirero.android.models.block.ImageBlockInfo
import com.prirero.android.models.block.ListRowBlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.TextBlockInfo
import com.prirero.android.models.block.common.ListHeaderBlockInfo
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.CommentContent
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.RenderValues
import shared.TemplateRenderer
/**
 * Creates the holders for blocks and feed content. Much of this is static methods.
 */
 class BlockHolderFactory {

    companion object {
        /**
         * Picks a holder by info.blockType. Simple blocks go to a private builder that casts info
         * to its concrete subtype. Feed topics and comments get a holder wrapping a sequence of
         * child holders. The when has no else branch, so any BlockType constant without a branch
         * stops it compiling. requiredThemeIds is not read here.
         */
        @JvmStatic
        fun createBlockHolder(info: BlockInfo<*, *>, isPreview: Boolean, requiredThemeIds: List<String>): BlockHolder = when (info.blockType) {
            // Inline feed blocks get only a filler at top level; their real holders come from
            // inlineBlock when a comment or topic lists them in inlineBlocks.
            BlockType.FEED_INLINE -> FillerHolder()
            // These builders cast info with a hard cast, so a block whose type and subclass
            // disagree throws ClassCastException rather than falling back to a filler.
            BlockType.TEXT -> textHolder(info)
            BlockType.IMAGE -> imageBlockHolder(info)
            BlockType.LIST_ROW -> listRowHolder(info)
            // The actions are cast with as?, so a missing or differently typed actions object
            // gives a null blockAction. In that case topicSequence also returns an empty sequence
            // instead of failing.
            BlockType.FEED_TOPIC -> TopicBlockHolder(info.id,
                    topicSequence(info, isPreview),
                    info.embeddedBlockData.blockTheme,
                    (info.embeddedBlockData.actions as? MultipleActionBlockData<*>.Actions)?.blockAction,
                    isPreview)
            // Built like the topic branch, but the author id is passed on as well.
            BlockType.FEED_COMMENT -> CommentBlockHolder(info.id,
                    commentSequence(info, isPreview),
                    info.embeddedBlockData.blockTheme,
                    (info.embeddedBlockData.actions as? MultipleActionBlockData<*>.Actions)?.blockAction,
                    isPreview,
                    info.authorId)
            // cardSequence already returns a CardBlockHolder, so its result is used as the holder
            // directly.
            BlockType.CARD -> cardSequence(info, isPreview)
            // A separator needs only the id and theme, so no content is read.
            BlockType.SEPARATOR -> activeViews(info)
            BlockType.LIST_HEADER -> listHeaderHolder(info)
            BlockType.EMPTY_STATE -> emptyStateHolder(info)

            // Both a null block type and every type listed below get a filler holder.
            null,
            BlockType.SLIDER,
            BlockType.EDIT_TEXT,
            BlockType.BANNER_IMAGE,
            BlockType.LIST,
            BlockType.MEETING,
            BlockType.SELECT,
            BlockType.TOGGLE,
            BlockType.UNKNOWN,
            BlockType.ATTACHMENT,
            BlockType.CONFIG -> FillerHolder() // "Filler" representing dummy content
        }

        /**
         * Joins time, company and position, skipping parts that are null or empty and appending a
         * separator only between parts that are present. For example, time "2h", no company and
         * position "Engineer" yields "2h", one separator, then "Engineer". The separator before
         * the position is added when either earlier part exists.
         */
        private fun commentText(content: CommentContent) = StringBuilder().apply {
            with(content) {
                if (!time.isNullOrEmpty()) {
                    append(time)
                }
                // separator between time and company
                if (!time.isNullOrEmpty() && !company.isNullOrEmpty()) {
                    append("")
                }
                if (!company.isNullOrEmpty()) {
                    append(company)
                }
                // separator before the position
                if ((!company.isNullOrEmpty() || !time.isNullOrEmpty()) && !position.isNullOrEmpty()) {
                    append("")
                }
                if (!position.isNullOrEmpty()) {
                    append(position)
                }
            }
        }.toString()

        // Renders unless the data source says not to
        private fun renderText(info: BlockInfo<*, *>, text: String): String =
                if (info.dataSource?.shouldRenderResponse() == false) text
                else TemplateRenderer.renderText(text, RenderValues())

        /**
         * The image URI and title go through renderText; the content description and actions are
         * passed through untouched.
         */
        private fun imageBlockHolder(info: BlockInfo<*, *>) = (info as ImageBlockInfo).let {
            val b = it.embeddedBlockData
            ImageBlockHolder(it.id,
                    b.blockTheme,
                    renderText(info, b.content.imageUri),
                    b.content.contentDescription,
                    renderText(info, b.content.titleText),
                    b.actions)
        }

        /**
         * Unlike the other builders, this one does no cast, so it accepts any BlockInfo.
         */
        private fun activeViews(info: BlockInfo<*, *>) = info.let {
            SeparatorHolder(it.id, it.embeddedBlockData.blockTheme)
        }

        /**
         * All three strings, including the right image URI, go through renderText before the
         * holder is built.
         */
        private fun listRowHolder(info: BlockInfo<*, *>) = (info as ListRowBlockInfo).let {
            val b = it.embeddedBlockData
            ListRowHolder(it.id,
                    b.blockTheme,
                    renderText(info, b.content.subtitleText),
                    renderText(info, b.content.titleText),
                    renderText(info, b.content.rightImageUri),
                    b.actions)
        }

        /**
         * Actions may be absent here, in which case the holder gets a null blockAction.
         */
        private fun emptyStateHolder(info: BlockInfo<*, *>) = (info as EmptyStateBlockInfo).let {
            val b = it.embeddedBlockData
            EmptyStateHolder(it.id,
                    b.blockTheme,
                    renderText(info, b.content.imageUrl),
                    renderText(info, b.content.titleText),
                    b.actions?.blockAction)
        }

        /**
         * Only the title is rendered; the subtitle is passed through as stored.
         */
        private fun listHeaderHolder(info: BlockInfo<*, *>) = (info as ListHeaderBlockInfo).let {
            val b = it.embeddedBlockData
            ListHeaderHolder(it.id,
                    b.blockTheme,
                    renderText(info, b.content.titleText),
                    b.content.subtitle,
                    b.actions?.blockAction)
        }

        /**
         * Unlike the sibling builders, no field here goes through renderText, so the text block
         * receives its content exactly as stored.
         */
        private fun textHolder(info: BlockInfo<*, *>) = (info as TextBlockInfo).let {
            val b = it.embeddedBlockData
            TextBlockHolder(it.id,
                    b.blockTheme,
                    b.content.bodyText,
                    b.content.subtitleText,
                    b.content.titleImageUri,
                    b.content.leftImageUri,
                    b.content.rightImageUri,
                    b.actions)
        }

        /**
         * Public entry point for cards, also used by createBlockHolder for the CARD type.
         */
        @JvmStatic
        fun cardSequence(info: BlockInfo<*, *>, isPreview: Boolean): CardBlockHolder {
            // A non-card info or missing elements gives an empty list, so the card is still built,
            // just with no children.
            val children = (info as? CardBlockInfo)?.embeddedBlockData?.elements ?: emptyList()
            // map runs eagerly, so every element holder is created now; asSequence only wraps the
            // finished list.
            return CardBlockHolder(info.id,
                    children.map { CardElementHolders.createElementHolder(it, isPreview) }.asSequence(),
                    info.embeddedBlockData.blockTheme,
                    (info.embeddedBlockData as? CardBlockData)?.cardBlockAction?.let {
                        // Jackson converts actionParams into a Map<String, Any>. The anonymous
                        // TypeReference subclass keeps the generic map type available at runtime.
                        // A new ObjectMapper is created on every call.
                        AppScriptInfo.fromPathAndParams(it.actionPath, ObjectMapper().convertValue(it.actionParams, object : TypeReference<Map<String, Any>>() {}))
                    })
        }

        /**
         * Both casts must succeed or the result is empty. The CommentBlockHolder is then still
         * created, just without children.
         */
        private fun commentSequence(info: BlockInfo<*, *>, isPreview: Boolean): Sequence<FeedItemHolder> {
            val feedContent = info.embeddedBlockData.content as? CommentContent
                    ?: return emptySequence()

            // Generic arguments are erased, so at runtime only the Actions type is checked, not
            // the CommentContent parameter.
            @Suppress("UNCHECKED_CAST")
            val actionData = info.embeddedBlockData.actions as? MultipleActionBlockData<CommentContent>.Actions
                    ?: return emptySequence()

            return commentItems(feedContent, actionData, isPreview)
        }

        /**
         * Mirrors commentSequence for topics: a failed content or actions cast yields an empty
         * sequence.
         */
        private fun topicSequence(info: BlockInfo<*, *>, isPreview: Boolean): Sequence<FeedItemHolder> {
            val feedContent = info.embeddedBlockData.content as? TopicContent
                    ?: return emptySequence()

            @Suppress("UNCHECKED_CAST")
            val actionData = info.embeddedBlockData.actions as? MultipleActionBlockData<TopicContent>.Actions
                    ?: return emptySequence()

            return topicItems(feedContent, actionData, isPreview)
        }

        /**
         * Holders are added in display order: header, message, supplementary, inline blocks and
         * attachments, all drawn from the content. After them come the contextual menu, footer
         * blocks, footer actions and moderator actions, all drawn from the actions. With a null
         * feedContent, only the action-derived holders appear. The list is filled eagerly and then
         * exposed as a sequence.
         */
        @JvmStatic
        fun commentItems(
                feedContent: CommentContent?,
                actionData: MultipleActionBlockData<CommentContent>.Actions,
                isPreview: Boolean
        ) = mutableListOf<FeedItemHolder>()
                .also { holders ->
                    feedContent?.let { content ->
                        if (content.avatarUrl != null || content.titleText != null) {
                            // A header is added only when an avatar or title exists; its subtitle
                            // comes from commentText.
                            holders += FeedHeaderHolder(
                                    content.avatarUrl,
                                    content.titleText,
                                    commentText(content),
                                    content.feedChannel?.run { FeedChannelInfo(preposition, name) },
                                    isPreview, actionData.feedProfile
                            )
                        }
                        // A message holder appears when any of text, image or video exists. Full
                        // text is shown if forced or the message is at most 200 characters: 200
                        // characters shows it fully, 201 does not. The aspect ratio never drops
                        // below 1.0: 0.75 becomes 1.0, 1.5 stays 1.5.
                        if (content.message != null || content.commentImageUrl != null || content.videoUrl != null) {
                            holders += FeedMessageHolder(
                                    content.message,
                                    content.isShowFullText || (content.message ?: "").length <= 200,
                                    content.commentImageUrl,
                                    (content.imageAspectRatio.takeIf { it > 1.0 } ?: 1.0).toFloat(),
                                    content.videoUrl,
                                    content.videoId,
                                    (content.links ?: emptyList()).map { link ->
                                        val btnInfo = actionData.links?.let { AppScriptInfo.clone(it) }
                                        // clone is called once per link before its params are
                                        // changed. Existing params are copied into a new mutable
                                        // map, then "text" is set and "metadata" is added only
                                        // when present. Without a links action, btnInfo is null
                                        // and the safe call skips the whole assignment.
                                        btnInfo?.params = (btnInfo?.params ?: emptyMap()).toMutableMap().also {
                                            it["text"] = link.label
                                            link.metadata?.also { metadata ->
                                                it["metadata"] = metadata
                                            }
                                        }
                                        FeedLink(link.label, link.startIndex, btnInfo)
                                    }
                            )
                        }
                        // Each optional holder is added only when its builder returns non-null.
                        supplementaryHolder(content, actionData)?.also(holders::add)
                        // Each inline block is built with its own author id; blocks whose content
                        // is null are dropped.
                        content.inlineBlocks.forEach { block ->
                            inlineBlock(block, isPreview, block.authorId)?.also(holders::add)
                        }
                        holders.addAll(attachmentItems(content))
                    }
                    // Only comments get a contextual menu; topicItems never adds one.
                    contextualMenuHolder(actionData)?.also(holders::add)
                    holders.addAll(footerBlockItems(actionData))
                    holders.addAll(footerActionItems(actionData))
                    moderatorHolder(actionData)?.also(holders::add)
                }
                .asSequence()

        /**
         * Same scheme as commentItems, with three differences: attachments come before inline
         * blocks, there is no contextual menu, and the body holder takes the raw time and the
         * block action.
         */
        @JvmStatic
        fun topicItems(
                feedContent: TopicContent?,
                actionData: MultipleActionBlockData<TopicContent>.Actions,
                isPreview: Boolean
        ) = mutableListOf<FeedItemHolder>()
                .also { holders ->
                    feedContent?.let { content ->
                        if (content.titleText != null || content.description != null) {
                            // The body is added when a title or description exists. The
                            // 200-character full-text rule and the 1.0 minimum aspect ratio apply
                            // to the description and image here.
                            holders += TopicBodyHolder(
                                    content.titleText,
                                    content.description,
                                    content.feedChannel?.run { FeedChannelInfo(preposition, name) },
                                    content.isShowFullText || (content.description ?: "").length <= 200,
                                    content.time,
                                    content.imageUrl,
                                    (content.imageAspectRatio.takeIf { it > 1.0 } ?: 1.0).toFloat(),
                                    content.videoUrl,
                                    content.videoId,
                                    (content.links ?: emptyList()).map { link ->
                                        val btnInfo = actionData.links?.let { AppScriptInfo.clone(it) }
                                        btnInfo?.params = (btnInfo?.params ?: emptyMap()).toMutableMap().also {
                                            it["text"] = link.label
                                            link.metadata?.also { metadata ->
                                                it["metadata"] = metadata
                                            }
                                        }
                                        FeedLink(link.label, link.startIndex, btnInfo)
                                    },
                                    actionData.blockAction
                            )
                        }
                        supplementaryHolder(content, actionData)?.also(holders::add)
                        holders.addAll(attachmentItems(content))
                        content.inlineBlocks.forEach { block ->
                            inlineBlock(block, isPreview, block.authorId)?.also(holders::add)
                        }
                    }
                    holders.addAll(footerBlockItems(actionData))
                    holders.addAll(footerActionItems(actionData))
                    moderatorHolder(actionData)?.also(holders::add)
                }
                .asSequence()

        /**
         * Builds one inline entry and its nested replies in this order: load-previous, header,
         * message, footers, then nested inline blocks. A null content makes the return exit the
         * whole function with null. Because the cast is not safe, content of another type throws
         * instead.
         */
        @JvmStatic
        fun inlineBlock(info: InlineBlockInfo, isPreview: Boolean, authorId: String?): InlineBlockHolder? = mutableListOf<FeedItemHolder>()
                .also { holders ->
                    val content = info.embeddedBlockData.content as InlineContent?
                            ?: return null

                    // Actions are optional. Without them there is no load-previous holder, no
                    // footers and no profile on the header, and every link gets a null action.
                    val actionData = info.embeddedBlockData.actions as? MultipleActionBlockData<*>.Actions

                    // The load-previous holder appears only when that action exists and a
                    // non-empty previous page is known.
                    if (actionData?.loadPrevious != null && !content.previousPage.isNullOrEmpty() && actionData != null) {
                        actionData.loadPrevious?.run {
                            // This assigns params on the loadPrevious object itself, setting
                            // "page" on a cloned params map; that same object is then handed to
                            // the holder.
                            params = cloneParams().also {
                                it["page"] = content.previousPage
                            }
                            LoadPreviousHolder(actionData.loadPrevious?.label ?: "", this).also(holders::add)
                        }
                    }
                    // Inline headers show the raw time and never a channel.
                    FeedHeaderHolder(
                            content.avatarUrl,
                            content.titleText,
                            content.time,
                            null,
                            isPreview, actionData?.feedProfile
                    ).also(holders::add)

                    // Inline messages always start collapsed, whatever their length.
                    FeedMessageHolder(
                            content.message,
                            false,
                            content.imageUrl,
                            (content.imageAspectRatio.takeIf { it > 1.0 } ?: 1.0).toFloat(),
                            content.videoUrl,
                            content.videoId,
                            (content.links ?: emptyList()).map { link ->
                                val btnInfo = actionData?.links?.let { AppScriptInfo.clone(it) }
                                btnInfo?.params = (btnInfo?.params ?: emptyMap()).toMutableMap().also {
                                    it["text"] = link.label
                                    link.metadata?.also { metadata ->
                                        it["metadata"] = metadata
                                    }
                                }
                                FeedLink(link.label, link.startIndex, btnInfo)
                            }
                    ).also(holders::add)

                    actionData?.also {
                        holders.addAll(footerBlockItems(it))
                        holders.addAll(footerActionItems(it))
                    }

                    // Recurses into nested inline blocks, so nesting depth follows the data;
                    // mapNotNull drops children with no content.
                    holders.addAll(content.inlineBlocks.mapNotNull { inlineBlock(it, isPreview, it.authorId) })
                }
                .asSequence()
                .let { InlineBlockHolder(it, info.id, null, isPreview, authorId) }

        /**
         * Returns null when there is no menu. Otherwise each menu action becomes an item whose
         * script info is built from its path and params.
         */
        private fun contextualMenuHolder(actions: MultipleActionBlockData<*>.Actions): ContextualMenuHolder? {
            return actions.feedContextualMenu
                    ?.let { contextualMenu ->
                        ContextualMenuHolder(
                                contextualMenu.actions.map { menuAction ->
                                    ContextualMenuHolder.MenuItem(menuAction.label, AppScriptInfo.fromPathAndParams(menuAction.path, menuAction.params))
                                },
                                contextualMenu.iconUrl,
                                contextualMenu.dismissLabel)
                    }
        }

        private fun supplementaryHolder(
                feedContent: TopLevelFeedContent,
                actionData: MultipleActionBlockData<*>.Actions
        ): SupplementaryHolder? {
            feedContent.let {
                val iconUrl = it.supplementaryIconUrl
                val text = it.supplementaryText

                // null only when both icon and text are null or empty; if just one is present, the
                // holder is built with the other possibly null.
                return if (iconUrl.isNullOrEmpty() && text.isNullOrEmpty()) {
                    null
                } else {
                    SupplementaryHolder(text, iconUrl, actionData.supplementary)
                }
            }
        }

        /**
         * Null attachments give an empty list, so callers can addAll without a null check.
         */
        private fun attachmentItems(feedContent: TopLevelFeedContent): List<AttachmentHolder> {
            return feedContent.attachments
                    ?.map {
                        AttachmentHolder(it.title, it.subtitle, it.iconUrl, it.action)
                    }
                    .orEmpty()
        }

        /**
         * An empty or null action list gives null, so no moderator holder with zero actions is
         * ever added.
         */
        private fun moderatorHolder(actionData: MultipleActionBlockData<*>.Actions): ModeratorActionsHolder? {
            return actionData.moderatorActions.orEmpty()
                    .map {
                        ModeratorAction(it.label, it.iconUrl, it.isSelected, it.action)
                    }
                    .takeUnless { it.isEmpty() }
                    ?.let(::ModeratorActionsHolder)
        }

        /**
         * A null toolbar or null footer list both give an empty list.
         */
        private fun footerBlockItems(actionData: MultipleActionBlockData<*>.Actions) : List<FooterBlockHolder>{
            return actionData.feedToolbarActions?.footerBlock
                    .orEmpty()
                    .map {
                        FooterBlockHolder(it.label, it.iconUrl, it.action)
                    }
        }

        /**
         * Same null handling as footerBlockItems, applied to the footer actions.
         */
        private fun footerActionItems(actionData: MultipleActionBlockData<*>.Actions): List<FooterActionHolder>{
            return actionData.feedToolbarActions?.footerActions
                    .orEmpty()
                    .map {
                        FooterActionHolder(it.label, it.iconUrl, it.action)
                    }
        }
    }
}
