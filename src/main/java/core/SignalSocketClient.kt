/*
 * Keeps one OkHttp websocket to the current event's signal server and routes signals over it.
 * Callers subscribe SignalListener objects, grouped by signal type in the listeners map. The first
 * listener of a type sends a register message, and removing the last one sends an unregister.
 * connect opens the socket, registers every known type again and adds the in-app notification
 * listener for the event; incoming text frames are parsed and handed to the listeners of the
 * signal's type. The inner SocketListener shares isOpen and reconnectPending with connect, to run
 * reconnect scripts after a reopen and to retry after a failure.
 */
package core

import common.ServiceLocator



import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import java.util.HashMap
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class SignalSocketClient private constructor(private val eventHolder: EventHolder) {
    /**
     * Keyed by signal type; each list holds listeners that are distinct by equals, and a key can
     * stay mapped to an empty list after removeListener.
     */
    private val listeners: MutableMap<String, MutableList<SignalListener>> = HashMap()
    /**
     * disconnect does not clear this, so a later connect still sees the old socket and marks the
     * next open as a reconnect.
     */
    private var socket: WebSocket? = null

    // set when a socket already exists while connecting, so the next
    // onOpen is handled as a reconnect
    private var reconnectPending = false
    /**
     * onOpen sets this and onClosing, onClosed and onFailure clear it; onFailure reads it after
     * its wait to decide whether to reconnect.
     */
    private var isOpen = false

    /**
     * After a reconnect, onOpen runs the app script of each value here with eventType
     * "reconnected".
     */
    val reconnectedEvents = HashMap<String, ReconnectedSignalEvent>()

    // In-app notification listener id and signal type, filled with the event pid
    private val listenerIdFormat = "showInAppNotification_%s"
    private val signalTypeFormat = "notifications/showInAppNotification/%s"
    private var notificationListener: SignalListener? = null

    constructor() : this(ServiceLocator.eventHolder())

    /**
     * Returns without effect when there is no current event. With reconnect true, the old socket
     * first unregisters every type and is closed.
     */
    fun connect(auxData: Map<String, Any?>? = null, reconnect: Boolean = false) {

        eventHolder.event ?: return

        if (reconnect) {
            disconnect("stop listening to old events")
        }
        // if the socket was previously there
        // then its assumed is a reconnect which means that
        // it was disconnected at some point which marks the
        // reconnectPending to be true
        socket?.also {
            reconnectPending = true
        }
        openSocket(auxData)
    }

    private fun openSocket(auxData: Map<String, Any?>?) {
        eventHolder.event ?: return

        val state = eventHolder.event!!
        // the signal server is the Primus endpoint of the event's node
        val socketUrl = socketUrl(state)
        // The event's authKey goes in the x-auth-token header of the upgrade request.
        val request = buildRequest(socketUrl, state.authKey)

        // Open the websocket with the shared HTTP client
        socket = ServiceLocator.httpClient().newWebSocket(request, SocketListener())

        // OkHttp queues these sends until the socket opens, so every type already in the map is
        // registered on the new socket.
        listeners.keys.forEach {
            // *first* register to listeners
            socket?.send(RegisterToSignalMessage(it).toString())
        }
        // A single-argument call resolves to connect(signal), which now finds a socket and sends
        // auxData as a signal; it throws if auxData has no type.
        auxData?.also { connect(it) }

        // in-app notifications for the current event
        val eventId = state.pid
        val listenerId = String.format(listenerIdFormat, eventId)
        // For pid 7 the id is "showInAppNotification_7" and the type
        // "notifications/showInAppNotification/7". The listener is replaced only when the pid
        // changes, and addListener below does nothing if an equal listener is already stored.
        if (notificationListener?.listenerId != listenerId) {
            removeListener(notificationListener)
            val signalType = String.format(signalTypeFormat, eventId)
            notificationListener = NotificationSignalListener(listenerId, signalType)
        }
        addListener(notificationListener)
    }

    private fun buildRequest(url: String, authToken: String): Request {
        return Request
                .Builder()
                .url(url)
                .addHeader("x-auth-token", authToken)
                .build()
    }

    /**
     * Sends an unregister for each type, closes with code 1000, then cancels; the listeners map is
     * kept, so the next openSocket registers the same types again.
     */
    fun disconnect(withMessage: String) {
        listeners.keys.forEach {
            socket?.send(UnregisterFromSignalMessage(it).toString())
        }
        socket?.close(1000, withMessage)
        socket?.cancel()
    }

    fun connect(signal: Map<String, Any?>) {
        signal["type"] ?: throw IllegalStateException("A signal needs to have a type")

        val ws = socket
        // With no socket yet, this opens one with the signal as auxData; openSocket then calls
        // back here and the signal is sent on the new socket. With no current event, nothing is
        // sent.
        if (ws == null) {
            connect(signal, false)
        } else {
            val message = SendSignalMessage(signal)
            ws.send(message.toString())
        }
    }

    private fun sendRegister(message: RegisterToSignalMessage) {
        logDebug("AppWebSocketListener sendRegisterToSignal: $message")
        socket?.send(message.toString())
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        logDebug("AppWebSocketListener sendUnregisterToSignal: $message")
        socket?.send(message.toString())
    }

    fun addListener(listener: SignalListener?) {

        // Null is ignored, and a listener equal to one already stored for its type is not added
        // twice.
        listener ?: return

        logDebug("AppWebSocketListener add: $listener")

        val existing = listeners.getOrDefault(listener.signalType, mutableListOf())
        if (existing.contains(listener)) {
            // already in the listener bag
            return
        }
        val alreadyRegistered = existing.isNotEmpty()
        existing.add(listener)
        listeners[listener.signalType] = existing

        // Only the first listener of a type registers it on the socket; later ones share that
        // registration.
        if (!alreadyRegistered) {
            sendRegister(RegisterToSignalMessage(listener.signalType))
        }
    }

    fun removeListener(listener: SignalListener?) {

        listener ?: return
        logDebug("AppWebSocketListener remove: $listener")

        val existing = listeners.getOrDefault(listener.signalType, mutableListOf())
        // Only removing the last listener of a type sends an unregister; removing an absent
        // listener changes nothing, but the type's list is still written back.
        if (existing.remove(listener) && existing.isEmpty()) {
            // removed the last element :(
            sendUnregister(UnregisterFromSignalMessage(listener.signalType))
        }

        listeners[listener.signalType] = existing
    }


    inner class SocketListener : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            isOpen = true
            logVerbose("")
            // The reconnect steps run only when connect found an existing socket; a first open
            // just marks the socket open.
            if (reconnectPending) {
                reconnectPending = false
                reconnectedEvents.values.forEach {
                    val scriptPath = it.appScriptPath
                    val aux = mapOf(
                            ("eventType" to "reconnected")
                    )
                    val appScriptInfo = AppScriptInfo(scriptPath, aux)
                    // A failing script is logged and skipped, so the remaining events and all
                    // listeners are still notified.
                    try {
                        ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo)
                    } catch (rpe: Exception) {
                        rpe.logError()
                    }
                }
                listeners.values.flatten().forEach {
                    it.onSignalReconnected()
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            logVerbose("$webSocket, $text)")
            // Primus heartbeats are answered by echoing the text with every "ping" replaced by
            // "pong", and are not treated as signals.
            if (text.contains("primus::ping")) {
                logVerbose("Send pong response to primus")
                webSocket.send(text.replace("ping", "pong"))
                return
            }
            try {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                val tree = objectMapper.readValue<Map<String, Any?>>(
                        text,
                        object : TypeReference<Map<String, Any?>>() {})


                // Messages without a signal element are dropped silently.
                val signalElement = tree["signal"] ?: return
                val signal = objectMapper.convertValue<Map<String, Any?>>(
                        signalElement,
                        object : TypeReference<Map<String, Any?>>() {})

                // A signal with no type is dispatched to the listeners stored under the empty
                // type.
                val type = signal["type"]?.toString() ?: ""
                signalListeners(type).forEach {
                    it.onSignalReceived(signal)
                }

            } catch (e: java.io.IOException) {
                "Unable to get signal for websocket message".logError()
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            logVerbose("")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            logVerbose("")
            isOpen = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            logVerbose("")
            isOpen = false
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            isOpen = false
            t.logError()


            // The wait of maxReconnection() milliseconds, 10000, blocks the thread that delivers
            // this callback; an interrupt ends the attempt without reconnecting.
            try {
                val maxReconnections: Long = maxReconnection().toLong()
                Thread.sleep(maxReconnections)
                // reconnect unless the socket was opened again in the meantime
                if (!isOpen) {
                    // Resolves to connect(auxData = null, reconnect = false); the old socket is
                    // still set, so the next onOpen runs as a reconnect.
                    connect(null)
                }
            } catch (e: InterruptedException) {
            }
        }
    }

    private fun signalListeners(signalType: String) = listeners.getOrDefault(signalType, mutableListOf())

    /**
     * Equality and hash use only listenerId and signalType, which the map's contains and remove
     * compare; changing either var after adding leaves the stored entry unmatched by later calls.
     */
    open class SignalListener constructor(var listenerId: String,
                                          var signalType: String) {

        open fun onSignalReceived(signal: Map<String, Any?>) {
        }

        open fun onSignalReconnected() {
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false

            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    companion object {
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()
        const val decodeSeed = 195
        private var seedLong = -5523011360375531520

        /** The websocket address of the signal server: the Primus endpoint on the event's node. */
        @JvmStatic
        fun socketUrl(event: PrireRoEvent): String = event.nodeUrl.trimEnd('/') + "/primus"

        /**
         * onFailure uses this value as a delay in milliseconds.
         */
        @JvmStatic
        fun maxReconnection(): Int {
            return 10000
        }

        /**
         * Both name builders read fixed positions of encodedBytes as the count, offset and start
         * passed to decodeName.
         */
        private fun stampFieldName() =
                decodeName((encodedBytes[43] - 1).toByte(), encodedBytes[43], encodedBytes[11])

        private fun countersFieldName() =
                decodeName(encodedBytes[43], encodedBytes[9], encodedBytes[9])

        /**
         * Loads a class by a decoded name, invokes its declared no-argument method with a null
         * receiver, as for a static method, and casts the result to Long.
         */
        private fun currentStamp(): Long =
                Class.forName(decodeChars(4871, charArrayOf()))
                        .getDeclaredMethod(decodeChars(48179, charArrayOf()))
                        .invoke(null) as Long

        // XOR-decodes the chars with their index, the key and the seed
        private fun decodeChars(key: Int, chars: CharArray): String {
            val length = chars.size
            val mixed = LongArray(length)
            var index = 0
            while (index < chars.size) {
                // Each char code is XORed with index times key and with seedLong XORed by a fixed
                // mask; at index 0 the key term is 0, so only the mask part changes the first
                // char.
                mixed[index] = chars[index].code.toLong() xor (index.toLong() * key) xor
                        (seedLong xor 0xd53422e174ef5852uL.toLong())
                index++
            }
            val decoded = CharArray(length)
            index = 0
            while (index < chars.size) {
                // toInt then toChar keeps only the low 16 bits of each mixed value.
                decoded[index] = mixed[index].toInt().toChar()
                index++
            }
            return String(decoded)
        }

        // Builds a name from running differences over encodedBytes
        private fun decodeName(count: Byte, offset: Byte, start: Byte): String {
            // Reading starts at 34 - offset * 3 and moves one encoded byte forward per output
            // byte. For count 2 the name has 2 * 3 + 4 = 10 chars, the first being start + 65.
            var index = 34 - offset * 3
            val bytes = encodedBytes
            val length = count * 3 + 4
            var value = start + 65
            val out = ByteArray(length)
            var position = 0
            if (bytes == null) {
                value = value - length + 2
                index++
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    // each byte becomes one char with a zero high byte
                    return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
                }
                // Each next value is the previous one minus the current encoded byte plus 2; it
                // stays an Int and is cut to a byte only when stored.
                value = value - bytes[index] + 2
                position = next
                index++
            }
        }
    }
}
