/*
 * Predicate that accepts listeners whose sessionName exactly equals the given name.
 */
package o

internal class SessionListenerFilter(private val name: String) : (CombinedRumSessionListener) -> Boolean {
    override fun invoke(it: CombinedRumSessionListener): Boolean {
        return it.sessionName == name
    }
}
