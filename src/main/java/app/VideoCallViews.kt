package app

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent

/* Small view helpers of the video call screen. */

/** Shown when [visible], otherwise GONE (takes no space). */
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shown when [visible], otherwise INVISIBLE (keeps its space). */
fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/** Opens this URL in a custom tab. */
fun String.openUrl(context: Context) {
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(this))
}
