package common

import androidx.compose.runtime.staticCompositionLocalOf
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ThemeHelper

/** Style of the feed's blocks: the event theme's default directives when the feed is composed. */
class FeedStyle(val theme: JsonNode) {
    companion object {
        val current: FeedStyle
            get() = FeedStyle(ThemeHelper.getInstance().loadTheme().default)
    }
}

/** The feed style that a composed feed gives its blocks. */
val LocalFeedStyle = staticCompositionLocalOf { FeedStyle(MissingNode.getInstance()) }

/** The theme directives of the nav doc whose screen is being composed. */
val LocalNav = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
