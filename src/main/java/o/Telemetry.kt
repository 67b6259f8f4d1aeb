package o

import common.ServiceLocator

/**
 * The activation presenters' telemetry: one per process, handed to every [BaseActivationPresenter]
 * through the service locator.
 */
class Telemetry private constructor() {
    companion object {
        @JvmStatic
        val instance: Telemetry by lazy { Telemetry() }
    }
}

/** The telemetry the activation presenters are built with. */
fun ServiceLocator.telemetry(): Telemetry = Telemetry.instance
