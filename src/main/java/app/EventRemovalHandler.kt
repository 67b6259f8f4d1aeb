/*
 * Handles a push request to remove one stored event. The handler finds the matching event, asks
 * the server to remove it using the event's auth key, deletes it locally, and then gives the user
 * feedback. The kind of feedback depends on whether the removed event was the active one and the
 * app is in the foreground. The foreground case gets an in-app dialog and navigation through
 * broadcasts. Any other case gets a system notification. Intent actions and reflective method
 * names are built at runtime by the companion helpers from character and byte tables.
 */
package app

import common.ServiceLocator

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import androidx.core.os.bundleOf
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.gcm.content.EventRemovalContent
import com.prirero.sanofi17.R
import kotlinx.coroutines.launch
import shared.Logger as AppLog
import o.DecodeCursor as IndexHolder

class EventRemovalHandler(
    notification: EventRemovalContent
) : NotificationHandler<EventRemovalContent.EventRemovalData>(notification) {

    /**
     * Returns as soon as the coroutine is launched, so callers get no result or error from the
     * removal. Repository calls and feedback all run later on dispatcher().
     */
    override fun handle() {
        val eventId = content.eventId
        val personId = content.personId
        val message = content.data.postRemovalMessage

        AppLog.debug("Requested event to remove: $eventId / $personId")

        scope().launch(dispatcher()) {
            val events = eventRepository.getAllEvents()
            // The active event is taken from the list fetched before removal, so the comparison
            // further down still sees it after removeEvent runs.
            val activeEvent = events.firstOrNull { it.activeEvent }
            // Events are matched on appEIDPID written as eventId-personId, so event 12 with person
            // 7 matches "12-7". If nothing matches, the coroutine ends with no server call and no
            // feedback.
            val event = events.firstOrNull { it.appEIDPID == "$eventId-$personId" } ?: return@launch

            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The removal endpoint URL is built by a reflectively loaded helper
            val url: String = try {
                val resolveOpacity = Drawable.resolveOpacity(0, 0)
                val threadTime = SystemClock.currentThreadTimeMillis()
                (ReflectionTargets.load(
                    resolveOpacity,
                    33 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                ) as Class<*>)
                    .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                    .invoke(null, nodeUrl, eid) as String
            } catch (e: Throwable) {
                // Reflection wraps errors from the invoked method, so the cause is rethrown
                // instead. A failure here ends the coroutine before any server or local removal.
                throw e.cause ?: e
            }

            // The server request is authorised by sending the event's own auth key under the
            // header name kept in the companion.
            val headers = mapOf(AuthKeyHeader to event.authKey)
            // The server removal comes first, so an exception from it skips the local removal
            // below.
            eventRepository.removeFromServer(url, headers = headers)
            eventRepository.removeEvent(event)

            // With no active event, the left side is a string and the right side is null, so
            // wasActive is false and the system-notification branch is used.
            val wasActive = event.appEIDPID == activeEvent?.appEIDPID
            if (message != null) {
                val title = message.title
                val body = message.body
                // In the foreground case, the current alert is dismissed before the dialog is
                // broadcast, and navigation is requested last.
                if (wasActive && AppState.isInForeground()) {
                    dismissNotification()
                    showNotification(title, body)
                    navigateAfterRemoval()
                } else {
                    // NotificationHelper.prepare() runs before the HIGH-priority notification
                    // carrying the server's title and body is posted.
                    NotificationHelper.prepare()
                    NotificationHelper.post(null, NotificationHelper.builder(NotificationHelper.Priority.HIGH, title, body, null).build())
                }
            } else {
                // The event has already been removed from the server and locally at this point;
                // only the feedback is skipped.
                AppLog.debug("$eventId event was removed, but message data is missing -> no UI feedback")
            }
        }
    }

    suspend fun navigateAfterRemoval() {
        val storedCount = eventRepository.countStoredEvents()
        val availableCount = eventRepository.countAvailableEvents()
        // The destination is the event list when any stored or available events remain, and
        // landing otherwise. For example, 0 stored and 2 available gives 2, which selects the
        // event list.
        val destination = if (storedCount + availableCount != 0) R.id.fragment_event_list else R.id.to_fragment_landing
        val intent = Intent(decodeString(true, intArrayOf(), byteArrayOf()).intern())
        // popToRoot set to true asks the receiver to clear the back stack before it shows the
        // destination.
        intent.putExtras(bundleOf("Navigation.destId" to destination, "Navigation.popToRoot" to true))
        ServiceLocator.broadcaster().send(intent)
    }

    companion object {

        private val AuthKeyHeader = "X-Auth-Key"

        private val NAME_BYTES = byteArrayOf()
        private val ENCRYPTED_CHARS = charArrayOf()

        /**
         * Broadcasts the dialog title and body as extras under InAppDialog keys. A null title or
         * body is passed through unchanged.
         */
        fun showNotification(title: String?, body: String?) {
            val intent = Intent(decodeString(true, intArrayOf(), byteArrayOf()).intern())
            intent.putExtras(bundleOf("InAppDialog.title" to title, "InAppDialog.body" to body))
            ServiceLocator.broadcaster().send(intent)
        }

        /**
         * Delegates to the alerts service from ServiceLocator, so this method itself keeps no
         * state.
         */
        fun dismissNotification() {
            ServiceLocator.alerts().dismiss()
        }

        // Decodes a string from the packed character table: params holds offset, length, shift and rotation
        private fun decodeString(reverse: Boolean, params: IntArray, flags: ByteArray?): String {
            // Every table character is transformed first, then a window of length characters
            // starting at offset is copied out. The optional flag pass, rotation, reversal and
            // shift are then applied in that order.
            val indexHolder = IndexHolder()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]

            var chars = ENCRYPTED_CHARS
            val unpacked = CharArray(chars.size)
            for (i in chars.indices) {
                unpacked[i] = try {
                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val decoder = DecoderTargets.load(
                        Color.blue(0) + 483,
                        -16777197 - Color.rgb(0, 0, 0),
                        ((if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) - 1).toChar()
                    ) as Class<*>
                    decoder.getMethod(decodeName(0, 0x37, 0), Int::class.javaPrimitiveType)
                        .invoke(null, chars[i].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = unpacked

            var buffer = CharArray(length)
            // offset plus length must fit within the table, or arraycopy throws.
            System.arraycopy(chars, offset, buffer, 0, length)

            if (flags != null) {
                val output = CharArray(length)
                indexHolder.index = 0
                // The key starts at the zero character and then becomes each decoded character.
                // This way every output character depends on the one decoded before it.
                var key = '\u0000'
                while (indexHolder.index < length) {
                    val position = indexHolder.index
                    val current = buffer[indexHolder.index]
                    // A flag of 1 selects one two-argument transform, and any other flag value
                    // selects the other.
                    output[position] = if (flags[indexHolder.index].toInt() != 1) {
                        try {
                            val decoder = DecoderTargets.load(
                                371 - (ViewConfiguration.getScrollBarSize() shr 8),
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 26,
                                (TextUtils.indexOf("", '0', 0) + 7491).toChar()
                            ) as Class<*>
                            decoder.getMethod(decodeName(0, 0x39, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, current.code, key.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        try {
                            val decoder = DecoderTargets.load(
                                TextUtils.lastIndexOf("", '0') + 784,
                                View.resolveSize(0, 0) + 3,
                                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                            ) as Class<*>
                            decoder.getMethod(decodeName(0, 0, 0), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, current.code, key.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    key = output[indexHolder.index]
                    // Advances the index held by indexHolder
                    try {
                        val stepper = DecoderTargets.load(
                            (ViewConfiguration.getTouchSlop() shr 8) + 565,
                            58 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (View.resolveSizeAndState(0, 0, 0) + 19488).toChar()
                        ) as Class<*>
                        // The loop only ends because this call advances indexHolder.index, since
                        // nothing else in the loop increments it.
                        stepper.getMethod(decodeName(0, 0x36, 0), Any::class.java, Any::class.java)
                            .invoke(null, indexHolder, indexHolder)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                buffer = output
            }

            // Rotates left by rotation. For example, "abcde" with rotation 2 gives split 3: "ab"
            // moves to positions 3 and 4 and "cde" to 0 through 2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(buffer, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, buffer, split, rotation)
                System.arraycopy(copy, rotation, buffer, 0, split)
            }

            // Reverses the window, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                indexHolder.index = 0
                while (indexHolder.index < length) {
                    reversed[indexHolder.index] = buffer[length - indexHolder.index - 1]
                    indexHolder.index++
                }
                buffer = reversed
            }

            // Lowers each character code by shift. For example, 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                indexHolder.index = 0
                while (indexHolder.index < length) {
                    buffer[indexHolder.index] = buffer[indexHolder.index] - shift
                    indexHolder.index++
                }
            }

            return String(buffer)
        }

        // Decodes a reflective method name from NAME_BYTES
        private fun decodeName(lengthSeed: Short, valueSeed: Int, indexSeed: Short): String {
            val source = NAME_BYTES
            // Every call shown passes lengthSeed 0, so length is 1 and the loop returns after
            // writing one byte without reading source.
            val length = 1 - lengthSeed * 3
            var value = 122 - valueSeed
            // For longer names, reading starts at 4 - 2 * indexSeed, and each later byte is the
            // previous value minus the next source byte.
            var index = 4 - indexSeed * 2
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte directly to one character of the same code.
                    return String(result, Charsets.ISO_8859_1)
                }
                position++
                val step = source[index]
                index++
                value += -step
            }
        }
    }
}
