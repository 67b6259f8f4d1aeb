package app

import common.AppInfo
import common.ServiceLocator

/**
 * The values the activation reads from the device: this device's client id (analytics login and
 * activation events) and the documents (navs) of the active event, keyed by their names.
 */
class LocalStore private constructor() {

    fun clientId(): String = AppInfo.current().getDeviceId()

    fun documents(): Map<String, Any?> = ServiceLocator.eventHolder().event?.allNavs ?: emptyMap()

    companion object {
        private val instance = LocalStore()

        @JvmStatic
        fun getInstance(): LocalStore = instance
    }
}
