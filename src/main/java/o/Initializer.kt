package o

/**
 * A piece of the app's start-up work (monitoring, analytics), run once when the application
 * starts.
 */
interface Initializer {
    fun initialize()
}
