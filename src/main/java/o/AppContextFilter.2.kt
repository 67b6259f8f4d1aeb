package o

internal object AppContextFilter : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        // True only for AppContext instances. Null and other types give false.
        return event is AppContext
    }
}
