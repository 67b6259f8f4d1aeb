/*
 * Collects analytics events, checks them, and sends them to a sink from ServiceLocator and to a
 * list of tracker services. isEnabled must run before any event reaches the trackers, because it
 * is what puts the Mixpanel service into the list and starts each service; flush stops them and
 * empties the list. Timed events are kept in a SparseArray keyed by hash code, so the first
 * onTimedEvent call for an event starts its timer and the next call ends it and dispatches it with
 * its duration. dispatch sends PrireRo events to the sink only, copies navigation events to the
 * sink as NewNavEvent, and skips the trackers when the user opted out.
 */
package o

import common.ServiceLocator



import android.content.Context
import android.util.SparseArray
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import shared.Logger as DebugLogger

/** The app's analytics (the callers also name it AnalyticsTracker). */
class AnalyticsManager private constructor() {
    /**
     * When the next new timed event starts, this is sent with its measured duration and then
     * cleared; its timer key is its hash code as a string.
     */
    @JvmField
    var pendingEvent: PendingEvent? = null
    /**
     * Keyed by each event's hashCode(), so two events with equal hash codes share one slot.
     */
    @JvmField
    val timedEvents = SparseArray<AnalyticEvent?>()

    private val filters = ArrayList<AnalyticsService>()
    private val filter = MixpanelAnalyticsService()
    private val activityHandler = ServiceLocator.analyticsSink()
    /**
     * Result of the last isEnabled call that had a context; false until then.
     */
    private var allowed = false

    @JvmField
    var id: String? = null
    @JvmField
    var analyticsName: String? = null

    val name: String?
        get() = analyticsName

    fun isEnabled(context: Context?): Boolean {

        // A null context returns false and leaves allowed and the list unchanged.
        if (context == null) {
            return false
        }

        allowed = true

        // contains keeps the service from being added twice when isEnabled runs again.
        if (!filters.contains(filter)) {
            filters.add(filter)
        }

        // && stops calling start once one service fails, so later services stay unstarted and the
        // result is false.
        for (analytic in filters) {
            allowed = allowed && analytic.start(context)
        }

        return allowed
    }

    fun flush(): Boolean {

        var success = true

        // Same short-circuit as isEnabled: after the first failed stop the rest are skipped, yet
        // the list is still cleared, and a later isEnabled adds the service again.
        for (analytic in filters) {
            success = success && analytic.stop()
        }

        filters.clear()

        return success
    }

    fun addEvent(event: Event?): Boolean {

        if (!isValid(event)) {
            return false
        }

        // event is non-null here because isValid returns false for null.
        this.dispatch(event!!)
        return true
    }

    /** Sends [event] to the sink and the trackers (the callers also name it record). */
    fun track(event: Event?): Boolean = addEvent(event)

    fun record(event: Event?): Boolean = addEvent(event)

    /** Starts [event]'s timing, or ends it when it runs already (the callers also name it startEvent). */
    fun startEvent(event: TimedEvent) = onTimedEvent(event)

    fun onTimedEvent(event: TimedEvent) {
        val index = event.hashCode()

        // The first call with an event finds no key and starts a timer; a second call with it, or
        // with any event of the same hash code, takes the else branch.
        if (timedEvents.indexOfKey(index) < 0) {
            // start of a new timed event

            // Send a pending event if one exists already
            if (pendingEvent != null) {
                val curEvent = pendingEvent!!

                // Integer division by 1000 truncates: 2500 gives 2, and anything under 1000 gives
                // 0, which keeps the event from being sent.
                var dur = EventTimer.elapsed(curEvent.hashCode().toString()) / 1000

                // property must be a DurationProperty, else the cast throws.
                if (curEvent.property != null && dur != 0L) {
                    (curEvent.property as DurationProperty).duration = dur
                    dispatch(curEvent)
                }

                // Cleared whether or not it was sent.
                pendingEvent = null
            }

            timedEvents.put(index, event)

            EventTimer.start(index.toString())
        } else {
            // end of an already initialized timed event

            val oldEvent = timedEvents.get(index) as TimedEvent
            timedEvents.delete(index)

            // The stored event's hash code equals index while it stays unchanged, so this reads
            // the timer started for this key.
            val dur = EventTimer.elapsed(oldEvent.hashCode().toString()) / 1000

            if (oldEvent.property != null && dur != 0L) {
                (oldEvent.property as DurationProperty).duration = dur
                dispatch(oldEvent)
            }
        }
    }

    fun dispatch(event: Event) {

        // PrireRo events go only to the sink and bypass both do-not-track and the trackers.
        if (event is PrireRoAnalyticsEvent) {

            activityHandler.handleEvent(event)

            return
        }
        // A NavEvent reaches the sink even under do-not-track, and then goes on unchanged to the
        // trackers.
        if (event is NavEvent) {

            activityHandler.handleEvent(NewNavEvent(event.navDocument))
        }

        if (isDoNotTrack) {
            return
        }

        // With an empty list, before isEnabled or after flush, nothing goes to the trackers.
        for (analytic in filters) {
            analytic.track(event)
        }
    }

    /**
     * The object and its instance are created on first access, that is, on the first getInstance
     * call.
     */
    private object Holder {

        val instance = AnalyticsManager()
    }

    companion object {

        @JvmStatic
        fun getInstance(): AnalyticsManager {
            return Holder.instance
        }

        /** Whether [event] can be sent (the callers also name it shouldTrack, isTrackable, isEnabled). */
        @JvmStatic
        fun shouldTrack(event: Event?): Boolean = isValid(event)

        @JvmStatic
        fun isTrackable(event: Event?): Boolean = isValid(event)

        @JvmStatic
        fun canTrack(event: Event?): Boolean = isValid(event)

        @JvmStatic
        fun isEnabled(event: Event?): Boolean = isValid(event)

        @JvmStatic
        fun write(): AnalyticsManager = getInstance()

        @JvmStatic
        fun isValid(event: Event?): Boolean {

            if (event == null) {
                DebugLogger.log("AnalyticEvent is NULL")
                return false
            }

            // isEmpty, not isBlank, so a name made only of spaces passes.
            if (event.eventName.isEmpty()) {
                DebugLogger.log("AnalyticEvent Name is empty")
                return false
            }

            return true
        }

        // true when the current user has opted out of tracking
        private val isDoNotTrack: Boolean
            get() {
                return if (ServiceLocator.eventHolder().event != null) {
                    val user = ServiceLocator.eventHolder().event
                            ?.user

                    // user!! throws if the held event has no user; a missing or null do_not_track
                    // entry counts as false, and any non-Boolean value makes the cast throw.
                    user!!["do_not_track"] as Boolean? ?: false

                } else {
                    false
                }
            }
    }
}
