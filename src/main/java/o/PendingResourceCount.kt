/*
 * Provides one shared ResourceCount instance that adds no members of its own.
 */
package o

object PendingResourceCount : ResourceCount()
