/*
 * Predicate that is true only for values that are Debugging instances.
 */
package o

val debuggingFilter: (Any?) -> Boolean = { it is Debugging }
