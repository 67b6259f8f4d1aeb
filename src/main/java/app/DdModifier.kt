package app

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/**
 * An analytics sink the app's analytics manager hands events to (the PrireRo event upload,
 * [OfflineEventHandler]). Each call reports through the Boolean whether it took effect.
 */
interface DdModifier {
    fun initialize(context: Context): Boolean
    fun isEnabled(): Boolean
    fun handleEvent(event: Event): Boolean
}
