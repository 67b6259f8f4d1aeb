/*
 * Two-argument callback that ignores its key and value and does nothing.
 */
package o

internal object StringNullCheckAction : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
    }
}
