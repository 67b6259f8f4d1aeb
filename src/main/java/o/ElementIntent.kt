/*
 * Sealed root for element intents, letting when-expressions over its subclasses be exhaustive.
 */
package o

sealed class ElementIntent
