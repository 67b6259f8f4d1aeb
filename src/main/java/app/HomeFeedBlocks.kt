package app

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import o.ContentItem
import o.ThemedSequenceHolder

/** An action of a home feed block: a label (and image) that runs [action] when tapped. */
data class ActionItem(
    override val id: String,
    val label: String?,
    val action: AppScriptInfo?,
    val imageUrl: String? = null,
    val subtitle: String? = null,
) : ContentItem

/** A block of one or more buttons. */
data class ActionBlock(
    override val id: String,
    val data: Sequence<ActionItem>,
    override val theme: JsonNode,
) : ThemedSequenceHolder(id, data, theme)

/** A block of rows, one per action. */
data class ActionListBlock(
    override val id: String,
    val title: String?,
    val data: Sequence<ActionItem>,
    override val theme: JsonNode,
) : ThemedSequenceHolder(id, data, theme)

/** A block of cards (image, title, subtitle), one per action. */
data class ActionCardBlock(
    override val id: String,
    val data: Sequence<ActionItem>,
    override val theme: JsonNode,
) : ThemedSequenceHolder(id, data, theme)

/** A horizontal row of videos ([o.VideoItem], [o.ExternalVideoItem]). */
data class VideoCarouselBlock(
    override val id: String,
    val title: String?,
    val data: Sequence<ContentItem>,
    override val theme: JsonNode,
    val blockAction: AppScriptInfo? = null,
) : ThemedSequenceHolder(id, data, theme)
