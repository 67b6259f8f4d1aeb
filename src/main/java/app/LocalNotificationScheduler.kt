/*
 * Loads the notifications an app script lists and turns each one due in the future into a delayed
 * JobScheduler job for PrireRoJobService. launchScheduling runs only while an event is active and
 * notifications are enabled. It fetches every notification, keeps those whose delivery_mode is
 * "schedule", cancels all of the app's pending jobs, then passes the rest to
 * scheduleNotifications. That method flattens nested local-notification entries, and
 * scheduleNotification fills in event ids, renders the text templates and packs the fields into
 * job extras. Job ids come from the counter shared by the singleton instance.
 */
package app

import common.ServiceLocator

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import common.PrireRoApplication as AppContextHolder
import shared.TemplateRenderer
internal class LocalNotificationScheduler private constructor(
    private val eventMapper: EventSession,
    private val scope: CoroutineScope,
    private val executor: AppScriptsExecutor,
    private val rumInterceptor: NotificationSettings,
) {
    val notificationHelper = NotificationHelper.getInstance()
    /**
     * The counter rises by one for each scheduled job and is never reset, so ids keep climbing
     * across repeated launchScheduling calls within one instance.
     */
    private var jobId = 1

    constructor() : this(
        ServiceLocator.eventSession(),
        ServiceLocator.appScope,
        ServiceLocator.appScriptsExecutor(),
        ServiceLocator.notificationSettings
    )

    companion object {

        // The singleton is built on the first read of instance, using the ServiceLocator
        // dependencies from the no-argument constructor.
        private val instanceLazy = lazy { LocalNotificationScheduler() }
        val instance by instanceLazy

        fun cancelAll(context: Context) {
            // This cancels every job the app has scheduled, not only notification jobs, and throws
            // if the system returns no JobScheduler.
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            scheduler!!.cancelAll()
        }

        fun logMessage(message: String) {
            writeLog(message)
        }
    }

    fun launchScheduling() {
        if (eventMapper.hasEvent() &&
            rumInterceptor.isEnabled()
        ) {

            scope.launch {
                val params = mapOf<String, Any?>("includeFutureNotifications" to true)
                val appScript = AppScriptInfo(
                    "notifications/get-all-notifications",
                    params
                )

                // Only the first emission is used; if the flow yields nothing or null, pending
                // jobs are neither cancelled nor rescheduled.
                executor.executeAppScriptFlow<List<Map<String, Any?>>>(appScript).firstOrNull()?.let {
                    var result = it.filter { notification -> "schedule" == notification["delivery_mode"] }
                    // Cap the number of scheduled jobs on Samsung devices
                    if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true) && result.size > 400) {
                        result = result.subList(0, 400)
                    }
                    // Cancelling first makes each run replace the earlier set of jobs rather than
                    // add to it.
                    cancelAll(AppContextHolder.getContext() as Context)
                    scheduleNotifications(AppContextHolder.getContext() as Context, result)
                }
            }
        }
    }

    fun scheduleNotifications(context: Context, notifications: List<Map<String, Any?>>) {
        notifications.forEach { notification ->
            if (notification.containsKey(PrireRoApi.FpType.LocalNotification.key)) {
                // The entry holds one or several nested local notifications
                val nested = notification[PrireRoApi.FpType.LocalNotification.key]
                // A single nested value is wrapped in a one-element list, so a lone map and a list
                // of maps are handled the same way.
                val entries = when (nested) {
                    null -> emptyList<Any?>()
                    is List<*> -> nested
                    else -> listOf(nested)
                }
                entries.forEach { x ->
                    val value: MutableMap<String, Any?> = x as MutableMap<String, Any?>
                    scheduleNotification(context, value)
                }
            } else {
                // A copy is made so that the added eid, pid and rendered text do not change the
                // caller's map.
                scheduleNotification(context, notification.toMutableMap())
            }
        }
    }

    private fun scheduleNotification(context: Context, notification: MutableMap<String, Any?>) {
        val now = System.currentTimeMillis()
        val timestamp = CouchTyper.toNumber(notification["timestamp"])
        if (timestamp == null) {
            logMessage("Unable to schedule notifications with no notify_date")
            return
        }

        // The timestamp is read as seconds and cut to whole seconds, so 1700000000.7 becomes
        // 1700000000000 ms.
        val notifyDate = TimeUnit.SECONDS.toMillis(timestamp.toInt().toLong())

        if (now > notifyDate) {
            logMessage("Notification expired or no information available, skipping ... ")
            return
        }

        // If no event is active, the notification is dropped without any log message.
        if (ServiceLocator.eventSession().hasEvent()) {
            val event = ServiceLocator.eventSession().event
            notification["eid"] = event.eid
            notification["pid"] = event.pid

            val renderValues = RenderValues()
            notification["title"]?.let {
                notification["title"] = TemplateRenderer.render(it as String, renderValues)
            }

            // The first non-null of subtitle, body and text is rendered and always stored back
            // under subtitle.
            val body = notification["subtitle"] ?: notification["body"] ?: notification["text"]
            body?.let { notification["subtitle"] = TemplateRenderer.render((it as String), renderValues) }

            val rumEventExt = NotificationPayload(notification.toMap())

            // For example, a notification due in 10 minutes gets a minimum latency of 600000 ms
            // and a deadline of 660000 ms.
            val delay = notifyDate - now // milliseconds

            val serviceName = ComponentName(context, PrireRoJobService::class.java)
            // The current counter value is used as the job id before it is incremented.
            val builder = JobInfo.Builder(jobId++, serviceName)
            val mBundle = PersistableBundle()
            mBundle.putString("eid", rumEventExt.eid)
            mBundle.putString("pid", rumEventExt.pid)
            mBundle.putString("title", rumEventExt.title)
            mBundle.putString("subtitle", rumEventExt.subtitle)
            mBundle.putInt("sound", 1)
            mBundle.putInt("vibrate", 1)
            mBundle.putInt("status", 1)
            mBundle.putString("status", rumEventExt.status)
            mBundle.putInt("led", 1)
            mBundle.putStringArray("urls", rumEventExt.urls)
            rumEventExt.timestamp?.toInt()?.let {
                mBundle.putInt("timestamp", it)
            }
            mBundle.putInt("JOB_KIND", JobKindType.NOTIFICATION.value)


            builder.setExtras(mBundle)
            builder.setMinimumLatency(delay)
            // The job may run at any point in the 60 seconds after the notify time.
            builder.setOverrideDeadline(delay + 60 * 1000L)

            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            scheduler!!.schedule(builder.build())
        }
    }
}
