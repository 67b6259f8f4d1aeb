/*
 * Takes a tag and any value, and does nothing with either.
 */
package o

internal object LogTagHandler : (String, Any?) -> Unit {
    override fun invoke(tag: String, t: Any?) {
    }
}
