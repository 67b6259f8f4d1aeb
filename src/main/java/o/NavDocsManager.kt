package o

import common.ServiceLocator

/**
 * The nav docs the active event defines ("allNavs"), by nav id: opennav merges its runtime
 * parameters into the one it names.
 */
class NavDocsManager private constructor() {

    /** Each top-level nav doc of the active event by its id; empty before an event is opened. */
    fun parentLevelNavDocsNamed(): Map<String, Map<String, Any>> {
        val navs = ServiceLocator.eventHolder().event?.allNavs ?: return emptyMap()
        val named = LinkedHashMap<String, Map<String, Any>>()
        for ((id, doc) in navs) {
            @Suppress("UNCHECKED_CAST")
            (doc as? Map<String, Any>)?.let { named[id] = it }
        }
        return named
    }

    /** The same nav docs; the app scripts answered on the device name them so. */
    fun getNavs(): Map<String, Map<String, Any>> = parentLevelNavDocsNamed()

    fun getNavDocs(): Map<String, Map<String, Any>> = parentLevelNavDocsNamed()

    companion object {
        @JvmField
        val INSTANCE = NavDocsManager()

        @JvmStatic
        fun getInstance(): NavDocsManager = INSTANCE
    }
}
