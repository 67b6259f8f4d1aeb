package core

/** Whether a video call is running; the call screens clear it when the call is left. */
class CallState private constructor() {
    @Volatile
    var active: Boolean = false

    companion object {
        private val instance = CallState()

        @JvmStatic
        fun getInstance(): CallState = instance
    }
}
