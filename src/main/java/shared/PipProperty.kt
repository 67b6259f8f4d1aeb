package shared

import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import common.EventProperties

/**
 * Properties of PictureInPictureEvent: how long the player was in the state, and the nav's
 * analytic params sent along as extra keys.
 */
class PipProperty(
        val duration: Long,
        val state: PictureInPictureEvent.State,
        val extraProperties: Map<String, Any?>?
) : EventProperties()
