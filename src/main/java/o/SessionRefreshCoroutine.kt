/*
 * Optionally wipes all cookies, then either resends the mapper's active event when its actCode
 * equals sessionId or starts a full refresh. Both paths receive the same force, retry and callback
 * arguments.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent

suspend fun SessionManager.refreshSession(
    clearCookies: Boolean,
    sessionId: String,
    onFailure: (Throwable, Int) -> Unit,
    force: Boolean,
    retry: Boolean,
    onEvent: (PrireRoEvent) -> Unit,
    locale: String,
    deviceId: String
) {
    if (clearCookies) {
        cookieStore().cookieManager.apply {
            removeAllCookies(null)
            // flush writes the cookie removal to persistent storage right away.
            flush()
        }
    }
    // The session is only validated up front for one specific build flavor
    if ("brandone" == "brandtwo" && !validate(sessionId, onFailure)) {
        return
    }

    val currentEvent = eventMapper().activeEvent()
    // A null active event yields a null actCode, which never equals the non-null sessionId, so
    // control falls through to refresh.
    if (sessionId == currentEvent?.actCode) {
        sendEvent(currentEvent, force, retry, onEvent, onFailure)
    } else {
        refresh(sessionId, locale, deviceId, force, retry, onEvent, onFailure)
    }
}
