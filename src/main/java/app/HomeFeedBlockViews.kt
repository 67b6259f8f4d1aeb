/*
 * Compose renderers for home-feed blocks, one object per block kind, each exposing a single render
 * function. Every tappable item forwards an id and an app script to the caller's
 * BlockActionHandler, so the caller decides what a tap does and where its result goes. Image URLs
 * pass through ImageLoader.resolveImageUrl before Coil loads them. The topic renderer alone hands
 * its elements the video event callback and whether its block is the playable one.
 */
package app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.ExternalVideoItem
import o.TopicBlock
import o.VideoItem

/** Runs an item's app script; the item id is the key its result is stored under. */
typealias BlockActionHandler = (String, AppScriptInfo?) -> Unit

/** Draws an [ActionBlock]: one full-width button per action. */
object ActionBlockViews {
    @Composable
    fun render(block: ActionBlock, onExecute: BlockActionHandler) {
        // The 16dp horizontal padding sits on the column, so each button spans the width minus
        // 16dp on either side.
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            block.data.forEach { item ->
                Button(onClick = { onExecute(item.id, item.action) }, modifier = Modifier.fillMaxWidth()) {
                    Text(item.label.orEmpty())
                }
            }
        }
    }
}

/** Draws an [ActionListBlock]: its title, then one row (label, subtitle) per action. */
object ActionListBlockViews {
    @Composable
    fun render(block: ActionListBlock, onExecute: BlockActionHandler) {
        // Only vertical padding here: the title and rows add their own 16dp inset, so each row's
        // tap area reaches both screen edges.
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            block.title?.let { Text(it, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.h6) }
            // clickable precedes padding, so the whole padded row, not just its text, takes the
            // tap.
            block.data.forEach { item ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable { onExecute(item.id, item.action) }
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                ) {
                    Text(item.label.orEmpty(), style = MaterialTheme.typography.body1)
                    item.subtitle?.let { Text(it, style = MaterialTheme.typography.body2) }
                }
            }
        }
    }
}

/** Draws an [ActionCardBlock]: one card (image, label, subtitle) per action. */
object ActionCardBlockViews {
    @Composable
    fun render(block: ActionCardBlock, onExecute: BlockActionHandler) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Padding precedes clickable, so the 4dp gaps between cards do not respond to taps.
            block.data.forEach { item ->
                Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onExecute(item.id, item.action) }) {
                    Column {
                        item.imageUrl?.let {
                            // aspectRatio sets the height to the width divided by 1.77, e.g. 354dp
                            // wide gives 200dp tall; Crop fills that box and trims what overflows.
                            AsyncImage(
                                model = ImageLoader.resolveImageUrl(it),
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().aspectRatio(1.77f),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        // The label takes the top 8dp and the subtitle the bottom 8dp, so a card
                        // without a subtitle ends flush under its label.
                        Text(item.label.orEmpty(), Modifier.padding(12.dp, 8.dp, 12.dp, 0.dp), style = MaterialTheme.typography.subtitle1)
                        item.subtitle?.let { Text(it, Modifier.padding(12.dp, 0.dp, 12.dp, 8.dp), style = MaterialTheme.typography.body2) }
                    }
                }
            }
        }
    }
}

/**
 * Draws a [VideoCarouselBlock]: its title, then its videos in a row (thumbnail and title); a tap
 * runs the block's action with the video id as the result key. Inline playback
 * (`LiveDataContainer.FeedVideo`, [playableBlockId], [onVideoEvent]) waits for its player view.
 */
object VideoCarouselBlockViews {
    @Composable
    fun render(
        block: VideoCarouselBlock,
        onExecute: BlockActionHandler,
        onVideoEvent: (LiveStreamEvent) -> Unit,
        playableBlockId: String?,
        isEventFeed: Boolean,
    ) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            block.title?.let { Text(it, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.h6) }
            LazyRow {
                // Item ids serve as keys, so they must be distinct within a block; Compose rejects
                // duplicate keys in a lazy list.
                items(block.data.toList(), key = { it.id }) { item ->
                    val thumbnail = (item as? VideoItem)?.thumbnail ?: (item as? ExternalVideoItem)?.thumbnail
                    val title = (item as? VideoItem)?.title ?: (item as? ExternalVideoItem)?.title
                    // A tap passes the video's own id with the block's shared action, so every
                    // video runs one script under a different result key.
                    Column(Modifier.width(200.dp).padding(8.dp).clickable { onExecute(item.id, block.blockAction) }) {
                        thumbnail?.let {
                            AsyncImage(
                                model = ImageLoader.resolveImageUrl(it),
                                contentDescription = title,
                                modifier = Modifier.fillMaxWidth().aspectRatio(1.77f),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        title?.let { Text(it, style = MaterialTheme.typography.body2) }
                    }
                }
            }
        }
    }
}

/** Draws a [TopicBlock]: each of its elements draws itself. */
object TopicBlockViews {
    @Composable
    fun render(
        block: TopicBlock,
        onExecute: BlockActionHandler,
        onVideoEvent: (LiveStreamEvent) -> Unit,
        playableBlockId: String?,
        isEventFeed: Boolean,
    ) {
        Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            // Every element gets the same flag, true only when this block's id equals
            // playableBlockId, so playback is chosen per block.
            block.data.forEach { element ->
                element.Content(onExecute, onVideoEvent, block.id == playableBlockId)
            }
        }
    }
}
