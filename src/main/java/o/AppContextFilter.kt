package o

internal object AppContextFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is AppContext
    }
}
