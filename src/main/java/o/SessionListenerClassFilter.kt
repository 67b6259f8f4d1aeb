/*
 * Predicate that accepts a listener only if its exact runtime class appears in classes.
 */
package o

internal class SessionListenerClassFilter(
    private val classes: Sequence<Class<CombinedRumSessionListener>>) : (CombinedRumSessionListener) -> Boolean {
    /**
     * Each call scans the sequence linearly, and subclasses of a listed class do not match.
     */
    override fun invoke(it: CombinedRumSessionListener) = it::class.java in classes
}
