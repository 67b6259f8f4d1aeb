package com.prirero.android

import common.ApiConfig
import core.SignalSocketClient
import org.junit.rules.ExternalResource
import stubs.StubServer

/** Runs the stub event server around each test, with the app pointed at it (as the README's start does). */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer(port).start()
        port = java.net.URI(server.url()).port
        ApiConfig.url = server.url()
    }

    override fun after() {
        server.close()
        // The next test's app starts (ComponentManager connects the held event's signal socket) with no event held, as at a fresh start.
        common.ServiceLocator.eventHolder().event = null
        freshSignalHub()
    }

    fun url(): String = server.url()

    companion object {
        /** One port for the whole run: the app keeps some server addresses from its first use (AccountApi's URLs). */
        private var port = 0
    }
}

/**
 * Leaves the app's signal socket as at a fresh start: ServiceLocator's hub outlives test classes, and the app
 * connects it when it starts with an event held; closed, it would keep its socket and the first event's listeners.
 */
fun freshSignalHub() {
    val hub = common.ServiceLocator.signalHub()
    hub.disconnect("test over")
    for (name in listOf("socket", "notificationListener")) {
        SignalSocketClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(hub, null)
    }
    (SignalSocketClient::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(hub) as MutableMap<*, *>).clear()
}
