/*
 * Declares a start, track and stop contract for analytics, where each call reports success as a
 * Boolean.
 */
package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

interface AnalyticsService {

    fun start(context: Context): Boolean
    fun track(event: Event?): Boolean
    fun stop(): Boolean
}
