/*
 * Handles bridge calls that manage signal listeners on the signal hub, picking the action from the
 * "name" parameter. Added signal listeners forward each received signal as a local
 * "webview:notify" broadcast that carries the signal and the listener's id. Reconnected-event
 * handlers are stored in and removed from the hub's reconnectedEvents map under a key built from
 * the type and listener id. A "sendSignal" call hands its signal map to the hub's connect. Any
 * exception from these steps is logged and not rethrown.
 */
package com.prirero.android.functions

import common.ServiceLocator



import android.content.Intent
import androidx.fragment.app.Fragment
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import core.SignalSocketClient as SignalHub
import shared.logError

class SignalFunction : PrireRoFunction() {
    private var sendSignalKey = "sendSignal"

    private var removeEventListenerKey = "removeEventListener"
    private var addEventListenerKey = "addEventListener"

    private var removeSignalListenerKey = "removeSignalListener"
    private var addSignalListenerKey = "addSignalListener"

    /**
     * Used both to read the call's parameters and as a key in the broadcast payload, so the
     * receiving side sees the same names the caller sent.
     */
    internal var signalKey = "signal"
    private var typeKey = "type"
    internal var listenerIdKey = "listenerId"
    private var nameKey = "name"

    override fun execute(mFrg: Fragment) {
        val signalHub = ServiceLocator.signalHub()
        try {
            // Missing parameters become an empty map, so every lookup yields null and no branch
            // acts.
            val parameters = getParameters() ?: mapOf()
            val type = parameters[typeKey] as? String
            val listenerId = parameters[listenerIdKey] as? String
            val signal = parameters[signalKey] as? Map<String, Any?>
            val name = parameters[nameKey]

            // A name that matches no key falls through silently.
            when (name) {
                addSignalListenerKey -> {
                    if (type != null && listenerId != null) {
                        signalHub.addListener(
                            object : SignalHub.SignalListener(
                                listenerId = listenerId,
                                signalType = type
                            ) {
                                override fun onSignalReceived(signal: Map<String, Any?>) {
                                    super.onSignalReceived(signal)
                                    // The listener id goes into the payload so the receiver can
                                    // tell which registration fired.
                                    val intent = Intent("webview:notify")
                                    val jsonObject = HashMap<String, Any?>()
                                    jsonObject[signalKey] = signal
                                    jsonObject[listenerIdKey] = listenerId
                                    intent.putExtra("webview:data", jsonObject)

                                    ServiceLocator.broadcastManager().sendBroadcast(intent)
                                }
                            }
                        )
                    }
                }
                removeSignalListenerKey -> {
                    if (type != null && listenerId != null) {
                        // A new listener object with the same id and type is passed, not the
                        // instance registered earlier.
                        val signalListener = object : SignalHub.SignalListener(
                            listenerId = listenerId,
                            signalType = type
                        ) {
                        }
                        signalHub.removeListener(signalListener)
                    }
                }
                addEventListenerKey -> {
                    if (type != null && listenerId != null) {
                        // Only RECONNECTED types are stored; the key joins the raw type string and
                        // id, e.g. "reconnected" and "a1" give "reconnecteda1".
                        if (SignalEventType.fromString(type) == SignalEventType.RECONNECTED) {
                            val reconnectedEvent = ReconnectedSignalEvent(listenerId)
                            signalHub.reconnectedEvents["$type$listenerId"] = reconnectedEvent
                        }
                    }
                }
                removeEventListenerKey -> {
                    if (type != null && listenerId != null) {
                        // Removal compares the parsed type's text, but the key uses the raw
                        // string, so callers must spell the type as they did when adding.
                        when (SignalEventType.fromString(type).type) {
                            "reconnected" -> signalHub.reconnectedEvents.remove("$type$listenerId")
                        }
                    }
                }
                sendSignalKey -> {
                    if (signal != null) {
                        // A signal that is missing or not a map leaves this step doing nothing.
                        signalHub.connect(signal)
                    }
                }
            }
        } catch (ex: Exception) {
            // Listeners added before a failure stay registered.
            logError(ex)
        }
    }
}
