package shared

import java.util.UUID

/**
 * The id of the current app session, sent with every PrireRo analytics event: one id per process.
 */
class SessionTracker private constructor() {

    val sessionId: String = UUID.randomUUID().toString()

    companion object {
        private val INSTANCE = SessionTracker()

        @JvmStatic
        fun instance(): SessionTracker = INSTANCE
    }
}
