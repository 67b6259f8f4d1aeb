/*
 * Sends the app's analytics events to Mixpanel. track picks a builder by the event's runtime type,
 * and each builder turns the event's property into a JSONObject. sendEvent then adds the shared
 * env, eid, pid and branding keys, and sendToMixpanel hands the result to the client. start must
 * run first: it stores the context and sets the started flag that every send checks, and stop
 * clears that flag. The token is chosen again on each send from the build environment and the held
 * event, and a change of token replaces the client.
 */
package o

import common.ServiceLocator



import android.content.Context
import android.text.TextUtils
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.prirero.android.utils.analytics.events.AgendaFiltersEvent
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.CustomEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import com.prirero.android.utils.analytics.events.HomeEvent
import com.prirero.android.utils.analytics.events.LegalRequirementEvent
import com.prirero.android.utils.analytics.events.LoginEvent
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.OpenSourceEvent
import com.prirero.android.utils.analytics.events.OpenUrlEvent
import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import com.prirero.android.utils.analytics.events.PinActivationEvent
import com.prirero.android.utils.analytics.events.SearchEvent
import com.prirero.android.utils.analytics.events.ShareDocumentEvent
import com.prirero.android.utils.analytics.events.UsageEvent
import com.prirero.android.utils.analytics.properties.LoginProperty
import com.prirero.android.utils.analytics.properties.NavProperty
import common.FilterProperties
import common.PrireRoApplication
import common.SearchProperties
import common.ShareProperties
import org.json.JSONException
import shared.AgendaFilterProperty
import shared.LegalRequirementProperty
import shared.PipProperty
import shared.UrlProperty
import org.json.JSONObject

class MixpanelAnalyticsService : AnalyticsService {

    /**
     * Client built for the token held in mixpanelToken; it stays null until start gets one from
     * getInstance.
     */
    private var mixpanel: MixpanelAPI? = null

    /**
     * The token the current client was built with, compared on each send to decide whether a new
     * client is needed.
     */
    private var mixpanelToken: String? = null

    /**
     * Only start sets this. sendToMixpanel reads it only while started is true, and only start
     * sets started, so it is initialized by then.
     */
    private lateinit var context: Context

    /**
     * Gate for every send: it becomes true once start finds a non-empty token and false again
     * after stop.
     */
    private var started = false

    /**
     * Fixed at construction from the package name; for example, an id containing stage gives
     * "stage". Only dev and testlio change which token is used, while stage and prod both fall
     * through to the event token or MI_LIVE.
     */
    private var environment: String = environmentName(PrireRoApplication.instance.packageName)

    /**
     * Returns true only when the token is non-empty and getInstance gave a client. With an empty
     * token only the context is stored, started stays false, and later sends return false.
     */
    override fun start(context: Context): Boolean {
        this.context = context
        // This is the same resolution each send repeats, so a client built here is replaced on the
        // first send if the held event changes in the meantime.
        val token = token()
        if (token.isNotEmpty()) {
            mixpanel = MixpanelAPI.getInstance(this.context, token, false)
            mixpanelToken = token
            logInfo("set Mixpanel token with: %s", token)
            started = true

            if (mixpanel != null) {
                logInfo("Mixpanel service started")
                return true
            }
        }

        return false
    }

    /**
     * The environment is checked first: dev and testlio always get MI_DEV, whatever event is held.
     * Other builds use the held event's mixPanelPID, or MI_LIVE when no event is held. An empty
     * mixPanelPID gives an empty token, which start and sendToMixpanel both treat as failure.
     */
    private fun token(): String {
        return if (environment.equals("dev", true) ||
            environment.equals("testlio", true)
        ) {
            MI_DEV
        } else {
            when {
                ServiceLocator.eventHolder().hasEvent() -> ServiceLocator.eventHolder().event!!.mixPanelPID
                else -> MI_LIVE
            }
        }
    }

    /**
     * Returns false when start never got a client; otherwise it flushes the client and returns
     * true.
     */
    override fun stop(): Boolean {
        val strongMixpanel = mixpanel
        return if (strongMixpanel != null) {
            // Clearing started makes later sends return false; the client itself is kept and
            // sends what it has queued.
            started = false
            strongMixpanel.flush()
            logInfo("Mixpanel service stopped")
            true
        } else false
    }

    /**
     * A null event returns false. The first matching branch wins, so if one listed event type
     * extends another listed later, the later builder never runs for it. CustomEvent skips the
     * builders and passes its own customProperties object to sendEvent, which adds the shared keys
     * to it. Any unlisted event type is sent with only the shared keys.
     */
    override fun track(event: Event?): Boolean {
        return if (event == null) {
            false
        } else {
            when (event) {
                is UsageEvent -> trackUsage(event)
                is NavEvent -> trackNav(event)
                is HomeEvent -> trackHome(event)
                is LoginEvent -> trackLogin(event)
                is PinActivationEvent -> trackPinActivation(event)
                is ShareDocumentEvent -> trackShareDocument(event)
                is CustomEvent -> sendEvent(event, event.customProperties)
                is FilterEvent -> trackFilter(event)
                is SearchEvent -> trackSearch(event)
                is OpenSourceEvent -> trackOpenSource(event)
                is LegalRequirementEvent -> trackLegalRequirement(event)
                is AgendaFiltersEvent -> trackAgendaFilters(event)
                is PictureInPictureEvent -> trackPictureInPicture(event)
                is OpenUrlEvent -> trackOpenUrl(event)
                else -> sendEvent(event, JSONObject())
            }
        }
    }

    /**
     * The property must be a UsageProperty. Any other type throws ClassCastException, which the
     * catch (limited to JSONException) does not handle; the same holds for the casts in every
     * builder below.
     */
    private fun trackUsage(event: UsageEvent): Boolean {
        val propsJson = JSONObject()
        return try {
            propsJson.put("duration", (event.property as UsageProperty).duration)
            sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackUsageEvent propsJson exception: $ex")
            false
        }
    }

    private fun trackNav(event: NavEvent): Boolean {
        // A skipped nav event returns true without sending anything, so callers see it as tracked.
        if ((event.property as NavProperty).skipTracking)
            return true

        val propsJson = JSONObject()
        val property = event.property as NavProperty
        try {
            propsJson.put("duration", property.duration)
            propsJson.put("id", property.id)
            // org.json removes a key when put is given a null object value, so a null document id
            // leaves document_id out instead of sending null.
            propsJson.put("document_id", property.documentId)
            propsJson.put("document_type", property.documentType)
            propsJson.put("connection_status", property.connectionStatus)
            // TextUtils.isEmpty is true for both null and the empty string, so these three keys
            // appear only when they hold text.
            if (!TextUtils.isEmpty(property.dsType)) {
                propsJson.put("ds_type", property.dsType)
            }
            if (!TextUtils.isEmpty(property.asPath)) {
                propsJson.put("as_path", property.asPath)
            }
            if (!TextUtils.isEmpty(property.requestUrl)) {
                propsJson.put("request_url", property.requestUrl)
            }
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackNavEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Uses the same skip rule and the same five base keys as trackNav, but never adds ds_type,
     * as_path or request_url.
     */
    private fun trackHome(event: HomeEvent): Boolean {
        if ((event.property as NavProperty).skipTracking)
            return true

        val propsJson = JSONObject()
        try {
            propsJson.put("duration", (event.property as NavProperty).duration)
            propsJson.put("id", (event.property as NavProperty).id)
            propsJson.put("document_id", (event.property as NavProperty).documentId)
            propsJson.put("document_type", (event.property as NavProperty).documentType)
            propsJson.put("connection_status", (event.property as NavProperty).connectionStatus)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackNavEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Sends the login type's id and the state's label; error_code is added only when it is
     * non-null.
     */
    private fun trackLogin(event: LoginEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("type", (event.property as LoginProperty).type.id)
            propsJson.put("state", (event.property as LoginProperty).state.label)
            if ((event.property as LoginProperty).errorCode != null) {
                propsJson.put("error_code", (event.property as LoginProperty).errorCode)
            }
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackActivationEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Builds the same payload as trackLogin from a LoginProperty, but reports JSON failures
     * through logException and not through logError.
     */
    private fun trackPinActivation(event: PinActivationEvent): Boolean {
        val propsJson = JSONObject()
        return try {
            propsJson.put("type", (event.property as LoginProperty).type.id)
            propsJson.put("state", (event.property as LoginProperty).state.label)

            if ((event.property as LoginProperty).errorCode != null) {
                propsJson.put("error_code", (event.property as LoginProperty).errorCode)
            }

            sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logException(ex)
            false
        }
    }

    /**
     * Sends only the document id besides the shared keys.
     */
    private fun trackShareDocument(event: ShareDocumentEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("document_id", (event.property as ShareProperties).documentId)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackSharedDocumentEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Sends the agenda-age flag and the applied-or-changed flag as given.
     */
    private fun trackFilter(event: FilterEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_old_agenda", (event.property as FilterProperties).isOldAgenda)
            propsJson.put("filters_applied_or_changed", (event.property as FilterProperties).filtersAppliedOrChanged)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackFilterEvent propsJson exception: $ex")
        }

        return false
    }

    private fun trackSearch(event: SearchEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_old_agenda", (event.property as SearchProperties).isOldAgenda)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackSearchEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Uses the same skip rule as trackNav, but sends only duration, id and document_id.
     */
    private fun trackOpenSource(event: OpenSourceEvent): Boolean {
        if ((event.property as NavProperty).skipTracking)
            return true

        val propsJson = JSONObject()
        try {
            propsJson.put("duration", (event.property as NavProperty).duration)
            propsJson.put("id", (event.property as NavProperty).id)
            propsJson.put("document_id", (event.property as NavProperty).documentId)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackOpenSourceEvent propsJson exception: $ex")
        }

        return false
    }

    private fun trackLegalRequirement(event: LegalRequirementEvent): Boolean {
        val propsJson = JSONObject()
        try {
            propsJson.put("is_from_class", (event.property as LegalRequirementProperty).isFromClass)
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackLegalRequirementEvent propsJson exception: $ex")
        }

        return false
    }

    /**
     * Sends the list id, whether the filters were applied, the filters and the query; null values
     * leave their keys out.
     */
    private fun trackAgendaFilters(event: AgendaFiltersEvent): Boolean {
        val properties = JSONObject()
        try {
            properties.put("list_id", (event.property as AgendaFilterProperty).listId)
            properties.put("apply", (event.property as AgendaFilterProperty).hasBeenApplied)
            properties.put("filters", (event.property as AgendaFilterProperty).filters)
            properties.put("query", (event.property as AgendaFilterProperty).query)
            return sendEvent(event, properties)
        } catch (ex: JSONException) {
            logError("trackAgendaFiltersEvent propsJson exception: $ex")
        }

        return false
    }

    private fun trackPictureInPicture(event: PictureInPictureEvent): Boolean {
        val propsJson = JSONObject()
        try {
            val property = event.property as PipProperty
            propsJson.put("state", property.state.value)
            propsJson.put("duration", property.duration)
            // Extras are copied after state and duration, so an extra named state or duration
            // replaces them. sendEvent writes env, eid, pid and branding last, so extras never
            // override those.
            property.extraProperties?.let { extras ->
                extras.keys.forEach {
                    propsJson.put(it, extras[it])
                }
            }
            return sendEvent(event, propsJson)
        } catch (ex: JSONException) {
            logError("trackPictureInPictureEvent propsJson exception: $ex")
        }

        return false
    }

    private fun trackOpenUrl(event: OpenUrlEvent): Boolean {
        val properties = JSONObject()
        try {
            properties.put("url", (event.property as UrlProperty).url)
            return sendEvent(event, properties)
        } catch (ex: JSONException) {
            logException(ex)
            return false
        }
    }

    /**
     * Adds the shared keys after the builder's own keys, so each one replaces any key of the same
     * name. pid is left out only when an event is held and its anonymizedPid is non-empty; with no
     * held event, or an empty or null anonymizedPid, pid is sent.
     */
    private fun sendEvent(event: AnalyticEvent, properties: JSONObject): Boolean {
        try {
            properties.put("env", event.property.env())
            properties.put("eid", event.property.eid())
            val anonymousAnalytics = if (ServiceLocator.eventHolder().hasEvent()) !ServiceLocator.eventHolder().event!!.anonymizedPid.isNullOrEmpty() else false
            if (!anonymousAnalytics) {
                properties.put("pid", event.property.pid())
            }
            properties.put("branding", event.property.branding())
            return sendToMixpanel(event.eventName, properties)
        } catch (ex: JSONException) {
            logError("track propsJson exception: $ex")
        }

        return false
    }

    /**
     * Returns false before start, after stop, or when the token is empty. A true result only means
     * that track was called on the client.
     */
    private fun sendToMixpanel(message: String, properties: JSONObject): Boolean {
        if (started) {
            val token = token()
            if (!token.isEmpty()) {
                // A token other than the one the current client was built with makes the send
                // build a new client; otherwise the current client is reused.
                if (token != mixpanelToken) {
                    mixpanel = MixpanelAPI.getInstance(context, token, false)
                    mixpanelToken = token
                    logInfo("set Mixpanel token with: %s", token)
                }
                // The client queues the call; stop's flush pushes out whatever is still queued.
                mixpanel!!.track(message, properties)
                logInfo("trackWithMixpanelAPI - message: $message and properties: $properties")
                return true
            } else {
                logError(TAG, "Mixpanel token is empty, could not track!")
            }
        }

        return false
    }
}

/**
 * Used only as the first argument of the empty-token error log.
 */
private const val TAG = "MixpanelAnalyticsService"

/**
 * The environment the app was built for, read from its application id: "testlio", "stage" or
 * "dev" when the id contains it, else "prod".
 */
private fun environmentName(applicationId: String): String = when {
    applicationId.contains("testlio") -> "testlio"
    applicationId.contains("stage") -> "stage"
    applicationId.contains("dev") -> "dev"
    else -> "prod"
}
/**
 * The fallback outside dev and testlio when no event is initialized; its client is built in start,
 * or on a send when the client was built with another token.
 */
private const val MI_LIVE = "MIXPANEL_LIVE_TOKEN_PLACEHOLDER"
/**
 * Used for every send in dev and testlio builds, whatever event is held.
 */
private const val MI_DEV = "MIXPANEL_DEV_TOKEN_PLACEHOLDER"
