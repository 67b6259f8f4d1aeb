/*
 * Singleton State subclass that adds no fields or behaviour.
 */
package o

object EmptyState : State()
