package o

import androidx.compose.runtime.Composable
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.analytics.events.LiveStreamEvent

/**
 * One element of a topic block ([TopicBlock]): a post, its comments or an inline block. The
 * block finds, removes and updates its elements by id.
 */
interface TopicElement : ContentItem {
    /** Whether this element or one of its children has the id [id]. */
    fun containsElement(id: String): Boolean

    /** This element without the child [id]; null when the element itself is [id]. */
    fun removeElement(id: String): TopicElement?

    /** This element with the child [elementId] updated by [updates]. */
    fun updateElement(updates: Any, elementId: String): TopicElement

    /** This element with the topic [id] given new data and actions. */
    fun updateTopic(id: String, blockData: Any?, blockActionData: Any?): TopicElement

    /**
     * Draws the element. [onExecute] runs an app script (result key, script), [onVideoEvent] gets
     * its video statistics; its video plays only while [playWhenReady].
     */
    @Composable
    fun Content(
        onExecute: (String, AppScriptInfo?) -> Unit,
        onVideoEvent: (LiveStreamEvent) -> Unit,
        playWhenReady: Boolean,
    )
}
