/*
 * Base for push handlers. A subclass implements process and launches its work on scope, using
 * exceptionHandler so that coroutine failures are logged. parseContent turns raw push JSON into a
 * NotificationContent.
 */
package o

import common.ServiceLocator



import com.prirero.android.services.gcm.content.NotificationContent
import com.prirero.android.services.gcm.content.UndefinedNotificationContent
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

abstract class NotificationHandler private constructor(
        @JvmField val eventRepository: EventRepository,
        val scope: CoroutineScope
) {

    /**
     * Registered under the standard CoroutineExceptionHandler key, so passing it to launch
     * replaces the default uncaught-exception handling.
     */
    val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    /**
     * Subclasses use this constructor, which takes the repository and application scope from
     * ServiceLocator.
     */
    constructor() : this(ServiceLocator.eventRepository(), ServiceLocator.applicationScope)

    abstract fun process()

    class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logThrowable(exception)
        }
    }

    companion object {

        /**
         * Malformed JSON does not throw: the IOException is logged and an
         * UndefinedNotificationContent is returned.
         */
        fun parseContent(data: String): NotificationContent<*> {
            return try {
                ObjectMapperFactory.objectMapper().readValue(data, NotificationContent::class.java)
            } catch (e: IOException) {
                logError(e, "Unable to read json data.")
                UndefinedNotificationContent()
            }
        }
    }
}
