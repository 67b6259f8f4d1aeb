package shared

/** Writes errors met while rendering or handling data to the app's log. */
object ErrorLogger {
    @JvmStatic
    fun write(tag: String?, message: String?) {
        Logger.error(tag, message)
    }

    @JvmStatic
    fun log(tag: String?, message: String?, cause: Throwable? = null) {
        Logger.error(tag, message, cause)
    }

    @JvmStatic
    fun log(cause: Throwable?) {
        Logger.error(null, cause?.message, cause)
    }

    @JvmStatic
    fun log(cause: Throwable?, message: String?) {
        Logger.error(null, message, cause)
    }
}
