/*
 * Player view listener whose attach finds the activity hosting the view and opens this video there
 * with its environment value; detach and visibility changes do nothing.
 */
package o

import com.prirero.android.helpers.FeedHelper

class ActivityFeedAttacher internal constructor(
    private val playerView: FeedPlayerView,
    private val videoId: String?,
    private val envValue: String
) : PlayerViewListener {

    override fun attach() {
        val activity = ViewActivityHelper.findActivity(playerView) ?: return
        FeedHelper.openVideo(activity, videoId, envValue)
    }

    override fun detach() {}

    override fun onVisibilityChanged(visible: Boolean) {}
}
