/*
 * Selector that ignores its argument and always returns null.
 */
package o

class NullKeySelector : ((Any?) -> Any?) {
    override fun invoke(item: Any?): Any? = null
}
