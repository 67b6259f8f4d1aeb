package o

internal object LongTaskFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is LongTask
    }
}
