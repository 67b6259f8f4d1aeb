/*
 * A singleton scope object that declares no members of its own.
 */
package o

object PendingActionCountScope : BaseScope()
