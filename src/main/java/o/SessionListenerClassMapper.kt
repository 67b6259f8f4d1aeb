/*
 * Function object that maps a listener to its runtime Java class.
 */
package o

internal object SessionListenerClassMapper : (CombinedRumSessionListener) -> Class<*> {
    override fun invoke(it: CombinedRumSessionListener) = it::class.java
}
