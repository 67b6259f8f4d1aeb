/*
 * Singleton navigation action that signals a navigation failure.
 */
package o

object NavigationError : NavigationAction()
