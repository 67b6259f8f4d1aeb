package com.prirero.android

import common.ApiConfig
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
    }

    fun url(): String = server.url()

    companion object {
        /** One port for the whole run: the app keeps some server addresses from its first use (AccountApi's URLs). */
        private var port = 0
    }
}
