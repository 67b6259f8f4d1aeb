/*
 * Builds a TrackerImpl from the shared metrics source and a backend for the context, then returns
 * it wrapped by the decorator.
 */
package app

import android.content.Context

object TrackerFactory {

    @JvmStatic
    fun create(context: Context): Tracker {
        var metrics = MetricsSourceHolder.instance as MetricsSource
        var backend = Tracker.Companion.createBackend(context)
        var tracker = TrackerImpl(metrics, backend)
        return Tracker.Companion.decorator.decorate(tracker as Tracker)
    }

}
