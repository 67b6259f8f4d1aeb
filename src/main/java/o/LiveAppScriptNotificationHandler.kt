/*
 * Handles a push that carries an app script for a live event. process checks the payload, then in
 * a coroutine either runs the script at once (app active and event already loaded) or stores it,
 * shows a high-priority notification and starts loading the event. Stored scripts sit in the
 * legal_encrypted_shared_prefs preferences, keyed by the event's appEIDPID. executeStoredScript
 * later reads, runs and deletes a script that saveAppScript stored.
 */
package o

import common.ServiceLocator



import android.os.Bundle
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.TargetEventInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent
import com.prirero.android.utils.ObjectMapperFactory
import java.util.Arrays
import kotlinx.coroutines.launch

class LiveAppScriptNotificationHandler(notificationContent: LiveAppScriptContent) : ContentNotificationHandler<LiveAppScriptContent.LiveAppScriptsData>(notificationContent) {

    override fun process() {
        val notificationHelper = NotificationHelper.getInstance()

        val data = content.data
        if (data == null) {
            logWarning("Got app scripts push without the data: $content")
            return
        }

        val eventId = content.eventId
        val personId = content.personId
        val nonActiveEventMessage = data.nonActiveEventMessage
        val appScriptInfo = data.appScriptInfo

        // All four values are required; if any one is missing the push is logged and dropped with
        // nothing stored or shown.
        if (eventId == null || personId == null || appScriptInfo == null || nonActiveEventMessage == null) {
            logWarning("Malformed push app scripts data: $content")
            return
        }

        // Failures inside the coroutine, including the RuntimeException below, go to
        // exceptionHandler, which logs them.
        scope.launch(exceptionHandler) {
            if (AppState.isActive()) {
                // event already loaded: run the app script right away
                val eventLoader = ServiceLocator.eventLoader()
                // Only when the app is active and this exact eid/pid is loaded is storing and
                // notifying skipped.
                if (eventLoader.isEventLoaded(eventId, personId)) {
                    NotificationHelper.runAppScript(appScriptInfo, null, null)
                    return@launch
                }
            }

            // An unknown eid/pid ends the coroutine here, before the script is saved or the
            // notification shown.
            val prireRoEvent: PrireRoEvent = DatabaseTransactions.runInTransaction(eventRepository.database, FindEventByIdsQuery(eventRepository, eventId, personId))
                ?: throw RuntimeException("No event found for given eid/pid: $eventId/$personId")

            // The script is saved before loading starts, so it is already stored when
            // executeStoredScript is later called for this event.
            saveAppScript(prireRoEvent, appScriptInfo)

            val title = nonActiveEventMessage.title
            val text = nonActiveEventMessage.body
            // content is itself a TargetEventInfo, so this is non-null here; the event and person
            // ids go into the notification's extras.
            val targetEventInfo: TargetEventInfo? = content
            val extra = targetEventInfo?.let {
                val extra = Bundle()
                extra.putString("event_id", it.eventId)
                extra.putString("person_id", it.personId)
                extra.putBoolean("live_interactivity", true)
                extra
            }
            val n = NotificationHelper.createNotification(NotificationHelper.Priority.HIGH, title, text, extra).build()

            // identify the notification by eid/pid
            val key = Arrays.hashCode(arrayOf<String?>(targetEventInfo?.eventId, targetEventInfo?.personId))
            NotificationHelper.showNotification(key, n)

            // The listener gets the same helper and target info, which ties this load to the
            // notification just shown.
            ServiceLocator.eventLoader().loadEvent(prireRoEvent, NotificationCancelListener(notificationHelper, targetEventInfo))
        }
    }

    companion object {

        @JvmStatic
        fun saveAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo) {
            val json = ObjectMapperFactory.objectMapper().writeValueAsString(appScriptInfo)
            val prefs = ServiceLocator.sharedPreferences("legal_encrypted_shared_prefs").edit()
            prefs.putString(event.appEIDPID, json)
            prefs.apply()
        }

        @JvmStatic
        fun executeStoredScript(event: PrireRoEvent) {
            val prefs = ServiceLocator.sharedPreferences("legal_encrypted_shared_prefs")
            val json = prefs.getString(event.appEIDPID, null)
            if (json != null) {
                val objectMapper = ObjectMapperFactory.objectMapper()
                val scriptInfo = objectMapper.readValue(json, object : TypeReference<AppScriptInfo>() { })
                ServiceLocator.appScriptsExecutor().executeAppScript(scriptInfo)
                val editor = prefs.edit()
                editor.remove(event.appEIDPID)
                editor.apply()
            }
        }
    }
}
