package o

internal object AnrDetectorHandlerFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is AnrDetectorHandler
    }
}
