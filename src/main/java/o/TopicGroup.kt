/*
 * Builds and renders the immutable tree a topic block shows: an optional body element, then
 * inline-block elements that nest their answers recursively. Edits never mutate a node.
 * removeElement and updateElement return copies with only the branch whose containsElement finds
 * the target rebuilt, while updateTopic descends into every child. Body elements are leaves that
 * ignore updates. Rendering walks the same tree, with each inline element drawing its answers
 * inside its own column.
 */
package o

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ImageLoader
import coil.compose.AsyncImage
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.InlineBlockInfo
import com.prirero.android.modules.feed.data.InlineContent
import com.prirero.android.modules.feed.data.TopicContent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.util.UUID

/**
 * The elements of a topic block for [content]: the topic's body (title, description, time, image),
 * then one element per inline block (comment) below it.
 */
fun createTopicGroup(
    content: TopicContent?,
    actions: MultipleActionBlockData<TopicContent>.Actions,
    shouldShowUserInitials: Boolean,
): List<TopicElement> = mutableListOf<TopicElement>().also { elements ->
    content?.let {
        // Time or image alone does not make a body element.
        if (it.titleText != null || it.description != null) {
            elements += TopicBodyElement(it.titleText, it.description, it.time, it.imageUrl, actions.blockAction)
        }
        // Blocks without embedded content give null and are skipped.
        it.inlineBlocks.forEach { block ->
            block.toInlineBlockHolder(shouldShowUserInitials, block.authorId)?.also(elements::add)
        }
    }
}

/** The element drawing this inline block and its answers; null when the block has no content. */
fun InlineBlockInfo.toInlineBlockHolder(shouldShowUserInitials: Boolean, authorId: String?): TopicElement? {
    // The same null check applies at every nesting level, so answers without content are dropped
    // too.
    val content = embeddedBlockData?.content ?: return null
    return InlineBlockElement(
        id,
        content,
        embeddedBlockData.actions?.blockAction,
        content.inlineBlocks.mapNotNull { it.toInlineBlockHolder(shouldShowUserInitials, it.authorId) },
        shouldShowUserInitials,
        authorId,
    )
}

/** The body of a topic: its title, description, time and image; a tap runs [action]. */
data class TopicBodyElement(
    val title: String?,
    val description: String?,
    val time: String?,
    val imageUrl: String?,
    val action: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString(),
) : TopicElement {

    /**
     * The default id is a fresh random UUID on each construction, so ids from an earlier
     * createTopicGroup call never match a rebuilt body.
     */
    override fun containsElement(id: String) = this.id == id

    /**
     * Null tells the caller to drop this element.
     */
    override fun removeElement(id: String): TopicElement? = if (this.id == id) null else this

    override fun updateElement(updates: Any, elementId: String): TopicElement = this

    override fun updateTopic(id: String, blockData: Any?, blockActionData: Any?): TopicElement = this

    @Composable
    override fun Content(
        onExecute: (String, AppScriptInfo?) -> Unit,
        onVideoEvent: (LiveStreamEvent) -> Unit,
        playWhenReady: Boolean,
    ) {
        Column(
            Modifier.fillMaxWidth()
                .clickable(enabled = action != null) { onExecute(id, action) }
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            title?.let { Text(it, style = MaterialTheme.typography.h6) }
            time?.let { Text(it, style = MaterialTheme.typography.caption) }
            description?.let { Text(it, style = MaterialTheme.typography.body1) }
            imageUrl?.let {
                // Height is width divided by 1.77, so a 360dp-wide image is about 203dp tall,
                // cropped to fill.
                AsyncImage(
                    model = ImageLoader.resolveImageUrl(it),
                    contentDescription = title,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.77f),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/** An inline block (a comment) of a topic: its author, time, message, image and answers. */
data class InlineBlockElement(
    override val id: String,
    val content: InlineContent,
    val action: AppScriptInfo?,
    val children: List<TopicElement>,
    val shouldShowUserInitials: Boolean,
    val authorId: String?,
) : TopicElement {

    override fun containsElement(id: String): Boolean =
        this.id == id || children.any { it.containsElement(id) }

    /**
     * For children [A holding answer B, C], removing B rebuilds A without B and keeps C as is.
     * Removing A itself returns null, taking its answers with it.
     */
    override fun removeElement(id: String): TopicElement? =
        if (this.id == id) null
        else copy(children = children.mapNotNull { if (it.containsElement(id)) it.removeElement(id) else it })

    /**
     * Only an InlineBlockInfo update adds anything; any other value leaves the element unchanged.
     */
    override fun updateElement(updates: Any, elementId: String): TopicElement {
        if (this.id == elementId) {
            // A new inline block answering this one
            val added = (updates as? InlineBlockInfo)?.toInlineBlockHolder(shouldShowUserInitials, updates.authorId)
                ?: return this
            // Appended last, so the new answer is drawn below the existing ones.
            return copy(children = children + added)
        }
        // If no child holds elementId, the result is a copy with the same children.
        return copy(children = children.map { if (it.containsElement(elementId)) it.updateElement(updates, elementId) else it })
    }

    override fun updateTopic(id: String, blockData: Any?, blockActionData: Any?): TopicElement {
        if (this.id == id) {
            // A failed conversion is swallowed and the element is returned unchanged. Only content
            // is replaced; action stays as built.
            val newContent = blockData?.let {
                runCatching { ObjectMapperFactory.getObjectMapper().convertValue(it, InlineContent::class.java) }.getOrNull()
            } ?: return this
            return copy(content = newContent)
        }
        // Every child is visited, so all elements with this id are updated.
        return copy(children = children.map { it.updateTopic(id, blockData, blockActionData) })
    }

    @Composable
    override fun Content(
        onExecute: (String, AppScriptInfo?) -> Unit,
        onVideoEvent: (LiveStreamEvent) -> Unit,
        playWhenReady: Boolean,
    ) {
        Column(
            Modifier.fillMaxWidth()
                .clickable(enabled = action != null) { onExecute(id, action) }
                .padding(start = 16.dp, end = 16.dp, top = 8.dp)
        ) {
            content.titleText?.let { Text(it, style = MaterialTheme.typography.subtitle2) }
            content.time?.let { Text(it, style = MaterialTheme.typography.caption) }
            content.message?.let { Text(it, style = MaterialTheme.typography.body2) }
            content.imageUrl?.let {
                AsyncImage(
                    model = ImageLoader.resolveImageUrl(it),
                    contentDescription = content.titleText,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.77f),
                    contentScale = ContentScale.Crop,
                )
            }
            // Answers are drawn inside this column, so start padding adds up by depth: 16dp for a
            // top-level block, 32dp for its answer, 48dp for the next level.
            children.forEach { it.Content(onExecute, onVideoEvent, playWhenReady) }
        }
    }
}
